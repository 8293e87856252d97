/*
 * Wires three clickable views of a UserOperatorDialog layout to its onBlackClick, onReportClick
 * and onCancelClick handlers, and undoes that wiring on unbind. The constructor must run on the UI
 * thread with an already inflated source view. unbind can be called only once, after which the
 * dialog is no longer reachable through these listeners.
 */
package cn.ixvatra.chat.module.otherpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class UserOperatorDialog_ViewBinding implements Unbinder {
  private UserOperatorDialog target;

  private View blackView;

  private View reportView;

  private View cancelView;

  @UiThread
  public UserOperatorDialog_ViewBinding(final UserOperatorDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text goes into the
    // error message. A layout without this view therefore fails at bind time rather than on the
    // first click.
    view =
        Utils.findRequiredView(source, R.id.dialog_user_handle_black, "method 'onBlackClick'");
    blackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlackClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.dialog_user_report, "method 'onReportClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.dialog_user_tv_cancel, "method 'onCancelClick'");
    cancelView = view;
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
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous classes that capture target, so the views stop
    // referencing the dialog.
    blackView.setOnClickListener(null);
    blackView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
