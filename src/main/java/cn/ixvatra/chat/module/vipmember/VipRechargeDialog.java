/*
 * Bottom dialog with WeChat Pay, Alipay and cancel buttons. Each pay button asks the PayListener
 * to start payment. The dialog closes only when the listener returns true, or when no listener is
 * set.
 */
package cn.ixvatra.chat.module.vipmember;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.dialog.base.AbsBaseBottomDialog2;

public class VipRechargeDialog extends AbsBaseBottomDialog2 {
  private PayListener listener;

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_vip_recharge;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding here connects the three click handlers once the layout exists.
    ButterKnife.bind(this);
  }

  @OnClick(R.id.dialog_vip_wxpay)
  public void onWxPayClick(View view) {
    boolean isDismiss = true;
    if (listener != null) {
      isDismiss = listener.payWithWeChat();
    }
    if (isDismiss) {
      dismiss();
    }
  }

  @OnClick(R.id.dialog_vip_alipay)
  public void onAliPayClick(View view) {
    boolean isDismiss = true;
    if (listener != null) {
      isDismiss = listener.payWithAlipay();
    }
    if (isDismiss) {
      dismiss();
    }
  }

  @OnClick(R.id.dialog_vip_cancel)
  public void onCancelClick(View view) {
    dismiss();
  }

  @Override
  public void release() {
    // With the listener dropped, later pay taps just close the dialog.
    listener = null;
  }

  protected VipRechargeDialog() {
    super(null);
  }

  public interface PayListener {
    boolean payWithWeChat();

    boolean payWithAlipay();
  }
}
