/*
 * Finds SettingActivity's setting rows in the source view and stores the rows it keeps as fields
 * on the activity. It also sends their click and checked-change events to the activity's handler
 * methods. All of this wiring happens in the constructor, and unbind undoes it. unbind needs the
 * listener views, and the target fields set here, to still be in place.
 */
package cn.ixvatra.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.SettingItemLayout;

/**
 * Binds SettingActivity's rows, badges and the audio switch. The views that got a listener are
 * kept so unbind can take it off again.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SettingActivity target;

  private View audioSwitchView;

  private View cacheClearView;

  private View aboutView;

  private View blackView;

  private View normView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The quoted text names the
    // field or method in that error message.
    view = Utils.findRequiredView(source, R.id.setting_item_audio_switch, "method 'onAudeoChange'");
    // The cast below fails at runtime unless the row with this id is a checkable CompoundButton.
    audioSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onAudeoChange(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_clear_cache, "field 'mCacheClear' and method 'onCacheClearClick'");
    // castView checks that the found view is a SettingItemLayout before it is stored on the
    // activity.
    target.mCacheClear = Utils.castView(view, R.id.setting_item_clear_cache, "field 'mCacheClear'", SettingItemLayout.class);
    cacheClearView = view;
    // A debouncing listener, so a quick burst of taps on this row gives a single
    // onCacheClearClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCacheClearClick(clicked);
      }
    });
    // Both badge views are bound as fields only, with no listener, so unbind just nulls them.
    target.mBlackNewView = Utils.findRequiredView(source, R.id.setting_item_black_new, "field 'mBlackNewView'");
    target.mNormNewView = Utils.findRequiredView(source, R.id.setting_item_norm_new, "field 'mNormNewView'");
    view = Utils.findRequiredView(source, R.id.setting_item_norm, "field 'mItemNorm' and method 'onItemNorm'");
    target.mItemNorm = Utils.castView(view, R.id.setting_item_norm, "field 'mItemNorm'", SettingItemLayout.class);
    normView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemNorm(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_about, "method 'onAboutClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_black, "method 'onBlackClick'");
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBlackClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_logout, "method 'onLogoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogoutClick(clicked);
      }
    });
  }

  /**
   * May run only once: a second call throws, as target is null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above stops any later call.
    this.target = null;

    // The activity keeps no view references once unbound.
    target.mCacheClear = null;
    target.mBlackNewView = null;
    target.mNormNewView = null;
    target.mItemNorm = null;

    ((CompoundButton) audioSwitchView).setOnCheckedChangeListener(null);
    audioSwitchView = null;
    // No null checks here: every listener view kept by the constructor must still be set when
    // unbind runs.
    cacheClearView.setOnClickListener(null);
    cacheClearView = null;
    normView.setOnClickListener(null);
    normView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    blackView.setOnClickListener(null);
    blackView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
