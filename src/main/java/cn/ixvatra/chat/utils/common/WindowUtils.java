/*
 * Keeps the screen on while the activity's window is shown; a null activity is ignored.
 */
package cn.ixvatra.chat.utils.common;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * 保持屏幕常亮
     *
     * @param activity 上下文环境
     */
    public static void keepScreenOn(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

}
