/*
 * Resolves cache and files directories, with the Context from LiveCore.getApplication. It prefers
 * the app folders under external storage's Android/data, but only when the medium is mounted and
 * write permission is granted. Otherwise it uses the context's internal directory, and as a last
 * resort a path built by hand under /data/data. getFilesSubDirectory builds on getFilesDirectory
 * and creates the named folder.
 */
package org.evvovo.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.utils.common.AppUtils;

public class StorageUtils
{

    public static File getCacheDirectory(String folder)
    {
        File appCacheDir = null;
        Context context = LiveCore.getApplication();
        // Both checks must pass; otherwise the external path is skipped entirely and internal
        // storage is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStoragePermission(context))
        {
            appCacheDir = getExternalCacheDirectory(context);
        }
        // The folder is appended on both the external path and the internal fallback, so callers
        // get the same layout regardless of storage state.
        if (appCacheDir == null)
        {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir != null){
            appCacheDir = new File(appCacheDir.getAbsolutePath(), folder);
        }
        if (appCacheDir == null)
        {
            // The subfolder is only named, not created, on every path here, so callers must call
            // mkdirs themselves before writing.
            appCacheDir = new File("/data/data/" + AppUtils.getPackageName() + "/cache/" + folder);
        }
        return appCacheDir;
    }


    public static File getFilesDirectory()
    {
        File appFilesDir = null;
        Context context = LiveCore.getApplication();

        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStoragePermission(context))
        {
            appFilesDir = getExternalFilesDirectory(context);
        }
        if(appFilesDir == null)
        {
            appFilesDir = context.getFilesDir();
        }

        if(appFilesDir == null)
        {
            appFilesDir = new File("/data/data/" + context.getPackageName() + "/files/");
        }

        return appFilesDir;
    }


    public static File getFilesSubDirectory(String dirName)
    {
        File dir = new File(getFilesDirectory(), dirName);
        // Returns null when the directory is absent and mkdirs fails; if it already exists, it is
        // returned unchanged.
        return !dir.exists() && !dir.mkdirs()?null:dir;
    }


    private static File getExternalCacheDirectory(Context context)
    {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        // Returning null here makes getCacheDirectory fall back to the internal cache dir.
        if(!appCacheDir.exists() && !appCacheDir.mkdirs())  return null;
        return appCacheDir;
    }


    private static File getExternalFilesDirectory(Context context)
    {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appFilesDir = new File(new File(dataDir, context.getPackageName()), "files");
        // Same contract as the cache variant: null when the folder can't be created, which
        // triggers the internal fallback.
        if(!appFilesDir.exists())
        {   if(!appFilesDir.mkdirs())
        {
            return null;
        }
        }
        return appFilesDir;
    }


    private static boolean hasStoragePermission(Context ctx)
    {
        // 0 is PackageManager.PERMISSION_GRANTED; any other result counts as no permission.
        return ctx.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }
}
