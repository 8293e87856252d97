/*
 * Connects SingleDialog's annotated fields and click method to its layout. The constructor looks
 * up both views, fails if either is missing, and wires the confirm click to onSureClick. unbind
 * clears those references and the listener.
 */
package cn.ixvatra.chat.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class SingleDialog_ViewBinding implements Unbinder
{
  private SingleDialog target;

  private View sureView;

  @UiThread
  public SingleDialog_ViewBinding(final SingleDialog target, View source)
  {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.single_tv_message, "field 'mTvContent'", TextView.class);
    // A single lookup of single_tv_ok serves both the mTvOk field and the click handler. The view
    // is kept in sureView so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.single_tv_ok, "field 'mTvOk' and method 'onSureClick'");
    target.mTvOk = Utils.castView(view, R.id.single_tv_ok, "field 'mTvOk'", TextView.class);
    sureView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so quick
    // repeated taps call onSureClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSureClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SingleDialog target = this.target;
    // Clearing target first makes a second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvOk = null;

    // Removing the listener stops a later click from reaching a dialog whose fields are already
    // null.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
