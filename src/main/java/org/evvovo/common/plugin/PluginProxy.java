package org.evvovo.common.plugin;

import android.app.Application;
import android.util.Log;

import dalvik.system.DexFile;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Registry of services: the IPlugin classes of one package map interfaces to implementations;
 * getService hands out one shared instance per interface, getNewService a new one each call.
 */
public class PluginProxy {

    private static final String TAG = "PluginProxy";

    private static final Map<Class<?>, Class<?>> mappings = new HashMap<>();
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Creates every IPlugin class found in the package, lets it set up, and records its mapping.
     */
    public static synchronized void initPlugins(Application app, String packageName) {
        for (String className : findClasses(app, packageName)) {
            try {
                Class<?> clazz = Class.forName(className);
                if (!IPlugin.class.isAssignableFrom(clazz) || clazz.isInterface()) {
                    continue;
                }
                IPlugin plugin = (IPlugin) clazz.newInstance();
                plugin.initPlugin(app);
                Map<Class<?>, Class<?>> mapping = plugin.loadPluginMapping();
                if (mapping != null) {
                    mappings.putAll(mapping);
                }
            } catch (Throwable e) {
                Log.w(TAG, "plugin " + className + " not loaded", e);
            }
        }
    }

    /**
     * The shared instance of the service, or null when no plugin maps the interface.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> tClass) {
        Object service = services.get(tClass);
        if (service == null) {
            service = getNewService(tClass);
            if (service != null) {
                services.put(tClass, service);
            }
        }
        return (T) service;
    }

    /**
     * A new instance of the mapped implementation, or null when none is mapped or it can't be made.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getNewService(Class<T> tClass) {
        Class<?> implClass = getServiceClass(tClass);
        if (implClass == null) {
            return null;
        }
        try {
            return (T) implClass.newInstance();
        } catch (Exception e) {
            Log.w(TAG, "service " + implClass.getName() + " not created", e);
            return null;
        }
    }

    public static synchronized Class<?> getServiceClass(Class<?> tClass) {
        return mappings.get(tClass);
    }

    /**
     * Drops the shared instance, so the next getService makes a new one.
     */
    public static synchronized void removeService(Class<?> tClass) {
        services.remove(tClass);
    }

    /**
     * Names of the top-level classes of a package, read from the app's dex files, or else from
     * the class path's folders and jars.
     */
    private static List<String> findClasses(Application app, String packageName) {
        List<String> names = new ArrayList<>();
        String path = packageName.replace('.', '/');
        try {
            // An installed app's classes are in the dex files of its package, not in folders or jars.
            Enumeration<String> classes = new DexFile(app.getPackageCodePath()).entries();
            while (classes.hasMoreElements()) {
                String className = classes.nextElement();
                // A run on the JVM may list a class once for each copy on its class path.
                if (className.startsWith(packageName + ".") && className.indexOf('.', packageName.length() + 1) < 0
                        && !names.contains(className)) {
                    addClassName(names, className + ".class");
                }
            }
        } catch (Exception e) {
            // No dex file (a plain JVM): the class path below holds the classes.
        }
        if (!names.isEmpty()) {
            return names;
        }
        try {
            Enumeration<URL> urls = PluginProxy.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(url.toURI()).list();
                    if (files != null) {
                        for (String file : files) {
                            addClassName(names, packageName + "." + file);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(path + "/") && entry.indexOf('/', path.length() + 1) < 0) {
                            addClassName(names, entry.replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "package " + packageName + " not read", e);
        }
        return names;
    }

    private static void addClassName(List<String> names, String fileName) {
        if (fileName.endsWith(".class") && fileName.indexOf('$') < 0) {
            names.add(fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
