/*
 * Binds SwitchOfflineDialog to its layout. The online view goes into mOnlineView, and it and the
 * ignore view send clicks to the dialog through debouncing listeners. Both views are kept so
 * unbind can clear their listeners. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package cn.ixvatra.chat.module.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class SwitchOfflineDialog_ViewBinding implements Unbinder {
  private SwitchOfflineDialog target;

  private View switchOnlineView;

  private View ignoreView;

  @UiThread
  public SwitchOfflineDialog_ViewBinding(SwitchOfflineDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_switch_online, "field 'mOnlineView' and method 'onOnlineClick'");
    target.mOnlineView = Utils.castView(view, R.id.dialog_switch_online, "field 'mOnlineView'", TextView.class);
    switchOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOnlineClick(v);
      }
    });
    // The ignore view is looked up only to attach its click handler; no dialog field holds it.
    view = Utils.findRequiredView(source, R.id.dialog_switch_ignore, "method 'onIgnoreClick'");
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIgnoreClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchOfflineDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnlineView = null;

    switchOnlineView.setOnClickListener(null);
    switchOnlineView = null;
    ignoreView.setOnClickListener(null);
    ignoreView = null;
  }
}
