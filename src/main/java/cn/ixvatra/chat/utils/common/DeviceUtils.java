/*
 * Gives device details from the application context: screen size from cached display metrics, a
 * permission check for either side of Android M, and a device identifier. getDeviceId calls
 * hasPermission before asking for the telephony ID, falls back to the secure Android ID, and
 * returns an MD5 hex digest of whichever value it got.
 */
package cn.ixvatra.chat.utils.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.ixvatra.chat.app.LiveCore;

public class DeviceUtils {
    /**
     * Filled lazily by whichever screen getter runs first, then shared by all three for the life
     * of the process.
     */
    private static DisplayMetrics displayMetrics;

    private static Context getContext() {
        return LiveCore.getApplication();
    }

    /**
     * 获取屏幕大小信息
     *
     * @return 返回
     */
    public static DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            displayMetrics = getContext().getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    public static int getScreenWidth() {
        if (displayMetrics == null) {
            displayMetrics = getContext().getResources().getDisplayMetrics();
        }
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        if (displayMetrics == null) {
            displayMetrics = getContext().getResources().getDisplayMetrics();
        }
        return displayMetrics.heightPixels;
    }

    @SuppressLint("NewApi")
    public static boolean hasPermission(Context context, String permission) {
        // Runtime permissions start at M, so checkSelfPermission is used from there on. Earlier
        // versions ask PackageManager whether the package holds the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }


    public static String getDeviceId() {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = null;
            // The telephony ID is requested only when READ_PHONE_STATE is granted. A
            // SecurityException leaves deviceId null, so the fallback below runs.
            if (hasPermission(getContext(), Manifest.permission.READ_PHONE_STATE)) {
                try {
                    deviceId = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                    deviceId = null;
                }
            }
            // A null telephony ID and an empty one both lead to the Android ID.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // md5 yields 32 lowercase hex characters, two per digest byte. Given null, it catches
            // the failure itself and returns an empty string.
            deviceId = Md5Utils.md5(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure in the steps above gives null rather than a digest.
            deviceId = null;
        }
        return deviceId;
    }
}
