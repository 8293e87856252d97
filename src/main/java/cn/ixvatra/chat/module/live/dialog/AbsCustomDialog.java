/*
 * A dialog fragment with a message and OK and cancel buttons, whose views ButterKnife binds once
 * the activity is created. Either button dismisses the dialog unless its guard, when set, refuses.
 * Every dismissal, whatever its cause, then notifies the dismiss listener if one is set.
 * Subclasses set the texts after calling super.onActivityCreated.
 */
package cn.ixvatra.chat.module.live.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.dialog.base.AbsDialogFragment;

/**
 * 自定义布局弹窗
 *
 */

public class AbsCustomDialog extends AbsDialogFragment {

    @BindView(R.id.tv_unbind_message)
    protected TextView mTvMessage;
    @BindView(R.id.dialog_tv_cancel)
    protected TextView mTvCancel;
    @BindView(R.id.dialog_tv_ok)
    protected TextView mTvOk;

    private CancelGuard cancelGuard;
    private OkGuard okGuard;
    private DismissListener dismissListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ok_cancel_layout;
    }

    public AbsCustomDialog() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view fields are null until this bind, so the text setters only work after it.
        ButterKnife.bind(this, contentView);
    }

    public void setMessageText(int resId) {
        mTvMessage.setText(resId);
    }

    public void setOkText(int resId) {
        mTvOk.setText(resId);
    }

    public void setCancelText(int resId) {
        mTvCancel.setText(resId);
    }

    @OnClick(R.id.dialog_tv_cancel)
    public void onCancelClick(View view) {
        // With no guard, cancel always dismisses.
        boolean canCancel = cancelGuard != null ? cancelGuard.canCancel() : true;
        if (canCancel) {
            dismiss();
        }
    }

    @OnClick(R.id.dialog_tv_ok)
    public void onOkClick(View view) {
        // OK follows the same rule: it only dismisses, and the guard decides whether it may.
        boolean canConfirm = okGuard != null ? okGuard.canConfirm() : true;
        if (canConfirm) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, including those the two buttons trigger.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public interface DismissListener {

        void onDismissed();

    }

    public interface CancelGuard {

        boolean canCancel();

    }

    public interface OkGuard {

        boolean canConfirm();

    }
}
