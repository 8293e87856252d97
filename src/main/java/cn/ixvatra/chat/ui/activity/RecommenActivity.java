/*
 * Shows a ConnRebackBean passed in by startRecommend: the user it names plus a set of recommended
 * people. populateViews picks a busy or offline title from the bean's status and shows that user's
 * head, blurred backdrop, nickname and follow button. It fills the recommendation tiles, tagging
 * each with its RecommendBean so that onClick can start LivePlayActivity for it. Last, it asks
 * UserPresenter for fresh user info, and that callback updates the follow button and nickname. The
 * follow button goes through the same presenter.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.custom.ConnRebackBean;
import cn.ixvatra.chat.bean.custom.RecommendBean;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.live.UserInfoContract;
import cn.ixvatra.chat.module.live.UserPresenter;
import cn.ixvatra.chat.module.live.room.LivePlayActivity;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.ui.widgets.ItemRecommendLayout;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

/**
 * 接收掉线的时候推荐界面
 */
public class RecommenActivity extends AbsSuperActivity implements View.OnClickListener,
    UserInfoContract.UserInfoView {

    @BindView(R.id.recommend_item_ll_layout) protected LinearLayout mRecommendLayout;
    @BindView(R.id.live_recommend_iv_gauss) protected ImageView mRecomendGauss;
    @BindView(R.id.tv_attention_id) protected TextView mTvAttention;
    @BindView(R.id.play_exit_iv_logo) protected ImageView mImgHead;
    @BindView(R.id.play_exit_tv_nickname) protected TextView mTvNickname;
    @BindView(R.id.recommend_tv_title) protected TextView mTvRecommend;

    private ConnRebackBean connBean;
    private UserPresenter presenter;

    /**
     * Created on first use, so the presenter exists only once a load or follow is requested.
     */
    private UserPresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserPresenter(this);
        }
        return presenter;
    }

    /**
     * 推荐
     */
    public static void startRecommend(Context context, ConnRebackBean params) {
        Intent intent = new Intent(context, RecommenActivity.class);
        intent.putExtra("EXTRA_REFUSE_CONNECT", params);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_recommend;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and bound here in onCreate, before populateViews reads the intent and
        // writes into the views.
        setContentView(R.layout.activity_live_recommend);
        ButterKnife.bind(this);
        populateViews();
    }

    private void populateViews() {
        connBean = getIntent().getParcelableExtra("EXTRA_REFUSE_CONNECT");
        // Without the bean or its recommend list nothing is filled and no user info is loaded.
        // connBean is still assigned, though, so the follow button can still act.
        if (connBean == null || connBean.recommend == null) {
            return;
        }

        // Status 2 gets the busy text; every other status gets the offline text.
        if (connBean.getStatus() == 2) {
            mTvRecommend.setText(R.string.recommend_notify_busy);
        } else {
            mTvRecommend.setText(R.string.recommend_notify_offline);
        }

        ImageLoader.getInstance().displayResourceSized(mRecommendLayout,
                                                       ResUtils.getDimenPixelOffset(R.dimen.px_600),
                                                       ResUtils.getDimenPixelOffset(R.dimen.px_400),
                                                       R.drawable.icon_live_recommend);
        ImageLoader.getInstance().displayBlurred(mRecomendGauss, connBean.getHead());
        mTvNickname.setText(connBean.getNickname() + "");
        ImageLoader.getInstance().displayImage(mImgHead, connBean.getHead());

        // Hidden at once from the bean's flag; onFollowChanged can show or hide it again when
        // fresh info arrives.
        if (connBean.isHasfollow()) {
            mTvAttention.setVisibility(View.GONE);
        }

        // Fills only as many tiles as both the list and the layout have: 5 recommendations with 3
        // child views fill 3 tiles, and children past the count are left untouched. Every child
        // used must be an ItemRecommendLayout.
        int count = Math.min(connBean.recommend.size(), mRecommendLayout.getChildCount());
        for (int i = 0; i < count; i++) {
            final RecommendBean bean = connBean.recommend.get(i);
            ItemRecommendLayout layout = (ItemRecommendLayout) mRecommendLayout.getChildAt(i);
            layout.setNickName(bean.nick);
            layout.setImageLogo(bean.head);
            layout.setHighlighted(bean.vip);
            layout.setVisibility(View.VISIBLE);
            //关联数据，点击的时候获取
            layout.setTag(bean);
            // The activity handles each tile's click and reads the bean back from the tag set just
            // above.
            layout.setOnClickListener(this);
        }

        // Results come back through onUserInfoLoaded or onUserInfoFailed.
        getPresenter().loadUserInfo(connBean.getUid());
    }

    @OnClick(R.id.recommend_item_btn_exit)
    public void onExitClick(View view) {
        EventReport.reportEvent(mContext, "click_off_from_connection_recommond");
        finish();
    }

    @Override
    public void onClick(View v) {
        EventReport.reportEvent(mContext, "click_recommend_people");
        //获取数据，开启播放
        RecommendBean bean = (RecommendBean) v.getTag();
        if (bean != null) {
            //这里转换
            bean.nickname = bean.nick;
            LivePlayActivity.start(mContext, bean);
            // The screen closes only when a tag was found; a click on a view without a bean does
            // nothing beyond reporting the event.
            finish();
        }
    }

    @OnClick(R.id.tv_attention_id)
    public void follow(View view) {
        if (connBean == null) {
            return;
        }
        getPresenter().follow(connBean.getUid(), false);
    }

    @Override
    public void onCommentSubmitted(boolean submitted) {

    }

    @Override
    public void onUserInfoLoaded(UserInfoResp info) {
        // A null result changes nothing; otherwise the follow button and nickname are refreshed,
        // each view checked for null before use.
        if (info != null) {
            onFollowChanged(info.hasfollow);
            if (mTvNickname != null) {
                mTvNickname.setText(info.getNickname() + "");
            }
        }
    }

    @Override
    public void onUserInfoFailed() {

    }

    @Override
    public void onFollowChanged(boolean followed) {
        if (mTvAttention != null) {
            mTvAttention.setVisibility(followed ? View.GONE : View.VISIBLE);
        }
    }
}
