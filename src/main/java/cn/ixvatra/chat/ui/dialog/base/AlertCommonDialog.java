package cn.ixvatra.chat.ui.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * AlertMoneyDialog with a title and the callback names its users call: OkCallback.onConfirm and
 * CancelCallback.onCancel return whether the dialog closes; DismissListener hears every dismiss.
 */
public class AlertCommonDialog extends AlertMoneyDialog {

    private CharSequence title;

    public AlertCommonDialog(Context context) {
        super(context);
    }

    public AlertCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
    }

    /** Shows the title above the message; empty hides it. Before onCreate it is kept. */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setTitleRes(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setOkCallback(final OkCallback okCallback) {
        setOkClickCallback(okCallback == null ? null : okCallback::onConfirm);
    }

    public void setCancelCallback(final CancelCallback cancelCallback) {
        setCancelClickCallback(cancelCallback == null ? null : cancelCallback::onCancel);
    }

    public void setDismissListener(final DismissListener dismissListener) {
        setDismissCallback(dismissListener == null ? null : dismissListener::onDismiss);
    }

    public interface OkCallback {
        /** @return true to close the dialog */
        boolean onConfirm();
    }

    public interface CancelCallback {
        /** @return true to close the dialog */
        boolean onCancel();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
