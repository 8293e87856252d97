/*
 * Shows a summary after a live push session ends, built from a CloseMicResp passed in by
 * startExit. Once the views are bound, readIntentData pulls that object from the intent.
 * populateViews then fills in the head image, a blurred copy of it as the backdrop, the nickname,
 * the formatted duration and two signed, formatted point values. The back button just closes the
 * screen.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.CloseMicResp;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.DateUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.money.FractionFormat;

/**
 * 直播推流退出界面
 */
public class PushExitActivity extends AbsSuperActivity {

    private CloseMicResp exitInfo; //直播退出参数

    @BindView(R.id.live_exit_iv_gauss) protected ImageView mIvExitGauss;
    @BindView(R.id.live_exit_iv_logo) protected ImageView mIvExitLogo;
    @BindView(R.id.live_exit_tv_nickname)protected TextView mTvNickName;
    @BindView(R.id.live_exit_tv_time) protected TextView mTvTime;
    @BindView(R.id.live_exit_call_point) protected TextView mTvCallPoint;
    @BindView(R.id.live_exit_gift_point) protected TextView mTvGiftPoint;

    /**
     * 开启界面
     */
    public static void startExit(Context context, CloseMicResp params) {
        Intent intent = new Intent(context, PushExitActivity.class);
        // CloseMicResp travels as a Parcelable extra under the same key that readIntentData reads.
        intent.putExtra("EXTRA_PARAMS", params);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_exit_layout;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Binding must come before populateViews, which writes into the bound views.
        ButterKnife.bind(this);
        readIntentData();
        populateViews();
    }

    private void readIntentData() {
        // Null when the extra is missing.
        exitInfo = getIntent().getParcelableExtra("EXTRA_PARAMS");
    }

    private void populateViews() {
        // Without exit data every view keeps whatever the layout gives it.
        if (exitInfo != null) {
            ImageLoader.getInstance().displayImage(mIvExitLogo, exitInfo.getHead());
            ImageLoader.getInstance().displayBlurred(mIvExitGauss, exitInfo.getHead());
            mTvNickName.setText(exitInfo.getNick());
            // The seconds value is turned into display text by DateUtils.formatDuration.
            mTvTime.setText(DateUtils.formatDuration(exitInfo.getSeconds()));
            mTvCallPoint.setText(FractionFormat.formatSigned(exitInfo.getRecv()));
            mTvGiftPoint.setText(FractionFormat.formatSigned(exitInfo.getGift()));
        }
    }

    @OnClick(R.id.live_exit_btn_back)
    public void onBackClick(View view) {
        finish();
    }
}
