/*
 * Connects UserEditActivity's annotated fields and click handlers to views under the given root.
 * The constructor looks up each view by id, casts it into the matching field and, for clickable
 * rows, installs a debouncing listener that forwards to the activity method. unbind clears those
 * fields and listeners. It must run after the layout is set and before any bound field is read,
 * and unbind may be called only once.
 */
package cn.ixvatra.chat.module.usermodify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;
import cn.ixvatra.chat.ui.widgets.SettingItemLayout;

public class UserEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private UserEditActivity target;

  /**
   * Click views are kept separately so unbind can detach listeners, including from the photo,
   * signature and ability rows that have no field.
   */
  private View nickNameView;

  private View ageView;

  private View heightView;

  private View typeView;

  private View photoView;

  private View signView;

  private View abilityView;

  @UiThread
  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has another type, so a layout change surfaces here at bind time.
    target.mUserEditIvLogo = Utils.findRequiredViewAsType(source, R.id.user_edit_iv_logo, "field 'mUserEditIvLogo'", ImageView.class);
    target.mUserTvAudit = Utils.findRequiredViewAsType(source, R.id.user_edit_tv_audit, "field 'mUserTvAudit'", TextView.class);
    // Views with both a field and a handler are looked up once and then cast, so one View serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.user_edit_item_nickname, "field 'mItemNickName' and method 'onNickNameClick'");
    target.mItemNickName = Utils.castView(view, R.id.user_edit_item_nickname, "field 'mItemNickName'", SettingItemLayout.class);
    nickNameView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens one editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNickNameClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_edit_item_age, "field 'mItemAge' and method 'onAgeClick'");
    target.mItemAge = Utils.castView(view, R.id.user_edit_item_age, "field 'mItemAge'", SettingItemLayout.class);
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAgeClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_edit_item_height, "field 'mItemHeight' and method 'onHeightClick'");
    target.mItemHeight = Utils.castView(view, R.id.user_edit_item_height, "field 'mItemHeight'", SettingItemLayout.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeightClick(clicked);
      }
    });
    // The sex row is bound for display only and gets no click handler.
    target.mItemSex = Utils.findRequiredViewAsType(source, R.id.user_edit_item_sex, "field 'mItemSex'", SettingItemLayout.class);
    view = Utils.findRequiredView(source, R.id.user_edit_item_type, "field 'mItemType' and method 'onTypeClick'");
    target.mItemType = Utils.castView(view, R.id.user_edit_item_type, "field 'mItemType'", SettingItemLayout.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTypeClick(clicked);
      }
    });
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.setting_item_tv_signature, "field 'mTvSignature'", TextView.class);
    target.mChatAbilityFrame = Utils.findRequiredViewAsType(source, R.id.setting_item_chat_ability, "field 'mChatAbilityFrame'", AssessFrame.class);
    target.mTvChatUnSet = Utils.findRequiredViewAsType(source, R.id.setting_item_chat_unset, "field 'mTvChatUnSet'", TextView.class);
    // The photo, signature and ability rows get handlers but no fields.
    view = Utils.findRequiredView(source, R.id.user_edit_modify_photo, "method 'onPhotoClick'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPhotoClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_edit_item_sign, "method 'onSignClick'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_edit_item_ability, "method 'onChatAbilityClick'");
    abilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChatAbilityClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEditActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserEditIvLogo = null;
    target.mUserTvAudit = null;
    target.mItemNickName = null;
    target.mItemAge = null;
    target.mItemHeight = null;
    target.mItemSex = null;
    target.mItemType = null;
    target.mTvSignature = null;
    target.mChatAbilityFrame = null;
    target.mTvChatUnSet = null;

    // Listeners are removed so the retained views no longer reference the activity.
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    signView.setOnClickListener(null);
    signView = null;
    abilityView.setOnClickListener(null);
    abilityView = null;
  }
}
