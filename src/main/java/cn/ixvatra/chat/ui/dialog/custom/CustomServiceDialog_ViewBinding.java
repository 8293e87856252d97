/*
 * Wires a CustomServiceDialog to its views. The message text view is bound into a field. The
 * cancel and OK buttons are only looked up so their clicks can be forwarded to onCancelClick and
 * oSureClick, and the dialog holds no fields for them. unbind clears the field and detaches both
 * listeners, and it may run only once.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class CustomServiceDialog_ViewBinding implements Unbinder {
  private CustomServiceDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public CustomServiceDialog_ViewBinding(final CustomServiceDialog target, View source) {
    this.target = target;

    View view;
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_service_tv_message, "field 'mTvMessage'", TextView.class);
    // The description names only the method because the button is not stored on the dialog; this
    // text appears in the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.dialog_tv_cancel, "method 'onCancelClick'");
    cancelView = view;
    // Debouncing drops rapid repeat taps, so oSureClick or onCancelClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_tv_ok, "method 'oSureClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oSureClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomServiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;

    // Both listeners are detached so the buttons stop referencing the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
