/*
 * Binds PushExitActivity's six display fields to their views by id. It wires the back button's
 * click to onBackClick through ButterKnife's debouncing listener. unbind clears those fields,
 * detaches the listener and throws if called a second time.
 */
package cn.ixvatra.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class PushExitActivity_ViewBinding implements Unbinder {
  private PushExitActivity target;

  /**
   * Back button view, kept only so unbind can remove its click listener; the activity has no field
   * for it.
   */
  private View viewBack;

  @UiThread
  public PushExitActivity_ViewBinding(final PushExitActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, when the id is absent from the layout
    // or the view has the wrong type.
    target.mIvExitGauss = Utils.findRequiredViewAsType(source, R.id.live_exit_iv_gauss, "field 'mIvExitGauss'", ImageView.class);
    target.mIvExitLogo = Utils.findRequiredViewAsType(source, R.id.live_exit_iv_logo, "field 'mIvExitLogo'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.live_exit_tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.live_exit_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCallPoint = Utils.findRequiredViewAsType(source, R.id.live_exit_call_point, "field 'mTvCallPoint'", TextView.class);
    target.mTvGiftPoint = Utils.findRequiredViewAsType(source, R.id.live_exit_gift_point, "field 'mTvGiftPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_exit_btn_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushExitActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvExitGauss = null;
    target.mIvExitLogo = null;
    target.mTvNickName = null;
    target.mTvTime = null;
    target.mTvCallPoint = null;
    target.mTvGiftPoint = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
