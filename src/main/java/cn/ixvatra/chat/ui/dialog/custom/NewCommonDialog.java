/*
 * Two-button confirm dialog with a message, a cancel button and an OK button. Text given before
 * the views exist is kept in fields, and bindTexts applies it once onCreate has bound the views.
 * Each button click asks its listener whether to close. dismiss then notifies the dismiss
 * listener.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;

public class NewCommonDialog extends Dialog {

    private OkClickListener okClickListener;

    private CancelClickListener cancelClickListener;

    private DismissListener dismissListener;

    /**
     * Null until onCreate binds the layout; setMessage uses this to tell whether the view exists
     * yet.
     */
    @BindView(R.id.dialog_common_content)
    protected TextView mTvMessage;
    @BindView(R.id.dialog_common_tv_cancel)
    protected TextView mTvCancel;
    @BindView(R.id.dialog_common_tv_sure)
    protected TextView mTvOk;

    private String message;

    private String okText;

    private String cancelText;


    public NewCommonDialog(Context context) {
        this(context, R.style.BaseNoTitleDialog);
    }



    public NewCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_common_layout);
        // Binding must follow setContentView so the ids are found in the inflated layout. It must
        // also come before bindTexts, which writes into the bound views.
        ButterKnife.bind(this);
        bindTexts();
    }

    private void bindTexts() {
        // Null or empty text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
        }

        if (!TextUtils.isEmpty(okText)) {
            mTvOk.setText(okText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            mTvCancel.setText(cancelText);
        }
    }

    /**
     * Before onCreate the message is cached for bindTexts; afterwards it goes straight to the
     * view.
     */
    public void setMessage(String message) {
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        } else {
            this.message = message;
        }
    }

    @OnClick(R.id.dialog_common_tv_cancel)
    public void onCancelClick(View view) {
        // With no listener the click closes the dialog; a listener that returns false keeps it
        // open, for example to check input first.
        boolean result = true;
        if (cancelClickListener != null) {
            result = cancelClickListener.onClick();
        }
        if (result) {
            dismiss();
        }
    }

    @OnClick(R.id.dialog_common_tv_sure)
    public void onOkClick(View view) {
        boolean result = true;
        if (okClickListener != null) {
            result = okClickListener.onClick();
        }
        if (result) {
            dismiss();
        }
    }

    /**
     * The dismiss listener runs after the window is dismissed, on both button paths and also when
     * other code calls dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public interface DismissListener {

        void onDismiss();
    }

    public interface CancelClickListener {

        boolean onClick();
    }

    public interface OkClickListener {

        boolean onClick();
    }
}
