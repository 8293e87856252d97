/*
 * Two-button alert with an optional title whose texts can be set before or after creation. Each
 * setter writes to its bound view once that view exists, and otherwise stores the value in a field
 * that onCreate applies after binding. Each button asks its optional callback whether to close,
 * and every close routed through dismiss() then notifies an optional dismiss listener. When asked
 * to, and when permitted, the dialog raises its window as a system alert.
 */
package cn.ixvatra.chat.ui.dialog.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.common.ResUtils;

public class AlertMoneyDialog extends Dialog {

    @BindView(R.id.dialog_tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.tv_unbind_message)
    protected TextView mTvMessage;
    @BindView(R.id.dialog_tv_cancel)
    protected TextView mTvCancel;
    @BindView(R.id.dialog_tv_ok)
    protected TextView mTvOk;

    private String title;
    private String message;
    private String cancelText;
    private String okText;
    /**
     * True only when the two-argument constructor passes true; the other constructors leave it
     * false.
     */
    private boolean showAsSystemAlert;
    private OkClickCallback okClickCallback;
    private CancelClickCallback cancelClickCallback;
    private DismissCallback dismissCallback;

    public AlertMoneyDialog(Context context) {
        this(context, R.style.BaseNoTitleDialog);
    }

    public AlertMoneyDialog(Context context, boolean showAsSystemAlert) {
        this(context, R.style.BaseNoTitleDialog);
        this.showAsSystemAlert = showAsSystemAlert;
    }

    public AlertMoneyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both conditions must hold. On API 23 and later without the overlay permission, the
        // window keeps the ordinary dialog type. The type is set before the content view is
        // installed.
        if (canShowSystemAlert() && showAsSystemAlert) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        setContentView(R.layout.dialog_money_layout);
        // Needs the content view set first; after binding, the view fields are non-null and the
        // setters write straight to the views.
        ButterKnife.bind(this);
        refreshViews();
    }

    private boolean canShowSystemAlert() {
        // Below API 23 the permission is not checked at run time, so the result is true outright.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Null or empty values leave the layout's own text in place. The title view is made visible
     * only when a title is present, so its hidden or shown default comes from the layout.
     */
    private void refreshViews() {
        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
        }
        if (!TextUtils.isEmpty(okText)) {
            mTvOk.setText(okText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mTvCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before onCreate binds the views, mTvMessage is null and the text waits in the field for
     * refreshViews. Afterwards it goes straight to the view and the field is left unchanged.
     */
    public void setMessage(String message) {
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        } else {
            this.message = message;
        }
    }

    /**
     * Resolves the resource through ResUtils, then follows the same stored-or-applied path.
     */
    public void setMessage(int messageId) {
        setMessage(ResUtils.getString(messageId));
    }

    public void setOkText(String okText) {
        if (mTvOk != null) {
            mTvOk.setText(okText);
        } else {
            this.okText = okText;
        }
    }

    public void setOkText(int textId) {
        setOkText(ResUtils.getString(textId));
    }

    public void setCancelText(String cancelText) {
        if (mTvCancel != null) {
            mTvCancel.setText(cancelText);
        } else {
            this.cancelText = cancelText;
        }
    }

    public void setCancelText(int cancelId) {
        setCancelText(ResUtils.getString(cancelId));
    }

    @OnClick(R.id.dialog_tv_cancel)
    public void onCancelClick(View v) {
        // A missing callback means close. A callback that returns false keeps the dialog open and
        // also skips the dismiss callback.
        boolean shouldDismiss = cancelClickCallback != null
                ? cancelClickCallback.shouldDismiss() : true;
        if (shouldDismiss) {
            dismiss();
        }
    }

    @OnClick(R.id.dialog_tv_ok)
    public void onOkClick(View v) {
        // Same rule as cancel: dismiss unless a callback is set and returns false.
        boolean shouldDismiss = okClickCallback != null
                ? okClickCallback.shouldDismiss() : true;
        if (shouldDismiss) {
            dismiss();
        }
    }

    /**
     * The dismiss callback runs after the window is dismissed, both for button closes and for any
     * direct call to dismiss().
     */
    @Override public void dismiss() {
        super.dismiss();
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    public void setCancelClickCallback(CancelClickCallback cancelClickCallback) {
        this.cancelClickCallback = cancelClickCallback;
    }

    public void setOkClickCallback(OkClickCallback okClickCallback) {
        this.okClickCallback = okClickCallback;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public interface OkClickCallback {
        boolean shouldDismiss();
    }

    public interface CancelClickCallback {
        boolean shouldDismiss();
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
