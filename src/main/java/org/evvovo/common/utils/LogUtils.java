/*
 * Writes debug and error lines to the Android log, but only while a debug flag is on.
 */
package org.evvovo.common.utils;

import android.util.Log;

public class LogUtils
{

    /**
     * Copied from AppHolder once, when this class first loads; later setDebugMode calls never
     * reach it, so AppHolder must be set up first.
     */
    protected static boolean debugEnabled = AppHolder.isDebugMode();

    /**
     * debug信息打印
     * @param text 要打印的内容
     */
    public static void logDebug(String tag, Object text)
    {
        if (debugEnabled)
        {
            Log.d(tag, String.valueOf(text));
        }
    }

    /**
     * error信息打印
     * @param text 要打印的内容
     */
    public static void logError(String tag, Object text)
    {
        if (debugEnabled)
        {
            Log.e(tag, String.valueOf(text));
        }
    }
}
