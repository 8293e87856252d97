/*
 * Shows short and long toasts through the application context, with the text given directly or as
 * a string resource.
 */
package cn.ixvatra.chat.utils.common;

import android.content.Context;
import android.widget.Toast;

import cn.ixvatra.chat.app.LiveCore;

public class ToastUtils {

    /**
     * Read once when the class loads; only showToast(String) checks it.
     */
    private static boolean debugEnabled = LiveCore.getInstance().isDebug();

    private static Context getAppContext() {
        return LiveCore.getApplication();
    }

    /**
     * 短吐司，仅调试开关打开时显示
     *
     * @param message   调试信息
     */
    public static void showToast(String message) {
        // The overload is chosen by static type: a String argument lands here and shows only when
        // the debug flag is on, while the same text cast to CharSequence always shows.
        if (debugEnabled) {
            Toast.makeText(getAppContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 短吐司
     *
     * @param resId 吐司内容
     */
    public static void showToast(CharSequence resId) {
        Toast.makeText(getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(int resId){
        // A missing resource gives an empty string from ResUtils, so an empty toast is shown.
        String string = ResUtils.getString(resId);
        Toast.makeText(getAppContext(), string, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(CharSequence resId) {
        Toast.makeText(getAppContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showLongToastRes(int resId){
        String string = ResUtils.getString(resId);
        Toast.makeText(getAppContext(), string, Toast.LENGTH_LONG).show();
    }
}
