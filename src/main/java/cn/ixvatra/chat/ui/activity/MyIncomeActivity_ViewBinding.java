/*
 * Wires MyIncomeActivity's views: it fills the integral, withdraw and rule text fields and routes
 * clicks on the rule text and the withdraw button to onRuleClick and onWithdrawClick. The clicked
 * views are kept so that unbind can remove their listeners after it clears the fields.
 */
package cn.ixvatra.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

/**
 * ViewBinding
 */
public class MyIncomeActivity_ViewBinding implements Unbinder {
    private MyIncomeActivity target;

    /**
     * Kept only so unbind can detach this view's click listener.
     */
    private View ruleView;
    private View withdrawView;

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity target, View source) {
        this.target = target;
        target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.my_income_integral, "field 'mTvIntegral'", TextView.class);
        target.mTvWithdraw = Utils.findRequiredViewAsType(source, R.id.my_income_withdraw, "field 'mTvWithdraw'", TextView.class);
        // One lookup serves both the mTvRule field and its click handler, so castView only checks
        // the type of the view already found.
        View ruleViews = Utils.findRequiredView(source, R.id.my_income_rule, "field 'mTvRule' and method 'onRuleClick'");
        target.mTvRule = Utils.castView(ruleViews, R.id.my_income_rule, "field 'mTvRule'", TextView.class);
        this.ruleView = ruleViews;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a rapid
        // double tap opens the rule page once.
        ruleViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRuleClick(p0);
            }
        });
        // The withdraw button is bound for its click only; the activity has no field for it.
        View withdrawViews = Utils.findRequiredView(source, R.id.my_income_btn_withdraw, "method 'onWithdrawClick'");
        this.withdrawView = withdrawViews;
        withdrawViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIncomeActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvIntegral = null;
        target.mTvWithdraw = null;
        target.mTvRule = null;

        // Listeners are removed before the references are dropped, so a late click cannot reach an
        // activity whose fields are already null.
        ruleView.setOnClickListener(null);
        ruleView = null;
        withdrawView.setOnClickListener(null);
        withdrawView = null;
    }
}
