package cn.ixvatra.chat.utils.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;

import cn.ixvatra.chat.app.LiveCore;

public class ResUtils {

    private static Context getAppContext() {
        return LiveCore.getApplication();
    }

    // The name the callers use for getStringFormat.
    public static String getString(int resId, Object... formatArgs) { return getStringFormat(resId, formatArgs); }

    /**
     * 获取应用程序 String
     *
     * @param resId 资源 Id
     * @return 字符串
     */
    public static String getString(int resId) {
        // A missing resource yields "" instead of an exception.
        String string = "";
        try {
            string = getAppContext().getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * 获取应用程序格式化 String
     *
     * @param resId      资源 Id
     * @param formatArgs 可变参数
     * @return 格式化字符串
     */
    public static String getStringFormat(int resId, Object... formatArgs) {
        String string = "";
        try {
            // A missing resource yields "". Format errors are not caught here.
            string = getAppContext().getResources().getString(resId, formatArgs);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * 获取尺寸
     *
     * @param resId 资源 Id
     * @return 尺寸
     */
    public static int getDimenPixelOffset(int resId) {
        // -1 is returned when the resource is missing.
        int dimenPixelOffset = -1;
        try {
            dimenPixelOffset = getAppContext().getResources().getDimensionPixelOffset(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimenPixelOffset;
    }

    /**
     * 获取尺寸
     *
     * @param resId 资源 Id
     * @return 尺寸
     */
    public static float getDimen(int resId) {
        float dimen = -1;
        try {
            dimen = getAppContext().getResources().getDimension(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimen;
    }

    /**
     * 根据 Resource Id 获取颜色
     *
     * @param resId 资源 Id
     * @return 颜色
     */
    public static
    @ColorInt
    int getColor(int resId) {
        // -1 is 0xFFFFFFFF, opaque white, so a missing color renders as white instead of failing.
        int color = -1;
        try {
            color = ContextCompat.getColor(getAppContext(), resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * 根据 Resource Id 获取 Drawable 对象
     *
     * @param resId 资源 Id
     * @return Drawable
     */
    public static Drawable getDrawable(int resId) {
        // Null when the resource is missing or decoding runs out of memory.
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(getAppContext(), resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }
        return drawable;
    }

    /**
     * 获取系统资源
     */
    public static Resources getResources() {
        return getAppContext().getResources();
    }

    /**
     * 根据名称获取 drawable 资源 Id
     *
     * @param name 资源名称
     * @return drawableId
     */
    public static int getDrawableResId(String name) {
        // Returns 0 when no drawable has that name.
        return getResources().getIdentifier(name, "drawable", getAppContext().getPackageName());
    }

}
