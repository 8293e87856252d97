/*
 * Builds the dialogs shown during a live call and keeps one instance of each per factory, creating
 * it on the first request and returning the same object afterwards. Their button callbacks report
 * analytics events through EventReport and either open the account screen or notify the listener
 * passed in. The callbacks capture the context and listener from the first request, and later
 * calls only update the low-balance message. lowBalanceMinutes is shared state read when a
 * low-balance button is clicked, so it should be set before that dialog is used.
 */
package cn.ixvatra.chat.dialog;

import android.content.Context;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.live.LiveEventListener;
import cn.ixvatra.chat.module.live.LiveStateListener;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.dialog.base.AlertCommonDialog;
import cn.ixvatra.chat.ui.dialog.base.AlertMoneyDialog;
import cn.ixvatra.chat.utils.common.ResUtils;

public class LiveDialogFactory {

    private AlertMoneyDialog lowBalanceDialog;
    private AlertCommonDialog closeLiveDialog;
    private AlertCommonDialog exitLivingDialog;

    /**
     * 5 selects the five-minute event names; any other value, including the starting 0, selects
     * the one-minute names.
     */
    private long lowBalanceMinutes = 0L;

    /**
     * The message is applied on every call, so the one cached dialog can show new text each time,
     * while the context stays the one from the first call.
     */
    public AlertMoneyDialog getLowBalanceDialog(final Context context, String userNick) {
        if (lowBalanceDialog == null) {
            lowBalanceDialog = new AlertMoneyDialog(context,true);
            lowBalanceDialog.setOkText(R.string.dialog_recharge_go_charge);
            lowBalanceDialog.setCancelClickCallback(new AlertMoneyDialog.CancelClickCallback() {
                @Override
                public boolean shouldDismiss() {
                    EventReport.reportEvent(context, "livechat_nobalance_cancel");
                    // Read at click time, not at creation: after setLowBalanceMinutes(5) a cancel
                    // reports the 5min event, and after setLowBalanceMinutes(1) it reports the
                    // 1min one.
                    if(lowBalanceMinutes == 5L) {
                        EventReport.reportEvent(context, "inACall_5minLowBalance_cancel_click");
                    } else {
                        EventReport.reportEvent(context, "inACall_1minLowBalance_cancel_click");
                    }
                    return true;
                }
            });
            lowBalanceDialog.setOkClickCallback(new AlertMoneyDialog.OkClickCallback() {
                @Override
                public boolean shouldDismiss() {
                    if(lowBalanceMinutes == 5L) {
                        EventReport.reportEvent(context, "inACall_5minLowBalance_recharge_click");
                    } else {
                        EventReport.reportEvent(context, "inACall_1minLowBalance_recharge_click");
                    }
                    EventReport.reportEvent(context, "livechat_nobalance_charge");
                    // Opens the account screen with the balance LocalUser holds at the moment of
                    // the click.
                    MyAccountActivity.startFromSource(context, LocalUser.get().getBalance());
                    return true;
                }
            });
        }
        // the server's notice (how many minutes are left); the caller passes it as userNick
        lowBalanceDialog.setMessage(userNick);
        return lowBalanceDialog;
    }

    /**
     * Returns this so calls can be chained, for example
     * setLowBalanceMinutes(5).getLowBalanceDialog(context, text).
     */
    public LiveDialogFactory setLowBalanceMinutes(long minutes) {
        lowBalanceMinutes = minutes;
        return this;
    }

    /**
     * The listener is captured only when the dialog is first created; a listener passed on a later
     * call is ignored.
     */
    public AlertCommonDialog getCloseLiveDialog(Context context, final LiveEventListener listener) {
        if (closeLiveDialog == null) {
            closeLiveDialog = new AlertCommonDialog(context);
            closeLiveDialog.setMessage(R.string.dialog_close_close_live);
            closeLiveDialog.setOkCallback(new AlertCommonDialog.OkCallback() {
                @Override
                public boolean onConfirm() {
                    listener.onLiveEvent();
                    return true;
                }
            });
        }
        return closeLiveDialog;
    }

    public AlertCommonDialog getExitLivingDialog(Context context, final LiveStateListener listener) {
        if (exitLivingDialog == null) {
            exitLivingDialog = new AlertCommonDialog(context);
            // Back presses and outside touches are turned off, so the user has to choose one of
            // the two buttons.
            exitLivingDialog.setCancelable(false);
            exitLivingDialog.setMessage(ResUtils.getString(R.string.dialog_exit_living));
            exitLivingDialog.setOkText(ResUtils.getString(R.string.dialog_exit_living_wait));
            exitLivingDialog.setCanceledOnTouchOutside(false);
            exitLivingDialog.setCancelCallback(new AlertCommonDialog.CancelCallback() {
                @Override
                public boolean onCancel() {
                    // Cancel maps to onLiveStarted, and the OK button, whose text comes from
                    // dialog_exit_living_wait, maps to onLiveStopped.
                    listener.onLiveStarted();
                    return true;
                }
            });
            exitLivingDialog.setOkCallback(new AlertCommonDialog.OkCallback() {
                @Override
                public boolean onConfirm() {
                    listener.onLiveStopped();
                    return true;
                }
            });
        }
        return exitLivingDialog;
    }
}
