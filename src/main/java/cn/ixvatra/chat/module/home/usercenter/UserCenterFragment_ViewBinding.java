/*
 * The constructor finds each view by id in the given root, assigns the fragment's fields and gives
 * each clickable view a listener that forwards the click to a fragment handler. unbind undoes all
 * of it. Eight of the clickable views only carry a handler and have no field on the fragment. A
 * lookup throws when an id is missing from the root or has the wrong type, and the message names
 * the field or method that wanted it.
 */
package cn.ixvatra.chat.module.home.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.SettingItemLayout;
import cn.ixvatra.chat.ui.widgets.SexWidthAgeView;
import cn.ixvatra.chat.ui.widgets.VipFrameLayer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds UserCenterFragment's fields and click handlers from the tab's root view. The views that
 * got a click listener are kept so unbind can take it off again.
 */
public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind clears it first, which is how a second unbind is recognised.
   */
  private UserCenterFragment target;
  /**
   * One reference per view that got a click listener, 17 in all, so unbind can take each listener
   * off again.
   */
  private View userCenterItemAssessView;
  private View userCenterItemChargeView;
  private View userCenterItemVideoView;
  private View userCenterItemBeautyView;
  private View userPageIvBackView;
  private View userCenterItemPlanView;
  private View userCenterTvVipView;
  private View userCenterTvSignView;
  private View userCenterIvLogoView;
  private View userCenterTvEditView;
  private View userCenterItemFollowView;
  private View userCenterItemFansView;
  private View userCenterItemAlbumView;
  private View userCenterItemIncomeView;
  private View userCenterItemAuthView;
  private View userCenterItemSettingView;
  private View userCenterItemAccountView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; after its listener is set, each one is also kept in
    // its own field.
    View view;
    // Views without a click handler are found and cast in one step with findRequiredViewAsType.
    target.mBtnSwitch = Utils.findRequiredViewAsType(source, R.id.setting_item_attention_switch, "field 'mBtnSwitch'", Switch.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.user_center_ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mIvAuth = Utils.findRequiredViewAsType(source, R.id.user_center_iv_auth, "field 'mIvAuth'", ImageView.class);
    // The description string is used only in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.user_center_item_assess, "field 'mItemAssess' and method 'onAssessClick'");
    // The cast is a separate step so the same found view can also take the listener, and a wrong
    // type fails with its own message.
    target.mItemAssess = Utils.castView(view, R.id.user_center_item_assess, "field 'mItemAssess'", SettingItemLayout.class);
    userCenterItemAssessView = view;
    // DebouncingOnClickListener ignores further clicks until a task posted to the view enables it
    // again, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler receives the view that was clicked.
        target.onAssessClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_item_charge, "field 'mItemSetPrice' and method 'onSetPriceClick'");
    target.mItemSetPrice = Utils.castView(view, R.id.user_center_item_charge, "field 'mItemSetPrice'", SettingItemLayout.class);
    userCenterItemChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSetPriceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_item_video, "field 'mItemVideo' and method 'onManageVideoClick'");
    target.mItemVideo = Utils.castView(view, R.id.user_center_item_video, "field 'mItemVideo'", SettingItemLayout.class);
    userCenterItemVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onManageVideoClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_item_beauty, "field 'mItemBeauty' and method 'onBeautyClick'");
    target.mItemBeauty = Utils.castView(view, R.id.user_center_item_beauty, "field 'mItemBeauty'", SettingItemLayout.class);
    userCenterItemBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBeautyClick(clicked);
      }
    });
    target.mIvGauss = Utils.findRequiredViewAsType(source, R.id.user_center_iv_gauss, "field 'mIvGauss'", ImageView.class);
    // The back button's id is bound to the field mIvLogo; the avatar is a different view,
    // mUserCenterLogo, further down.
    view = Utils.findRequiredView(source, R.id.user_page_iv_back, "field 'mIvLogo' and method 'onBackClick'");
    target.mIvLogo = Utils.castView(view, R.id.user_page_iv_back, "field 'mIvLogo'", ImageView.class);
    userPageIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    target.mIvUnEdit = Utils.findRequiredViewAsType(source, R.id.user_center_unedit_flag, "field 'mIvUnEdit'", ImageView.class);
    // The plan item is bound to the field mSettingItem.
    view = Utils.findRequiredView(source, R.id.user_center_item_plan, "field 'mSettingItem' and method 'onPlanClick'");
    target.mSettingItem = Utils.castView(view, R.id.user_center_item_plan, "field 'mSettingItem'", SettingItemLayout.class);
    userCenterItemPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlanClick(clicked);
      }
    });
    target.mSexAgeView = Utils.findRequiredViewAsType(source, R.id.user_center_sex_age, "field 'mSexAgeView'", SexWidthAgeView.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.user_center_tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mTvFansCnt = Utils.findRequiredViewAsType(source, R.id.user_center_tv_fanscnt, "field 'mTvFansCnt'", TextView.class);
    // mTvVipView is a VipFrameLayer, not a TextView.
    view = Utils.findRequiredView(source, R.id.user_center_tv_vip, "field 'mTvVipView' and method 'onVipMemberClick'");
    target.mTvVipView = Utils.castView(view, R.id.user_center_tv_vip, "field 'mTvVipView'", VipFrameLayer.class);
    userCenterTvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVipMemberClick(clicked);
      }
    });
    target.mTvFollowCnt = Utils.findRequiredViewAsType(source, R.id.user_center_tv_followcnt, "field 'mTvFollowCnt'", TextView.class);
    target.mTvHeadAudit = Utils.findRequiredViewAsType(source, R.id.user_center_tv_audit, "field 'mTvHeadAudit'", TextView.class);
    target.mTvID = Utils.findRequiredViewAsType(source, R.id.user_center_tv_id, "field 'mTvID'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.user_center_tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvNewCount = Utils.findRequiredViewAsType(source, R.id.user_center_tv_count, "field 'mTvNewCount'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.user_center_tv_nickname, "field 'mTvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_center_tv_sign, "field 'mTvSign' and method 'onSignClick'");
    target.mTvSign = Utils.castView(view, R.id.user_center_tv_sign, "field 'mTvSign'", TextView.class);
    userCenterTvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignClick(clicked);
      }
    });
    // The avatar image; clicking it goes to onAvatarClick.
    view = Utils.findRequiredView(source, R.id.user_center_iv_logo, "field 'mUserCenterLogo' and method 'onAvatarClick'");
    target.mUserCenterLogo = Utils.castView(view, R.id.user_center_iv_logo, "field 'mUserCenterLogo'", ImageView.class);
    userCenterIvLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClick(clicked);
      }
    });
    // From here on, views carry only a handler: no fragment field is set, only the reference kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.user_center_tv_edit, "method 'onEditClick'");
    userCenterTvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEditClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_item_follow, "method 'onFollowClick'");
    userCenterItemFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFollowClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_item_fans, "method 'onFansClick'");
    userCenterItemFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFansClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_item_album, "method 'onManagePhotoClick'");
    userCenterItemAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onManagePhotoClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_item_income, "method 'onIncomeClick'");
    userCenterItemIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIncomeClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_item_auth, "method 'onAuthClick'");
    userCenterItemAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAuthClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_item_setting, "method 'onSettingClick'");
    userCenterItemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingClick(clicked);
      }
    });
    // The last of the 17 listeners; after it the fragment is fully bound.
    view = Utils.findRequiredView(source, R.id.user_center_item_account, "method 'onAccountClick'");
    userCenterItemAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAccountClick(clicked);
      }
    });
  }

  /**
   * May run only once: a second call throws, as target is null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy, so the fragment's fields can still be reached after this.target is cleared.
    UserCenterFragment target = this.target;
    // Checked before anything is cleared, so a second call changes nothing before it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 23 view fields set in the constructor is cleared, so the fragment no longer
    // refers to these views.
    target.mBtnSwitch = null;
    target.mPtrFrame = null;
    target.mIvAuth = null;
    target.mItemAssess = null;
    target.mItemSetPrice = null;
    target.mItemVideo = null;
    target.mItemBeauty = null;
    target.mIvGauss = null;
    target.mIvLogo = null;
    target.mIvUnEdit = null;
    target.mSettingItem = null;
    target.mSexAgeView = null;
    target.mTvAnswer = null;
    target.mTvFansCnt = null;
    target.mTvVipView = null;
    target.mTvFollowCnt = null;
    target.mTvHeadAudit = null;
    target.mTvID = null;
    target.mTvLocation = null;
    target.mTvNewCount = null;
    target.mTvNickName = null;
    target.mTvSign = null;
    target.mUserCenterLogo = null;

    // Each listener is removed before its reference is dropped; each anonymous listener refers to
    // the fragment, so a view left with one would keep the fragment reachable.
    userCenterItemAssessView.setOnClickListener(null);
    userCenterItemAssessView = null;
    userCenterItemChargeView.setOnClickListener(null);
    userCenterItemChargeView = null;
    userCenterItemVideoView.setOnClickListener(null);
    userCenterItemVideoView = null;
    userCenterItemBeautyView.setOnClickListener(null);
    userCenterItemBeautyView = null;
    userPageIvBackView.setOnClickListener(null);
    userPageIvBackView = null;
    userCenterItemPlanView.setOnClickListener(null);
    userCenterItemPlanView = null;
    userCenterTvVipView.setOnClickListener(null);
    userCenterTvVipView = null;
    userCenterTvSignView.setOnClickListener(null);
    userCenterTvSignView = null;
    userCenterIvLogoView.setOnClickListener(null);
    userCenterIvLogoView = null;
    userCenterTvEditView.setOnClickListener(null);
    userCenterTvEditView = null;
    userCenterItemFollowView.setOnClickListener(null);
    userCenterItemFollowView = null;
    userCenterItemFansView.setOnClickListener(null);
    userCenterItemFansView = null;
    userCenterItemAlbumView.setOnClickListener(null);
    userCenterItemAlbumView = null;
    userCenterItemIncomeView.setOnClickListener(null);
    userCenterItemIncomeView = null;
    userCenterItemAuthView.setOnClickListener(null);
    userCenterItemAuthView = null;
    userCenterItemSettingView.setOnClickListener(null);
    userCenterItemSettingView = null;
    // The last listener is cleared; after this, the binding holds no view and no fragment.
    userCenterItemAccountView.setOnClickListener(null);
    userCenterItemAccountView = null;
  }
}
