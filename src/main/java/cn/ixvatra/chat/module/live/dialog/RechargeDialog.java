/*
 * An AbsCustomDialog preset with the no-balance message and its two button texts.
 */
package cn.ixvatra.chat.module.live.dialog;

import android.os.Bundle;

import cn.ixvatra.chat.R;

public class RechargeDialog extends AbsCustomDialog {

    public RechargeDialog() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taps outside the dialog do not close it; the texts are set after super so that the views
        // are already bound.
        getDialog().setCanceledOnTouchOutside(false);
        setMessageText(R.string.dialog_recharge_no_balance);
        setOkText(R.string.dialog_recharge_go_charge);
        setCancelText(R.string.dialog_recharge_exit);
    }
}
