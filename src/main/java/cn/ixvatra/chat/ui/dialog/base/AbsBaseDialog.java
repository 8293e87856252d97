/*
 * Base for no-title dialogs that inflate the layout a subclass names, then let the subclass adjust
 * the window and edit its layout parameters through two empty hooks before the parameters are
 * written back. The context passed to the constructor is kept in a field from the start.
 */
package cn.ixvatra.chat.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.ixvatra.chat.common.R;

import org.evvovo.common.base.Releasable;

public abstract class AbsBaseDialog extends Dialog implements Releasable {
    protected Context context;

    public AbsBaseDialog(final Context context) {
        // Defaults to the shared no-title theme.
        this(context, R.style.BaseNoTitleDialog);
    }

    public AbsBaseDialog(final Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set before the hooks run, so subclasses can rely on the layout being in place
        // when they touch the window.
        setContentView(getLayoutId());
        Window window = getWindow();
        onWindowReady(window);
        // The hooks edit this params object in place, and the changes reach the window only when
        // setAttributes writes it back.
        WindowManager.LayoutParams lp = window.getAttributes();
        onLayoutParamsReady(lp);
        window.setAttributes(lp);
    }

    protected abstract int getLayoutId();

    protected void onWindowReady(Window window) {

    }

    public void onLayoutParamsReady(WindowManager.LayoutParams params) {

    }
}
