/*
 * Reads and writes int and float values in the "SPConfigUtil" SharedPreferences file of the
 * LiveCore application, using private mode 0. Every method is synchronized on the class and
 * catches any exception, so a failure never reaches the caller.
 */
package org.evvovo.live.faceunity;

import android.content.SharedPreferences;

import cn.ixvatra.chat.app.LiveCore;

public class PreferenceUtils {
    public static synchronized int getIntPref(String pref){
        // -1 is both the missing-key default and the error result, so a stored -1 looks the same
        // as an absent key.
        int result = -1;
        try {
            result = LiveCore.getApplication().getSharedPreferences("SPConfigUtil", 0).getInt(pref, -1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static synchronized int getIntPrefWithDefault(String pref, int defaultValue) {
        // On an exception this returns 0, not defaultValue.
        int result = 0;
        try {
            result = LiveCore.getApplication().getSharedPreferences("SPConfigUtil", 0).getInt(pref, defaultValue);
        } catch (Exception ex) {
        }

        return result;
    }

    public static synchronized float getFloatPref(String pref, float defaultValue) {
        // On an exception this returns 0.0, not defaultValue.
        float result = 0.0F;
        try {
            result = LiveCore.getApplication().getSharedPreferences("SPConfigUtil", 0).getFloat(pref, defaultValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    public static synchronized void putIntPref(String pref, int config) {
        try {
            SharedPreferences.Editor editor = LiveCore.getApplication().getSharedPreferences("SPConfigUtil", 0).edit();
            editor.putInt(pref, config);
            // apply writes to disk asynchronously, while putFloatPref's commit blocks until the
            // write finishes.
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static synchronized void putFloatPref(String pref, float config) {
        try {
            SharedPreferences.Editor editor = LiveCore.getApplication().getSharedPreferences("SPConfigUtil", 0).edit();
            editor.putFloat(pref, config);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
