/*
 * Connects a RoomConnFragment to its inflated layout: the constructor finds the connect layout and
 * close icon in the source view, assigns them to the fragment and sends close-icon clicks to
 * onCloseClick. The close view is also kept here so unbind can remove its listener after the
 * fragment fields are nulled.
 */
package cn.ixvatra.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class RoomConnFragment_ViewBinding implements Unbinder {
  private RoomConnFragment target;

  private View closeView;

  @UiThread
  public RoomConnFragment_ViewBinding(final RoomConnFragment target, View source) {
    this.target = target;

    View view;
    target.mRevLayout = Utils.findRequiredViewAsType(source, R.id.room_connect_layout, "field 'mRevLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.room_connect_iv_close, "field 'mIvClose' and method 'onCloseClick'");
    target.mIvClose = Utils.castView(view, R.id.room_connect_iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls doClick.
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
    RoomConnFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRevLayout = null;
    target.mIvClose = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
