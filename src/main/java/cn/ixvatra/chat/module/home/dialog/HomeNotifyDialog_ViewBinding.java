/*
 * Binds HomeNotifyDialog to its layout. It looks up the logo, know-button and close views, puts
 * the first two into the dialog's fields and sends each click to the matching dialog handler
 * through a debouncing listener. Each view is kept so unbind can remove its listener. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package cn.ixvatra.chat.module.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class HomeNotifyDialog_ViewBinding implements Unbinder {
  private HomeNotifyDialog target;

  private View logoView;

  private View knowView;

  private View closeView;

  @UiThread
  public HomeNotifyDialog_ViewBinding(HomeNotifyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given message if the id is missing from the layout, and
    // castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.dialog_notify_iv_logo, "field 'mOnlineView' and method 'onLogoClick'");
    target.mOnlineView = Utils.castView(view, R.id.dialog_notify_iv_logo, "field 'mOnlineView'", ImageView.class);
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_notify_btn_know, "field 'mBtnKown' and method 'onKnowClick'");
    target.mBtnKown = Utils.castView(view, R.id.dialog_notify_btn_know, "field 'mBtnKown'", ImageView.class);
    knowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnowClick(v);
      }
    });
    // The close view fills no field; it only gets a click handler.
    view = Utils.findRequiredView(source, R.id.dialog_notify_iv_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNotifyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a repeated unbind fail at the check above.
    this.target = null;

    target.mOnlineView = null;
    target.mBtnKown = null;

    logoView.setOnClickListener(null);
    logoView = null;
    knowView.setOnClickListener(null);
    knowView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
