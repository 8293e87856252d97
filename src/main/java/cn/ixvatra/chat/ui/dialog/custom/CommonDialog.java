/*
 * Confirm/cancel dialog fragment for low-balance and charge prompts, which reports analytics
 * events chosen by the type of host activity and by its style. Texts are collected through chained
 * setters before the views exist, and onActivityCreated writes them in after binding. Opening logs
 * a prompt event. Each button runs its callback if one is set, logs its own event, and always
 * dismisses.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.ui.activity.MessageUserActivity;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.dialog.base.AbsDialogFragment;
import cn.ixvatra.chat.utils.common.ResUtils;

public class CommonDialog extends AbsDialogFragment {
    @BindView(R.id.tv_unbind_message)
    protected TextView mTvMessage;
    @BindView(R.id.dialog_tv_cancel)
    protected TextView mTvCancel;
    @BindView(R.id.dialog_tv_ok)
    protected TextView mTvOk;

    private String message;
    private String cancelText;
    private String okText;
    /**
     * Only the gift value changes behaviour here. On a chat-page host it suppresses the prompt and
     * cancel events and switches the charge event id.
     */
    private CommonDialogStyle style = CommonDialogStyle.common;

    private OkCallback okCallback;
    private CancelCallback cancelCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ok_cancel_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before binding because it reads only the host context and the style, not the views.
        reportPromptEvent();
        ButterKnife.bind(this, contentView);
        refreshViews();
    }

    private void refreshViews() {
        // The message is set unconditionally, so a null message leaves the text view empty. Null
        // or empty button texts keep the layout's defaults.
        mTvMessage.setText(message);
        if (!TextUtils.isEmpty(cancelText)) {
            mTvCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            mTvOk.setText(okText);
        }
    }

    /**
     * The setters only store values and return this for chaining. They must be called before
     * onActivityCreated for the text to appear.
     */
    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setMessage(int messageId) {
        this.message = ResUtils.getString(messageId);
        return this;
    }

    public CommonDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public CommonDialog setOkText(int textId) {
        this.okText = ResUtils.getString(textId);
        return this;
    }

    public CommonDialog setCancelText(int cancelId) {
        this.cancelText = ResUtils.getString(cancelId);
        return this;
    }

    /**
     * Must be set before the dialog is shown, because the prompt event reads it during
     * onActivityCreated.
     */
    public void setDialogStyle(CommonDialogStyle style) {
        this.style = style;
    }

    public void setOkCallback(OkCallback okCallback) {
        this.okCallback = okCallback;
    }

    @OnClick(R.id.dialog_tv_cancel)
    public void onCancelClick(View v) {
        // The order is callback, cancel event, then dismiss; the dialog closes whatever the
        // callback does.
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
        reportCancelEvent();
        dismiss();
    }

    @OnClick(R.id.dialog_tv_ok)
    public void onOkClick(View v) {
        // The OK path follows the same order as cancel: callback, charge event, then an
        // unconditional dismiss.
        if (okCallback != null) {
            okCallback.onOk();
        }
        reportChargeEvent();
        dismiss();
    }

    private void reportPromptEvent() {
        Context context = getContext();
        // The host is matched by activity type. A chat-page host with gift style reports nothing,
        // and a host of any unlisted type reports nothing.
        if (context instanceof MessageUserActivity) {
            if (style != CommonDialogStyle.gift) {
                EventReport.reportEvent(mContext, "prompt_no_balance_from_chat_page");
            }
        } else if (context instanceof HomeActivity) {
            EventReport.reportEvent(mContext, "prompt_no_balance_from_hot");
        } else if (context instanceof UserPageActivity) {
            EventReport.reportEvent(mContext, "prompt_no_balance_from_others_page");
        }
    }

    private void reportCancelEvent() {
        Context context = getContext();
        if (context instanceof MessageUserActivity) {
            if (style != CommonDialogStyle.gift) {
                EventReport.reportEvent(mContext, "click_cancel_from_chat_page_no_balance");
            }
        } else if (context instanceof HomeActivity) {
            EventReport.reportEvent(mContext, "click_cancel_from_hot_no_balance");
        } else if (context instanceof UserPageActivity) {
            EventReport.reportEvent(mContext, "click_cancel_from_others_page_no_balance");
        } else if (context instanceof MyAccountActivity) {
            EventReport.reportEvent(mContext, "click_no_from_connection_to_wechat");
        }
    }

    private void reportChargeEvent() {
        Context context = getContext();
        if (context instanceof MessageUserActivity) {
            String eventId;
            // On the chat page, gift selects the gift-window charge event, while common and video
            // share the no-balance id.
            if (style == CommonDialogStyle.gift) {
                eventId = "click_charge_from_gift_window";
            } else {
                eventId = "click_charge_from_chat_page_no_balance";
            }
            EventReport.reportEvent(mContext, eventId);
        } else if (context instanceof HomeActivity) {
            EventReport.reportEvent(mContext, "click_charge_from_hot_no_balance");
        } else if (context instanceof UserPageActivity) {
            EventReport.reportEvent(mContext, "click_charge_from_others_page_no_balance");
        }
    }

    public interface OkCallback {
        void onOk();
    }

    public interface CancelCallback {
        void onCancel();
    }

    public enum CommonDialogStyle {
        common, gift, video
    }
}
