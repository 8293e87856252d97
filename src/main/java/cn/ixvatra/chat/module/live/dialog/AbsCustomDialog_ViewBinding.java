/*
 * ButterKnife binding for AbsCustomDialog. It finds the message, cancel and OK views by id, stores
 * them in the dialog's fields, and routes clicks on the two buttons to onCancelClick and
 * onOkClick. unbind undoes all of this and throws if it is called twice.
 */
package cn.ixvatra.chat.module.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class AbsCustomDialog_ViewBinding implements Unbinder {
  private AbsCustomDialog target;

  private View cancelView;
  private View okView;

  @UiThread
  public AbsCustomDialog_ViewBinding(final AbsCustomDialog target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the quoted field if its id is missing from
    // the layout.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_unbind_message, "field 'mTvMessage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_tv_cancel, "field 'mTvCancel' and method 'onCancelClick'");
    target.mTvCancel = Utils.castView(view, R.id.dialog_tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores clicks that follow another one too closely, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_tv_ok, "field 'mTvOk' and method 'onOkClick'");
    target.mTvOk = Utils.castView(view, R.id.dialog_tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsCustomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already nulled.
    this.target = null;

    target.mTvMessage = null;
    target.mTvCancel = null;
    target.mTvOk = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
