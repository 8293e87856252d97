/*
 * Recharge screen: it shows the account balance and a three-column grid of recharge items, and it
 * starts a purchase when an item is tapped. onPostCreate sets up the pay provider, binds views,
 * builds the adapter and asks RechargePresenter for recharge data, which comes back through
 * showRechargeInfo. Payment results arrive as bus events tagged "PAY_GOOGLE_RESULT" and
 * "EVENT_WXPAY_RESULT" or as a message to PayHandler; a successful result shows a toast, may
 * report analytics events and reloads the data. The optional balance and scenes extras decide the
 * first balance shown and which source event reportChargeSource sends.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.PayResult;
import cn.ixvatra.chat.bean.resp.RechargeInfo;
import cn.ixvatra.chat.bean.resp.RechargeInfoItem;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.CatchGridLayoutManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.browseimage.BrowseImageActivity;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.live.room.AbsBaseLiveActivity;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.module.recharge.RechargeContract;
import cn.ixvatra.chat.module.recharge.RechargePresenter;
import cn.ixvatra.chat.ui.adapter.RechargeAdapter;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.decoration.GridItemDecoration;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.evvovo.google.pay.GooglePayProvider;
import com.evvovo.pay.PayProvider;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.ref.WeakReference;

/**
 * 我的账号
 */
public class MyAccountActivity extends AbsTitleActivity implements View.OnClickListener, RechargeContract.RechargeView {

    @BindView(R.id.my_account_ll_pay)
    protected RadioGroup mItemPay;
    @BindView(R.id.my_account_rv_recharge)
    protected RecyclerView mRecycleRecharge;
    @BindView(R.id.my_account_tv_balance)
    protected TextView mTvBalance;
    /**
     * Balance passed in the intent; -1 means none, and showRechargeInfo resets it to -1 after its
     * first use.
     */
    private long balance = -1;
    /**
     * Source code from the intent (0, 1, 2, 3, 5 from startFromSource, or any value passed to
     * start); -1 means unknown.
     */
    private int scenes = -1;
    //充值金额数据适配器
    private RechargeAdapter adapter;
    // 充值接口MVP
    private RechargePresenter presenter;
    private PayProvider payHelper;
    private LoadingDialog loadingDialog;
    /**
     * Item from the last tap; the payment result handlers read its price for their events.
     */
    private RechargeInfoItem selectedItem;
    /**
     * Holds the activity only through a weak reference and is cleared in onDestroy.
     */
    private Handler handler = new PayHandler(this);

    /**
     * 启动
     */
    public static void start(Context context, long balance, int scenes) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        intent.putExtra("EXTRA_BALANCE", balance);
        intent.putExtra("EXTRA_SCENES", scenes);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * 根据来源页面启动
     */
    public static void startFromSource(Context context, long balance) {
        // Maps the calling screen to a source code, for example a HomeActivity caller gives 2 and
        // a MessageUserActivity caller gives 1; any other context keeps -1.
        int fromfunc = -1;
        if (context instanceof HomeActivity) {
            fromfunc = 2;
        } else if (context instanceof MessageUserActivity) {
            fromfunc = 1;
        } else if (context instanceof UserPageActivity) {
            fromfunc = 3;
        } else if (context instanceof AbsBaseLiveActivity) {
            fromfunc = 0;
        } else if (context instanceof BrowseImageActivity) {
            fromfunc = 5;
        }
        MyAccountActivity.start(context, balance, fromfunc);
    }

