/*
 * Swaps the fragment shown in a container of the given activity.
 */
package cn.ixvatra.chat.utils.common;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.ixvatra.chat.utils.session.BaseHelper;

public class FragmentUtils extends BaseHelper {

    /**
     * 替换容器中的内容为指定 Fragment
     *
     * @param activity             上下文环境
     * @param layoutId             容器布局 Id
     * @param fragmentImplClassObj 要显示的 Fragment
     */
    public static void replaceFragment(@NonNull FragmentActivity activity, int layoutId,
                                       Fragment fragmentImplClassObj) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(layoutId, fragmentImplClassObj);
        // The commit does not run at once, and commitAllowingStateLoss lets it run even after the
        // activity has saved its state, at the cost that the swap may be lost if the activity is
        // later restored.
        ft.commitAllowingStateLoss();
    }

}
