/*
 * Wires GiftFragment's views and click handlers from its inflated root, and clears them again. The
 * constructor finds each required view by id, stores it in the fragment's field, and routes clicks
 * on the send button and the charge view through DebouncingOnClickListener to onSendClick and
 * onRechargeClick. unbind drops these references and listeners.
 */
package cn.ixvatra.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View sendView;

  private View rechargeView;

  @UiThread
  public GiftFragment_ViewBinding(final GiftFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // field name appears in the error text.
    target.mGiftPager = Utils.findRequiredViewAsType(source, R.id.gift_page_layout_page, "field 'mGiftPager'", ViewPager.class);
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.gift_page_tv_recharge, "field 'mTvRecharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gift_page_btn_send, "field 'mBtnSend' and method 'onSendClick'");
    target.mBtnSend = Utils.castView(view, R.id.gift_page_btn_send, "field 'mBtnSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
    target.mTabViewStub = Utils.findRequiredViewAsType(source, R.id.gift_page_indicator_stub, "field 'mTabViewStub'", ViewStub.class);
    // This view gets a click handler but no field of its own.
    view = Utils.findRequiredView(source, R.id.gift_page_tv_charge, "method 'onRechargeClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRechargeClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftPager = null;
    target.mTvRecharge = null;
    target.mBtnSend = null;
    target.mTabViewStub = null;

    sendView.setOnClickListener(null);
    sendView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