    /**
     * 启动
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.activity_my_account_title);
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The provider must exist before any tap, because onClick calls payHelper.pay without a
        // null check.
        payHelper = new GooglePayProvider();
        payHelper.init(this, false);
        readIntent();
        // Binding has to happen before initRecyclerView, which uses mRecycleRecharge, and the load
        // comes last so the adapter exists when showRechargeInfo runs.
        ButterKnife.bind(this);
        initRecyclerView();
        getPresenter().loadRechargeInfo();
    }

    /**
     * Creates and attaches the presenter on first use; onDestroy detaches it and sets it to null.
     */
    private RechargePresenter getPresenter() {
        if (presenter == null) {
            presenter = new RechargePresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * 接收数据
     */
    private void readIntent() {
        // Defaults to -1 when the activity was opened through start(Context), which sets no
        // extras.
        balance = getIntent().getLongExtra("EXTRA_BALANCE", -1);
        //表示从不同界面跳转，用于来源分析
        scenes = getIntent().getIntExtra("EXTRA_SCENES", -1);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (handler != null) {
            // Drops any pending payment message so PayHandler does not run after the screen is
            // gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        dismissLoading();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a loading dialog left open by a payment flow once this screen is shown again.
        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (payHelper != null) {
            // Forwards results to the pay provider so that it can finish a purchase it started
            // from this activity.
            payHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 刷新账号余额
     */
    public void refreshBalance() {
        // Does nothing before onPostCreate or after onDestroy, when no presenter exists.
        if (presenter != null) {
            presenter.loadRechargeInfo();
        }
    }

    /**
     * 初始化充值列表
     */
    private void initRecyclerView() {
        mRecycleRecharge.setLayoutManager(new CatchGridLayoutManager(mContext, 3));
        mRecycleRecharge.addItemDecoration(new GridItemDecoration(R.dimen.px_30));
        adapter = new RechargeAdapter(mContext, this);
        mRecycleRecharge.setAdapter(adapter);
    }

    @Override
    public void showLoadError() {
    }

    @Override
    public void showRechargeInfo(RechargeInfo data) {
        if (data != null) {
            // The server balance is saved to LocalUser even when a different value is displayed.
            LocalUser.updateBalance(data.balance);
            // A positive balance passed in the intent wins once: started with 500 and given 300 by
            // the server, the screen shows 500, balance becomes -1, and the next reload shows the
            // server value. A passed 0 or -1 shows the server value at once.
            long shownBalance = (this.balance > 0) ? this.balance : data.balance;
            this.balance = -1;
            mTvBalance.setText(String.valueOf(shownBalance));
            adapter.setItems(data.pitems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 谷歌充值成功
     */
    @Subscribe(tags = {@Tag("PAY_GOOGLE_RESULT")})
    public void onGooglePaySuccess(Boolean success) {
        dismissLoading();
        // Only a true result shows the toast and reloads; the loading dialog is closed in either
        // case.
        if (success) {
            ToastUtils.showToastRes(R.string.notify_pay_success);
            refreshBalance();
        }
    }

    /**
     * 微信充值成功
     */
    @Subscribe(tags = {@Tag("EVENT_WXPAY_RESULT")})
    public void onWxPaySuccess(PayResp data) {
        // errCode 0 is treated as success; any other code leaves the screen unchanged.
        if (data.errCode == 0) {
            reportChargeSource();
            if (selectedItem != null) {
                // The price event is sent only when a tapped item is still recorded.
                EventReport.reportEvent(mContext, "charge_succeed_from_WeChat", String.valueOf(selectedItem.price));
            }
            ToastUtils.showToastRes(R.string.notify_pay_success);
            refreshBalance();
        }
    }

    /**
     * Reuses an existing dialog and skips show while the activity is finishing.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(mContext);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Releases and dismisses the dialog, then drops the reference so that the next
            // showLoading builds a new one.
            loadingDialog.release();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each recharge item view carries its RechargeInfoItem as its tag; a view without a tag is
        // ignored.
        selectedItem = (RechargeInfoItem) v.getTag();
        if (selectedItem != null) {
            showLoading();
            payHelper.pay(selectedItem.item);
        }
    }

    /*上报充值成功的来源*/
    private void reportChargeSource() {
        // Sends at most one source event, picked by scenes; -1, 0 or any unlisted value sends
        // none.
        if (this.scenes == 1) {
            EventReport.reportEvent(mContext, "charge_success_from_chat_page_no_balance");
        } else if (this.scenes == 2) {
            EventReport.reportEvent(mContext, "charge_success_from_hot_no_balance");
        } else if (this.scenes == 3) {//充值成功从他人主页余额不足
            EventReport.reportEvent(mContext, "charge_succeed_from_others_page_no_balance");
        } else if (scenes == 4) {
            EventReport.reportEvent(mContext, "charge_success_from_gift_window");
        } else if (scenes == 5) {
            EventReport.reportEvent(mContext, "ablum_view_privatephoto_unlock_nobalance_tocharge_paysuccess");
        }

        // Holds only while an intent balance has not yet been consumed by showRechargeInfo.
        if (this.balance >= 0) {
            EventReport.reportEvent(mContext, "sponsor_charge_succeed");
        }
    }

    /**
     * 阿里支付成功
     */
    public void onAlipaySuccess() {
        reportChargeSource();
        if (selectedItem != null) {
            EventReport.reportEvent(mContext, "charge_succeed_from_alipay", String.valueOf(selectedItem.price));
        }
    }

    /**
     * Static handler with a weak reference, so a pending message does not keep a finished activity
     * in memory.
     */
    private static class PayHandler extends Handler {
        private WeakReference<MyAccountActivity> activityRef;

        public PayHandler(MyAccountActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://阿里支付
                    MyAccountActivity activity = activityRef.get();
                    if (activity != null) {
                        // Parses msg.obj as a result string; the success path runs only when the
                        // status equals "9000", and it leaves the loading dialog open.
                        PayResult payResult = new PayResult((String) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showToastRes(R.string.notify_pay_success);
                            activity.onAlipaySuccess();
                            activity.refreshBalance();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
