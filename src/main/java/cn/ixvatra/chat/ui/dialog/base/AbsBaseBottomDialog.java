package cn.ixvatra.chat.ui.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.ixvatra.chat.common.R;

/**
 * DialogFragment shown as a full-width sheet at the bottom of the screen with the bottom slide
 * animation. The fragment counterpart of AbsBaseBottomDialog2.
 */
public abstract class AbsBaseBottomDialog extends DialogFragment {

    protected View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BaseNoTitleDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        onContentViewCreated(contentView);
        return contentView;
    }

    /**
     * The window is set up here because super.onActivityCreated has just put contentView into the
     * dialog, and the floating theme resets the window size at that point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            setupWindow(dialog.getWindow());
        }
    }

    private void setupWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.BottomDialogAnimShow;
        // Edits to params take effect only through setAttributes.
        window.setAttributes(params);
    }

    protected abstract int getLayoutId();

    /**
     * Called once the layout is inflated, before the dialog exists; a place to look up views.
     */
    protected void onContentViewCreated(View contentView) {

    }
}
