/*
 * Holds the views of one live-room grid cell, bound by ButterKnife, and fills them from a
 * LiveRoomResp. bindData sets rating, answer rate, VIP mark, name, sex and age, and the photo.
 * bindStatus sets the online status separately, and HomePageAdapter calls it after bindData.
 */
package cn.ixvatra.chat.module.home.base;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.module.otherpage.widgets.OtherPageOnlineLayer;
import cn.ixvatra.chat.ui.widgets.SexWidthAgeView;
import cn.ixvatra.chat.utils.image.ImageLoader;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.evvovo.common.utils.ViewUtils;

public class HomePageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.popular_item_iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.popular_item_tv_title)
    public TextView mTvTitle;
    @BindView(R.id.online_tv_answer)
    public TextView mTvAnswer;
    @BindView(R.id.home_page_item_sex_age)
    public SexWidthAgeView mSexAgeView;
    @BindView(R.id.live_online_layout)
    public OtherPageOnlineLayer mOnlineLayout;
    @BindView(R.id.user_page_rating_bar)
    public MaterialRatingBar mMaterialRatingBar;
    @BindView(R.id.home_page_item_vip)
    public ImageView mIvVip;

    /**
     * Set in the constructor to the same view that is passed to the superclass.
     */
    public View itemView;

    public HomePageViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    /**
     * 绑定数据
     */
    public void bindData(LiveRoomResp entity) {
        // The rating bar is shown only when a rating is present and is hidden otherwise.
        if (entity.rating != null) {
            mMaterialRatingBar.setRating(entity.rating);
            ViewUtils.setVisible(mMaterialRatingBar, true);
        } else {
            ViewUtils.setVisible(mMaterialRatingBar, false);
        }

        // The answer percentage in the online layer is shown only when answer_rate is present.
        if (entity.answer_rate != null) {
            mOnlineLayout.setAnswerPercent(entity.answer_rate);
            mOnlineLayout.setAnswerVisible(true);
        } else {
            mOnlineLayout.setAnswerVisible(false);
        }

        ViewUtils.setVisible(mIvVip, entity.isVip());

        mTvTitle.setText(entity.nickname);
        mSexAgeView.setSexAndAge(entity.sex, entity.age);
        mTvAnswer.setText(entity.answer_rate + "%");

        // When head is empty, a default drawable is used instead: sex 0 selects the girl image,
        // and any other value selects the boy image.
        if (!TextUtils.isEmpty(entity.head)) {
            ImageLoader.getInstance().loadWithRandomHolder(mIvPhoto, entity.head);
        } else {
            int mDefaultPhoto = entity.sex == 0 ? R.drawable.img_default_girl : R.drawable.img_default_boy;
            ImageLoader.getInstance().displayWithHolder(mIvPhoto, entity.head, mDefaultPhoto);
        }
    }

    public void bindStatus(LiveRoomResp entity) {
        // Busy takes precedence over do-not-disturb: busy sets status 1, disturb alone sets 2, and
        // neither sets 0.
        if (entity.isBusy()) {
            mOnlineLayout.setStatus(1);
        } else if (entity.isDisturb()) {
            mOnlineLayout.setStatus(2);
        } else {
            mOnlineLayout.setStatus(0);
        }
    }
}
