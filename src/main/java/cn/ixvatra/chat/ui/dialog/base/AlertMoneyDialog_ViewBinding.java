/*
 * Connects an AlertMoneyDialog to its inflated views. The constructor looks up each required view
 * by id, casts it into the dialog's fields, and routes the two button clicks to the dialog's
 * handlers. unbind reverses all of this exactly once. The quoted descriptions name the field and
 * method in the error raised when a required view is missing or has the wrong type.
 */
package cn.ixvatra.chat.ui.dialog.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class AlertMoneyDialog_ViewBinding implements Unbinder {
  private AlertMoneyDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public AlertMoneyDialog_ViewBinding(final AlertMoneyDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_unbind_message, "field 'mTvMessage'", TextView.class);
    // The OK and cancel views serve as both a field and a click source, so they are found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.dialog_tv_cancel, "field 'mTvCancel' and method 'onCancelClick'");
    target.mTvCancel = Utils.castView(view, R.id.dialog_tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
    // double tap reaches onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_tv_ok, "field 'mTvOk' and method 'onOkClick'");
    target.mTvOk = Utils.castView(view, R.id.dialog_tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertMoneyDialog target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mTvCancel = null;
    target.mTvOk = null;

    // Removing the listeners stops the buttons from holding references to the dialog through the
    // anonymous classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
