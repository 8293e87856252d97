/*
 * Holds app-wide setup in one lazily created instance. init stores the Application in a static
 * field and passes it to AppHolder. setDebug and setLogger keep two flags and log each change, and
 * getService looks services up through PluginProxy. getApplication returns null until init has
 * run.
 */
package cn.ixvatra.chat.app;

import android.app.Application;
import android.util.Log;

import org.evvovo.common.plugin.PluginProxy;
import org.evvovo.common.utils.AppHolder;

public class LiveCore {

    private static LiveCore instance;
    private static Application application;

    /**
     * Debug starts on until setDebug or setFlags turns it off; the logger flag starts off.
     */
    private boolean debugEnabled = true;
    private boolean loggerEnabled;

    public static LiveCore getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, taken under
        // the lock, stops two threads that both saw null from each creating one.
        if(instance == null) {
            synchronized (LiveCore.class) {
                if(instance == null) {
                    instance = new LiveCore();
                }
            }
        }
        return instance;
    }

    public void init(Application app) {
        LiveCore.application = app;
        AppHolder.init(app);
    }

    public static Application getApplication() {
        return application;
    }

    public void setDebug(boolean debug) {
        this.debugEnabled = debug;
        // The same flag is pushed into AppHolder, so this class and AppHolder report the same
        // mode.
        AppHolder.setDebugMode(debug);
        Log.d("LiveCore", "enable debug: " + debug);
    }

    public void setFlags(boolean isDebug, boolean enableLogger) {
        setDebug(isDebug);
        setLogger(enableLogger);
    }

    /**
     * 当前是否是调试模式
     */
    public boolean isDebug() {
        return debugEnabled;
    }

    public void setLogger(boolean loggerEnabled) {
        this.loggerEnabled = loggerEnabled;
        Log.d("LiveCore", "enable logger: " + loggerEnabled);
    }

    public boolean isLogger() {
        return loggerEnabled;
    }

    /**
     * 通过插件代理获取服务
     */
    public static <T> T getService(Class<T> tClass) {
        return PluginProxy.getService(tClass);
    }
}
