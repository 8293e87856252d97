/*
 * Binds a PushPreFragment's views and click handlers from an inflated layout, and clears them
 * again on unbind. The constructor looks up each required view by id and stores it in the
 * fragment's fields. It attaches debounced click listeners for follow, call and refuse, and keeps
 * those three clickable views here so that unbind can detach their listeners. unbind works once;
 * afterwards the fragment's bound fields are null, and a second call throws.
 */
package cn.ixvatra.chat.module.live.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.ShadowImageView;

public class PushPreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and uses that to detect a second call.
   */
  private PushPreFragment target;

  private View followView;

  private View callView;

  private View refuseView;

  @UiThread
  public PushPreFragment_ViewBinding(final PushPreFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time when the id is absent from the layout, naming the
    // field in its message.
    target.mRootLayer = Utils.findRequiredViewAsType(source, R.id.fragment_answer_root_layer, "field 'mRootLayer'", ViewGroup.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.live_push_tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.live_push_iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mIvGauss = Utils.findRequiredViewAsType(source, R.id.live_push_iv_gauss, "field 'mIvGauss'", ShadowImageView.class);
    // The follow icon is both a field and a click target, so it is found once as a plain View. It
    // is then cast for the field and kept here so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.live_push_iv_follow, "field 'mIvFollow' and method 'onFollowClick'");
    target.mIvFollow = Utils.castView(view, R.id.live_push_iv_follow, "field 'mIvFollow'", ImageView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowClick(v);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.live_push_tv_price, "field 'mTvPrice'", TextView.class);
    // The call and refuse buttons have no field on the fragment; only their click listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.live_push_btn_call, "method 'onBtnCall'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCall(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_push_btn_refuse, "method 'onBtnRefuse'");
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRefuse(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushPreFragment target = this.target;
    // A second unbind throws rather than silently clearing state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayer = null;
    target.mTvNickName = null;
    target.mIvLogo = null;
    target.mIvGauss = null;
    target.mIvFollow = null;
    target.mTvPrice = null;

    // The listeners are removed so the views stop referencing the fragment through the anonymous
    // click handlers.
    followView.setOnClickListener(null);
    followView = null;
    callView.setOnClickListener(null);
    callView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
  }
}
