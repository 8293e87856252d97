/*
 * One-button message dialog that uses the same layout as NewCommonDialog with the cancel view
 * hidden. A message set before onCreate is cached, and bindMessage applies it once the views are
 * bound. The OK click asks its listener whether to close, and dismiss then notifies the dismiss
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

import org.evvovo.common.utils.ViewUtils;

public class SingleCommonDialog extends Dialog {

    private OkClickListener okClickListener;

    private DismissListener dismissListener;

    @BindView(R.id.dialog_common_content)
    protected TextView mTvMessage;
    @BindView(R.id.dialog_common_tv_sure)
    protected TextView mTvOk;

    private String message;

    public SingleCommonDialog(Context context) {
        this(context, R.style.BaseNoTitleDialog);
    }

    public SingleCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_common_layout);
        ButterKnife.bind(this);
        // the shared layout has a cancel button that this dialog does not show
        ViewUtils.setVisible(findViewById(R.id.dialog_common_tv_cancel), false);
        bindMessage();
    }

    /**
     * Null or empty text keeps the layout's default message.
     */
    private void bindMessage() {
        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
        }
    }

    /**
     * mTvMessage stays null until onCreate binds it, and that decides between writing now and
     * caching for bindMessage.
     */
    public void setMessage(String message) {
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        } else {
            this.message = message;
        }
    }

    @OnClick(R.id.dialog_common_tv_sure)
    public void onOkClick(View view) {
        // No listener means OK simply closes; a listener that returns false keeps the dialog
        // showing.
        boolean result = true;
        if (okClickListener != null) {
            result = okClickListener.onClick();
        }
        if (result) {
            dismiss();
        }
    }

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

    public interface OkClickListener {

        boolean onClick();
    }
}
