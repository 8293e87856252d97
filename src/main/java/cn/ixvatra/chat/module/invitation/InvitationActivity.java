/*
 * Screen that shows invitation rewards and lets the user share through five platform buttons.
 * onCreate binds the views, creates an InvitationPresenter and sets this activity as its view, and
 * onPostCreate then requests the data with share type 0. Each button reports a click event and
 * launches ShareDispatcher with a platform code, passing this activity as the ShareCallback.
 * Success, failure and cancel each reload the data, and successful loads come back through
 * onDiamondLoaded, which updates the coin count and the invited-people text.
 */
package cn.ixvatra.chat.module.invitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.invitation.InvitationDiamondResp;
import cn.ixvatra.chat.bean.resp.share.ShareEntity;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.share.ShareCallback;
import cn.ixvatra.chat.module.share.ShareDispatcher;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.widgets.CoinTextView;
import cn.ixvatra.chat.utils.common.AppUtils;

/**
 * @desc: 邀请注册送钻石页面
 */
@Deprecated
public class InvitationActivity extends AbsTitleActivity implements InvitationContract.View2, ShareCallback {

    @BindView(R.id.invitation_tv_people)
    protected TextView mTvPeople; //好友数量
    @BindView(R.id.invitation_tv_count)
    protected CoinTextView mTvCount; //金币数量
    /**
     * Created in onCreate. The share callbacks null-check it, and onDestroy calls detach on it
     * before the activity goes away.
     */
    private InvitationPresenter mPresenter;
    private InvitationDiamondResp mInvitationDiamond;


    @Override
    protected int getTitleMode() {
        return super.getTitleMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InvitationActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.activity_invitation_title);
        // Fills mTvPeople and mTvCount and hooks up the five click handlers through
        // InvitationActivity_ViewBinding.
        ButterKnife.bind(this);

        mPresenter = new InvitationPresenter();
        mPresenter.setView(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //每次进该界面时，通知服务器加载界面信息
        mPresenter.loadDiamond(0); //观察者走onDiamondLoaded
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    protected void onTitleRightClick(View view) {

    }



    @OnClick(R.id.invitation_tv_wechat)
    public void onWeChatClick(View view) {
        EventReport.reportEvent(mContext, "invite_wechat_click");
        shareTo(1);
    }

    @OnClick(R.id.invitation_tv_friends)
    public void onFriendsClick(View view) {
        EventReport.reportEvent(mContext, "invite_wechatmoments_click");
        shareTo(4);
    }

    @OnClick(R.id.invitation_tv_qq)
    public void onQQClick(View view) {
        EventReport.reportEvent(mContext, "invite_qq_click");
        shareTo(0);
    }

    @OnClick(R.id.invitation_tv_qzone)
    public void onQzoneClick(View view) {
        EventReport.reportEvent(mContext, "invite_qzone_click");
        shareTo(3);
    }

    @OnClick(R.id.invitation_tv_weibo)
    public void onWeiboClick(View view) {
        EventReport.reportEvent(mContext, "invite_weibo_click");
        shareTo(2);
    }

    /**
     * platformType is the code the clicked button passed, from 0 to 4. trackShareSuccess maps the
     * same codes back to their success events, so a new platform needs a matching code in both
     * places.
     */
    private void shareTo(int platformType) {
        ShareDispatcher.launch(mContext, platformType, this);
    }


    @Override
    public void onDiamondLoaded(InvitationDiamondResp result) {
        mInvitationDiamond = result;
        if (result != null) {
            mTvCount.setOnlyCoin(result.getCoin());
            // The text is formatted with %d, so getTotal must return an integer type or
            // String.format throws.
            mTvPeople.setText(String.format("已成功邀请%d人", result.getTotal()));
        }
    }



    private void trackShareSuccess(int platformType) {
        // Codes outside 0 to 4 report nothing.
        switch (platformType) {
            case 0:
                EventReport.reportEvent(mContext, "invite_qq_share_success");
                break;
            case 1:
                EventReport.reportEvent(mContext, "invite_wechat_share_success");
                break;
            case 2:
                EventReport.reportEvent(mContext, "invite_weibo_share_success");
                break;
            case 3:
                EventReport.reportEvent(mContext, "invite_qzone_share_success");
                break;
            case 4:
                EventReport.reportEvent(mContext, "invite_wechatmoments_share_success");
                break;
        }
    }

    @Override
    public void onSuccess(int equipment, ShareEntity entity) {
        trackShareSuccess(equipment);
        // 分享成功后，通知server加载信息
        if (mPresenter != null) {
            // Only a successful share sends type 1; loading on entry, failure and cancel all send
            // 0.
            mPresenter.loadDiamond(1); // 走 观察者onDiamondLoaded
        }
    }

    @Override
    public void onFailure(int equipment, String error) {
        if (mPresenter != null) {
            mPresenter.loadDiamond(0); // 走 观察者onDiamondLoaded
        }
    }

    @Override
    public void onCancel(int equipment, String message) {
        if (mPresenter != null) {
            mPresenter.loadDiamond(0); // 走 观察者onDiamondLoaded
        }
    }
}
