/*
 * Connects VipRechargeDialog's three buttons to its WeChat, Alipay and cancel click handlers, and
 * removes those listeners on unbind. Each button is kept in its own field so unbind can reach it.
 * Lookups go through Utils.findRequiredView, which fails with the quoted handler name when the id
 * is missing from the layout.
 */
package cn.ixvatra.chat.module.vipmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class VipRechargeDialog_ViewBinding implements Unbinder {
  private VipRechargeDialog target;

  private View view2131755586;

  private View view2131755587;

  private View view2131755588;

  @UiThread
  public VipRechargeDialog_ViewBinding(final VipRechargeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_vip_wxpay, "method 'onWxPayClick'");
    view2131755586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWxPayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_vip_alipay, "method 'onAliPayClick'");
    view2131755587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAliPayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_vip_cancel, "method 'onCancelClick'");
    view2131755588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops taps from calling into a dialog that may already be released.
    view2131755586.setOnClickListener(null);
    view2131755586 = null;
    view2131755587.setOnClickListener(null);
    view2131755587 = null;
    view2131755588.setOnClickListener(null);
    view2131755588 = null;
  }
}
