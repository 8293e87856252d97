/*
 * Message dialog that shows HTML-formatted text. On confirm, it opens a chat link built from
 * qqNumber in an installed client, or shows a toast when that client is missing. Taps outside the
 * window do not close it, and both buttons dismiss it.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.dialog.base.AbsDialog;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

public class CustomServiceDialog extends AbsDialog {


    @BindView(R.id.dialog_service_tv_message)
    protected TextView mTvMessage;

    private String message;
    private String qqNumber;

    public CustomServiceDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_service_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Binds against the window content that super.onCreate has just installed from
        // getLayoutId.
        ButterKnife.bind(this);
        refreshMessage();
    }

    @Override
    public void release() {
    }

    private void refreshMessage() {
        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setText(Html.fromHtml(message));
            // Cleared after use, since later setMessage calls go straight to the bound view.
            message = null;
        }
    }

    public void setMessage(String message) {
        // Before onCreate binds the view, the raw text waits in message. Afterwards it is parsed
        // as HTML and shown at once.
        if (mTvMessage != null) {
            mTvMessage.setText(Html.fromHtml(message));
        } else {
            this.message = message;
        }
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    @OnClick(R.id.dialog_tv_cancel)
    public void onCancelClick(View v) {
        dismiss();
    }

    @OnClick(R.id.dialog_tv_ok)
    public void oSureClick(View v) {
        String qqNum = "123456789";
        // A null or empty qqNumber falls back to the default value above.
        if (!TextUtils.isEmpty(qqNumber)) {
            qqNum = qqNumber;
        }
        // The chosen number fills the single %s slot, the uin parameter, of the link.
        String qq = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1&src_type=web&web_src=oicqzone.com", qqNum);
        boolean qqExist = AppUtils.isPackageInstalled("com.tencent.mobileqq");
        // The link is launched only when the package is installed; otherwise a toast explains the
        // client is missing. The dialog closes in both cases.
        if (qqExist) {
            AppUtils.startActivitySafely(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(qq)));
        } else {
            ToastUtils.showToastRes(R.string.notify_qq_client_not_exist);
        }
        dismiss();
    }
}
