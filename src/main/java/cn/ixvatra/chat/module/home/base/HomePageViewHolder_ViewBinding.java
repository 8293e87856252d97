/*
 * Connects a HomePageViewHolder to its layout. The constructor looks up each required child view
 * by id and assigns it to the matching holder field. unbind clears those fields and can be called
 * once.
 */
package cn.ixvatra.chat.module.home.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.otherpage.widgets.OtherPageOnlineLayer;
import cn.ixvatra.chat.ui.widgets.SexWidthAgeView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class HomePageViewHolder_ViewBinding implements Unbinder {
    private HomePageViewHolder target;

    @UiThread
    public HomePageViewHolder_ViewBinding(HomePageViewHolder target, View source) {
        this.target = target;

        target.mMaterialRatingBar = Utils.findRequiredViewAsType(source, R.id.user_page_rating_bar, "field 'mMaterialRatingBar'", MaterialRatingBar.class);
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.popular_item_iv_photo, "field 'mIvPhoto'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.popular_item_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.online_tv_answer, "field 'mTvAnswer'", TextView.class);
        target.mSexAgeView = Utils.findRequiredViewAsType(source, R.id.home_page_item_sex_age, "field 'mSexAgeView'", SexWidthAgeView.class);
        target.mOnlineLayout = Utils.findRequiredViewAsType(source, R.id.live_online_layout, "field 'mOnlineLayout'", OtherPageOnlineLayer.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.home_page_item_vip, "field 'mIvVip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMaterialRatingBar = null;
        target.mIvPhoto = null;
        target.mTvTitle = null;
        target.mTvAnswer = null;
        target.mSexAgeView = null;
        target.mOnlineLayout = null;
        target.mIvVip = null;
    }
}
