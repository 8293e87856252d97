/*
 * Sends Android log output only when a switch is on; the switch is read once from LiveCore when
 * the class loads, and every method does nothing while it is off.
 */
package cn.ixvatra.chat.utils.common;

import android.util.Log;

import cn.ixvatra.chat.app.LiveCore;

public class LogUtils {

    /**
     * The value is copied when the class loads, so later changes to the LiveCore setting are not
     * seen. Because the field is protected, only this package or a subclass can change it.
     */
    protected static boolean enabled = LiveCore.getInstance().isLogger();

    public LogUtils() {
    }

    public static void logInfo(String tag, String format, Object... params) {
        // Calls with no params log format as it is, without formatting.
        if (enabled) {
            Log.i(tag, params.length > 0 ? String.format(format, params) : format);
        }
    }

    public static void logDebug(String tag, String format, Object... params) {
        if (enabled) {
            Log.d(tag, params.length > 0 ? String.format(format, params) : format);
        }
    }

    public static void logInfoObject(String tag, Object object) {
        if (enabled) {
            Log.i(tag, String.valueOf(object));
        }
    }

    public static void logDebugObject(String tag, Object object) {
        if (enabled) {
            Log.d(tag, String.valueOf(object));
        }
    }

    public static void logError(String tag, Object object) {
        if (enabled) {
            Log.e(tag, String.valueOf(object));
        }
    }

    /**
     * Uses the tag LogUtils. Only the exception's toString is logged, so its class and message
     * appear but no stack trace.
     */
    public static void logException(Exception ex) {
        if (enabled) {
            logException("LogUtils", ex);
        }
    }

    public static void logException(String tag, Exception ex) {
        if (enabled) {
            try {
                logError(tag, ex.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logThrowable(String tag, Throwable throwable) {
        if (enabled) {
            try {
                logError(tag, throwable.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
