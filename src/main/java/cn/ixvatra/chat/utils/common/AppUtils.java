/*
 * Android helpers built on the application context. They start activities and turn a missing
 * target into a false return value, read the package's version code and name, check whether a
 * package is installed and read a channel value from the application meta-data. Static methods
 * without a Context parameter take one from LiveCore.getApplication(), so they depend on it
 * returning a usable Context. The version code is cached in a static field after the first
 * successful lookup.
 */
package cn.ixvatra.chat.utils.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.ixvatra.chat.app.LiveCore;

public class AppUtils {
    /**
     * Zero means the code has not been read yet. A successful lookup stores the code, and later
     * calls return it without asking PackageManager again.
     */
    private static int cachedVersionCode = 0;

    private static Context getContext() {
        return LiveCore.getApplication();
    }

    /**
     * 安全的activity启动
     * 开启失败时，返回false
     *
     * @param ctx
     * @param intent
     * @return
     */
    public static boolean startActivitySafely(Context ctx, Intent intent) {
        // A null context is a caller error and throws at once, while a missing target activity
        // only makes the result false.
        if (ctx == null) {
            throw new NullPointerException("ctx is null");
        }
        boolean result = true;
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught, so any other exception from startActivity
            // still reaches the caller.
            result = false;
            LogUtils.logException(e);
        }
        return result;
    }

    /**
     * 通过PendingIntent启动activity
     *
     * @param ctx
     * @param intent
     */
    public static void startActivityFromBackground(Context ctx, Intent intent) {
        // A null context or intent is ignored silently, unlike the other launch helpers, which
        // throw on a null context.
        if (ctx == null)
            return;
        if (intent == null)
            return;
        Context appContext = ctx.getApplicationContext();
        // setFlags replaces any flags already on the intent. NEW_TASK is needed because the launch
        // goes through the application context rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent with request code 0
        // before this one is created, so the extras of this intent are the ones delivered.
        PendingIntent pi = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            pi.send(appContext, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }


    /**
     * 传入渐现渐隐动画参数启动activity
     *
     * @param ctx
     * @param intent
     */
    public static boolean startActivityFadeAnim(Context ctx, Intent intent) {
        // Passes the platform fade resources to startActivityAnimated and returns its result,
        // which is false when no activity matches.
        return startActivityAnimated(ctx, intent,
                android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 启动activity，动画参数未被使用
     *
     * @param ctx
     * @param enterAnim
     * @param exitAnim
     * @return 开启失败时，返回false
     */
    public static boolean startActivityAnimated(Context ctx,
                                                Intent intent,
                                                int enterAnim,
                                                int exitAnim) {
        if (ctx == null) {
            throw new NullPointerException("ctx is null");
        }
        boolean result = true;
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            result = false;
            LogUtils.logException(e);
        }
        return result;
    }

    /**
     * 安全的startActivityForResult，返回值是正常启动
     *
     * @param ctx
     * @param intent
     * @param requestCode
     * @return
     */
    public static boolean startActivityForResultSafely(Activity ctx,
                                                       Intent intent,
                                                       int requestCode) {
        // Needs an Activity, because the result for requestCode is delivered back to it. A null
        // one throws, and a missing target returns false.
        if (ctx == null) {
            throw new NullPointerException("ctx is null");
        }
        boolean result = true;
        try {
            ctx.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取版本号，结果会被缓存
     */
    public static int getVersionCode() {
        // Example: the first call reads versionCode 42, stores it and returns it, and the second
        // call returns 42 from the cache. If the lookup fails, the field stays 0, 0 is returned
        // and the next call tries again.
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }
        PackageManager manager = getContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            cachedVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return cachedVersionCode;
    }

    /**
     * 获取版本名称
     *
     * @return
     */
    public static String getVersionName() {
        // Any exception during the lookup, not only a missing package, falls back to the fixed
        // version string below.
        String versionName;
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            versionName = "1.9.3";
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 检查apk是否已安装
     *
     * @param packageName
     * @return
     */
    public static boolean isPackageInstalled(String packageName) {
        // Scans every installed application in turn. TextUtils.equals treats two nulls as equal
        // and a null against a non-null as different.
        for (ApplicationInfo n : getContext().getPackageManager().getInstalledApplications(0)) {
            if (TextUtils.equals(n.packageName, packageName))
                return true;
        }
        return false;
    }

    public static String getUmengChannel() {
        try {
            ApplicationInfo appInfo = getContext().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // String.valueOf turns a missing key into the text "null", so this branch never
                // returns null.
                String channel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
                return channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException(e);
        }
        // Returned when there is no meta-data bundle or when the package lookup fails.
        return "";
    }
}
