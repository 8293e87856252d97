/*
 * Income screen: it shows points and withdrawable income loaded by IncomePresenter for the uid
 * from LocalVerify, with a rules link and a withdraw button. onPostCreate binds the views and
 * starts the load, and showIncome stores the response that onRuleClick needs to pick its page.
 * Tapping withdraw opens a single-button notice dialog, and onDestroy detaches the presenter and
 * closes any loading dialog.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.MyIncomeResp;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.income.IncomeContract;
import cn.ixvatra.chat.module.income.IncomePresenter;
import cn.ixvatra.chat.module.realauth.RealAuthView;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.ui.dialog.custom.SingleCommonDialog;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;

/**
 * 我的收入页面
 */
public class MyIncomeActivity extends AbsTitleActivity implements IncomeContract.IncomeView,RealAuthView {
    @BindView(R.id.my_income_rule)
    protected TextView mTvRule;
    @BindView(R.id.my_income_withdraw)
    protected TextView mTvWithdraw;
    @BindView(R.id.my_income_integral)
    protected TextView mTvIntegral;


    // 收入接口MVP
    private IncomePresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Null until showIncome runs; until then a rules tap only reports its event.
     */
    private MyIncomeResp incomeInfo;
    private SingleCommonDialog commonDialog;

    @Override
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    /**
     * 启动
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyIncomeActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_income;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.activity_my_income_title);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Setting the flags this way leaves the rule text underlined and replaces any paint flags
        // it had.
        mTvRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The view must be bound before this call, since showIncome writes to the bound text
        // views.
        getPresenter().loadIncome(LocalVerify.get().uid);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        dismissLoading();
        super.onDestroy();
    }

    private IncomePresenter getPresenter() {
        if (presenter == null) {
            presenter = new IncomePresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @OnClick(R.id.my_income_btn_withdraw)
    public void onWithdrawClick(View view) {
        showWithdrawDialog();
    }

    private void showWithdrawDialog() {
        // A new dialog is built on each tap and replaces the previous reference.
        commonDialog = new SingleCommonDialog(this);
        commonDialog.setMessage(ResUtils.getString(R.string.notify_withdraw_text));
        commonDialog.setOkClickListener(() -> {
            return true;
        });
        commonDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @OnClick(R.id.my_income_rule)
    public void onRuleClick(View v) {
        EventReport.reportEvent(mContext, "click_profit_rules");
        if (incomeInfo != null) {
            // Falls back to AppConfig.WEB_WITHDRAW when the response gives no calcurl or an empty
            // one.
            String url = !TextUtils.isEmpty(incomeInfo.calcurl) ? incomeInfo.calcurl : AppConfig.WEB_WITHDRAW;
            ExWebActivity.start(mContext, url);
        }
    }

    @Override
    public void showIncome(MyIncomeResp data) {
        this.incomeInfo = data;
        mTvIntegral.setText(String.valueOf(data.avaexp));
        // income is read as hundredths and shown with two decimals; for example 12345 becomes
        // "123.45" and 5 becomes "0.05".
        String income = String.format("%.2f", (double) data.income / 100);
        mTvWithdraw.setText(income);
    }
}
