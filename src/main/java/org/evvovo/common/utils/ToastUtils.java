/*
 * Shows short toasts from text or from a string resource id, using the Application context held by
 * AppHolder.
 */
package org.evvovo.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils
{

    //是否读取调试日志
    private static boolean debugEnabled = AppHolder.isDebugMode();

    private static Context getContext()
    {
        return AppHolder.getApplication();
    }

    /**
     * 打印文本默认吐司
     *
     * @param resId 要打印文本
     */
    public static void showToast(CharSequence resId)
    {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打印文本默认吐司
     *
     * @param resId 要打印文本的资源id
     */
    public static void showToastRes(int resId)
    {
        // A missing id gives an empty string from ResourceUtils, so an empty toast is shown
        // instead of an exception being thrown.
        String result = ResourceUtils.getString(resId);
        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
    }

}
