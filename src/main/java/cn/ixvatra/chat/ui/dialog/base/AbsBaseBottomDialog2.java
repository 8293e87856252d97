/*
 * Docks the base dialog to the bottom of the screen, stretches it to the full display width and
 * gives it its own window animation style, all through the base class's two create-time hooks.
 */
package cn.ixvatra.chat.ui.dialog.base;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.ixvatra.chat.common.R;
import cn.ixvatra.chat.utils.common.DeviceUtils;

public abstract class AbsBaseBottomDialog2 extends AbsBaseDialog {


    public AbsBaseBottomDialog2(final Context context) {
        super(context);
    }

    @Override
    protected void onWindowReady(Window window) {
        // Runs before the layout parameters are read, so the gravity is already on the window when
        // onLayoutParamsReady edits the same attributes.
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onLayoutParamsReady(WindowManager.LayoutParams params) {
        // Width is in pixels, taken from the display metrics that DeviceUtils reports, so the
        // dialog spans the screen instead of wrapping its layout.
        params.width = DeviceUtils.getDisplayMetrics().widthPixels;
        params.windowAnimations = R.style.BottomDialogAnimShow;
    }
}
