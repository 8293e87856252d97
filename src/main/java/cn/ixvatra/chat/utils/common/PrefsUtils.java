/*
 * Stores and reads typed values in one private SharedPreferences file named XA_LOCAL, taken from
 * the application context on each call. Writes go through put and remove, which commit
 * synchronously and return the commit result; the getters return the stored value or the given
 * default.
 */
package cn.ixvatra.chat.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixvatra.chat.app.LiveCore;

public class PrefsUtils {


    private static Context getAppContext() {
        return LiveCore.getApplication();
    }

    /**
     * Looked up on every call; the platform caches SharedPreferences instances by name.
     */
    private static SharedPreferences getPrefs() {
        return getAppContext().getSharedPreferences("XA_LOCAL", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    /**
     * 增，存储数据不为空就可以
     *
     * @param key Preference 名字
     * @param obj 存储的对象，String,Long,Integer,Float,Boolean 以外的类型按 toString() 存为 String
     * @return 是否设值成功
     */
    public static synchronized boolean put(String key, Object obj) {
        // A null obj writes nothing and returns false, so null cannot clear a key; remove does
        // that.
        boolean success = false;
        if (null != obj) {
            try {
                SharedPreferences.Editor editor = getEditor();
                // Short, Double and other types fall to the toString branch and are stored as
                // strings. Reading them back with getInt or getFloat then throws
                // ClassCastException.
                if (obj instanceof Long) {
                    editor.putLong(key, (Long) obj);
                } else if (obj instanceof Integer) {
                    editor.putInt(key, (Integer) obj);
                } else if (obj instanceof Float) {
                    editor.putFloat(key, (Float) obj);
                } else if (obj instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) obj);
                } else if (obj instanceof String) {
                    editor.putString(key, (String) obj);
                } else {
                    editor.putString(key, obj.toString());
                }
                // commit blocks until the write finishes and returns false on failure; an
                // exception from the editor is printed and also gives false.
                success = editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return success;
    }


    /**
     * 查，Preference 值
     *
     * @param key Preference 名字
     * @return 存储的字符串，不存在时为 null
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Missing keys give 0 and 0.0, the same as a stored zero, so these getters cannot tell a
     * missing key from a stored zero.
     */
    public static Integer getInteger(String key) {
        return getInt(key, 0);
    }

    public static Float getFloat(String key) {
        return getFloat(key, 0.0f);
    }

    /**
     * Reading a key stored with another type throws ClassCastException, as SharedPreferences does;
     * all the static synchronized methods here share the PrefsUtils class lock.
     */
    public static synchronized String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static synchronized boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static synchronized Long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static synchronized Integer getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static synchronized Float getFloat(String key, float defValue) {
        return getPrefs().getFloat(key, defValue);
    }

    /**
     * 删除某个值
     *
     * @param key Preference 名字
     * @return boolean true为成功，false为失败
     */
    public static synchronized boolean remove(String key) {
        boolean success = false;
        try {
            SharedPreferences.Editor editor = getEditor();
            editor.remove(key);
            // Removing a key that is not present still commits.
            success = editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

}
