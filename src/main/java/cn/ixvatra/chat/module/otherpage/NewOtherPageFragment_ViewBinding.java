/*
 * Binds the views of NewOtherPageFragment's profile layout to the fragment's fields and routes
 * clicks on nine of them to the fragment's handler methods. The constructor looks up each view in
 * the given source view by resource id, casts it to the field's type and stores it on the target.
 * Each clickable view is also kept in a field of this binder. unbind reverses this: it clears
 * every bound field on the fragment and removes the click listeners, and it can run only once per
 * binder. Every lookup is required, so the constructor must run on the UI thread after the layout
 * holding all these ids has been inflated.
 */
package cn.ixvatra.chat.module.otherpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;
import cn.ixvatra.chat.module.otherpage.widgets.OtherPageOnlineLayer;
import cn.ixvatra.chat.module.otherpage.widgets.PhotoSwitchPager;
import cn.ixvatra.chat.module.otherpage.widgets.VerticalScrollView;
import cn.ixvatra.chat.module.otherpage.widgets.VideoStateView;
import cn.ixvatra.chat.ui.widgets.SexWidthAgeView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class NewOtherPageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and a second unbind call detects that null
   * and fails.
   */
  private NewOtherPageFragment target;

  /**
   * Each of these View fields holds a clickable view only so that unbind can later remove its
   * listener. They are not exposed to the fragment.
   */
  private View backView;

  private View moreView;

  private View viewAllPhotoView;

  private View viewAllVideoView;

  private View followCountView;

  private View fansCountView;

  private View followView;

  private View liaoView;

  private View videoView;

  @UiThread
  public NewOtherPageFragment_ViewBinding(final NewOtherPageFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source, with the quoted description in
    // the message. findRequiredViewAsType also fails when the view is not of the given class, so a
    // layout change that drops or retypes one of these ids breaks binding at construction.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.user_page_ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mPageScrollView = Utils.findRequiredViewAsType(source, R.id.other_page_scroll_view, "field 'mPageScrollView'", VerticalScrollView.class);
    target.mToolBar = Utils.findRequiredView(source, R.id.other_page_tool_bar, "field 'mToolBar'");
    // Clickable views are fetched untyped first. The same View reference is then cast into the
    // field, saved for unbind and given the listener. The description names both the field and the
    // handler so an error message points at both.
    view = Utils.findRequiredView(source, R.id.user_page_iv_back, "field 'mUserPageBackView' and method 'onBackClick'");
    target.mUserPageBackView = Utils.castView(view, R.id.user_page_iv_back, "field 'mUserPageBackView'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run on the main thread, which filters near-simultaneous repeat taps. The anonymous listener
    // captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_page_iv_more, "field 'mUserPageMore' and method 'onMoreClick'");
    target.mUserPageMore = Utils.castView(view, R.id.user_page_iv_more, "field 'mUserPageMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
    // Display-only views get no listener and so need no saved View field.
    target.mPhotoSwitchPager = Utils.findRequiredViewAsType(source, R.id.other_page_photo_pager, "field 'mPhotoSwitchPager'", PhotoSwitchPager.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.user_page_tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mIvSetSex = Utils.findRequiredViewAsType(source, R.id.user_page_iv_sex, "field 'mIvSetSex'", SexWidthAgeView.class);
    target.mIvVipTag = Utils.findRequiredViewAsType(source, R.id.user_page_iv_vip, "field 'mIvVipTag'", ImageView.class);
    target.mIvAuth = Utils.findRequiredViewAsType(source, R.id.user_page_iv_auth, "field 'mIvAuth'", ImageView.class);
    target.mTvID = Utils.findRequiredViewAsType(source, R.id.user_center_tv_id, "field 'mTvID'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.user_center_tv_location, "field 'mTvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.other_page_view_all_photo, "field 'mTvViewAllPhoto' and method 'onViewAllPhotoClick'");
    target.mTvViewAllPhoto = Utils.castView(view, R.id.other_page_view_all_photo, "field 'mTvViewAllPhoto'", TextView.class);
    viewAllPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewAllPhotoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_page_view_all_video, "field 'mTvViewAllVideo' and method 'onViewAllVideoClick'");
    target.mTvViewAllVideo = Utils.castView(view, R.id.other_page_view_all_video, "field 'mTvViewAllVideo'", TextView.class);
    viewAllVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewAllVideoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_tv_followcnt, "field 'mTvFollowCount' and method 'onFollowListClick'");
    target.mTvFollowCount = Utils.castView(view, R.id.user_center_tv_followcnt, "field 'mTvFollowCount'", TextView.class);
    followCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowListClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_tv_fanscnt, "field 'mTvFansCount' and method 'onFansListClick'");
    target.mTvFansCount = Utils.castView(view, R.id.user_center_tv_fanscnt, "field 'mTvFansCount'", TextView.class);
    fansCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFansListClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_page_tv_follow, "field 'mTvFollow' and method 'onFollowClick'");
    target.mTvFollow = Utils.castView(view, R.id.user_page_tv_follow, "field 'mTvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowClick(v);
      }
    });
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.user_page_tv_sign, "field 'mTvSign'", TextView.class);
    target.mItemSettingCharge = Utils.findRequiredViewAsType(source, R.id.user_page_tv_toll, "field 'mItemSettingCharge'", TextView.class);
    target.mItemSettingHeight = Utils.findRequiredViewAsType(source, R.id.user_page_tv_height, "field 'mItemSettingHeight'", TextView.class);
    target.mItemSettingType = Utils.findRequiredViewAsType(source, R.id.user_page_tv_type, "field 'mItemSettingType'", TextView.class);
    target.mTvAssessTotal = Utils.findRequiredViewAsType(source, R.id.user_page_tv_assess, "field 'mTvAssessTotal'", TextView.class);
    target.mTvNoAssess = Utils.findRequiredViewAsType(source, R.id.other_page_tv_no_assess, "field 'mTvNoAssess'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.user_page_rating_bar, "field 'mRatingBar'", MaterialRatingBar.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.user_page_tv_score, "field 'mTvScore'", TextView.class);
    target.mAssessFrame = Utils.findRequiredViewAsType(source, R.id.user_page_assess_item_frame, "field 'mAssessFrame'", AssessFrame.class);
    view = Utils.findRequiredView(source, R.id.user_page_frame_liao, "field 'mFrameLiao' and method 'onLiaoClick'");
    // This view is cast to TextView, so both the fragment's field and the layout element must be
    // TextView-compatible.
    target.mFrameLiao = Utils.castView(view, R.id.user_page_frame_liao, "field 'mFrameLiao'", TextView.class);
    liaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiaoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_page_iv_video, "field 'mIvVideo' and method 'onVideoClick'");
    target.mIvVideo = Utils.castView(view, R.id.user_page_iv_video, "field 'mIvVideo'", VideoStateView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoClick(v);
      }
    });
    target.mFlUserDeleted = Utils.findRequiredViewAsType(source, R.id.fl_user_deleted, "field 'mFlUserDeleted'", FrameLayout.class);
    target.mOnlineLayout = Utils.findRequiredViewAsType(source, R.id.live_online_layout, "field 'mOnlineLayout'", OtherPageOnlineLayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewOtherPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binder as unbound before any field is touched.
    this.target = null;

    // After this, code in the fragment that reads any of these view fields sees null, so it must
    // not touch them once the views are unbound.
    target.mPtrFrame = null;
    target.mPageScrollView = null;
    target.mToolBar = null;
    target.mUserPageBackView = null;
    target.mUserPageMore = null;
    target.mPhotoSwitchPager = null;
    target.mTvNickName = null;
    target.mIvSetSex = null;
    target.mIvVipTag = null;
    target.mIvAuth = null;
    target.mTvID = null;
    target.mTvLocation = null;
    target.mTvViewAllPhoto = null;
    target.mTvViewAllVideo = null;
    target.mTvFollowCount = null;
    target.mTvFansCount = null;
    target.mTvFollow = null;
    target.mTvSign = null;
    target.mItemSettingCharge = null;
    target.mItemSettingHeight = null;
    target.mItemSettingType = null;
    target.mTvAssessTotal = null;
    target.mTvNoAssess = null;
    target.mRatingBar = null;
    target.mTvScore = null;
    target.mAssessFrame = null;
    target.mFrameLiao = null;
    target.mIvVideo = null;
    target.mFlUserDeleted = null;
    target.mOnlineLayout = null;

    // Removing each listener drops the anonymous listener, which holds the fragment, from its
    // view, and the saved reference is then cleared too. Each saved field is dereferenced without
    // a null check, which relies on the constructor having completed.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    viewAllPhotoView.setOnClickListener(null);
    viewAllPhotoView = null;
    viewAllVideoView.setOnClickListener(null);
    viewAllVideoView = null;
    followCountView.setOnClickListener(null);
    followCountView = null;
    fansCountView.setOnClickListener(null);
    fansCountView = null;
    followView.setOnClickListener(null);
    followView = null;
    liaoView.setOnClickListener(null);
    liaoView = null;
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
