/*
 * Inflates the layout a subclass names, lets configWindow touch the window, lets
 * configLayoutParams edit its attributes, then applies them. The context field is filled only
 * during onCreate.
 */
package cn.ixvatra.chat.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.ixvatra.chat.common.R;

import org.evvovo.common.base.Releasable;

public abstract class AbsDialog extends Dialog implements Releasable {

    protected Context context;

    public AbsDialog(Context context) {
        this(context, R.style.BaseNoTitleDialog);
    }

    public AbsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context field stays null until this line runs. It holds the dialog's own
        // getContext() value, not the constructor argument.
        this.context = getContext();
        setContentView(getLayoutId());
        Window window = getWindow();
        configWindow(window);
        WindowManager.LayoutParams params = window.getAttributes();
        configLayoutParams(params);
        // Without this call, the edits made in configLayoutParams would not be applied to the
        // window.
        window.setAttributes(params);
    }

    protected abstract int getLayoutId();

    protected void configWindow(Window window) {

    }

    public void configLayoutParams(WindowManager.LayoutParams params) {

    }
}
