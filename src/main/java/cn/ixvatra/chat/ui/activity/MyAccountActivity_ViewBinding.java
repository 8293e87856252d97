/*
 * Binds the recharge list, balance text and payment radio group of MyAccountActivity from a source
 * view, and unbind sets those fields back to null.
 */
package cn.ixvatra.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

/**
 * ViewBinding
 */
public class MyAccountActivity_ViewBinding implements Unbinder {
    private MyAccountActivity target;

    @UiThread
    public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType checks both that the view exists and that it has the expected
        // type, and the field description goes into its error message.
        target.mRecycleRecharge = Utils.findRequiredViewAsType(source, R.id.my_account_rv_recharge, "field 'mRecycleRecharge'", RecyclerView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.my_account_tv_balance, "field 'mTvBalance'", TextView.class);
        target.mItemPay = Utils.findRequiredViewAsType(source, R.id.my_account_ll_pay, "field 'mItemPay'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAccountActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleRecharge = null;
        target.mTvBalance = null;
        target.mItemPay = null;
    }
}
