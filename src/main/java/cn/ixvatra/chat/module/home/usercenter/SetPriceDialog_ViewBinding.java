/*
 * Wires SetPriceDialog to its layout. The constructor finds the recycler, notify and cancel views
 * and stores them in the dialog's fields, then attaches debounced click handlers that forward to
 * onRetryClick, onCancelClick and onFrameClick. unbind clears those fields and listeners, and it
 * may run only once.
 */
package cn.ixvatra.chat.module.home.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class SetPriceDialog_ViewBinding implements Unbinder {
  private SetPriceDialog target;

  private View retryView;

  private View cancelView;

  private View frameRootView;

  @UiThread
  public SetPriceDialog_ViewBinding(SetPriceDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent from the layout. The quoted text names the
    // field in that error.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.dialog_labels_recycle, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dialog_tv_retry, "field 'mTvNotify' and method 'onRetryClick'");
    target.mTvNotify = Utils.castView(view, R.id.dialog_tv_retry, "field 'mTvNotify'", TextView.class);
    // Each clickable view is kept so unbind can remove its listener later.
    retryView = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so one tap
    // triggers at most one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetryClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_labels_tv_cancel, "field 'mTvCancel' and method 'onCancelClick'");
    target.mTvCancel = Utils.castView(view, R.id.dialog_labels_tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick(clicked);
      }
    });
    // The frame root has no field in the dialog. Only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.dialog_frame_root, "method 'onFrameClick'");
    frameRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFrameClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPriceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already cleared.
    this.target = null;

    target.mRecycleView = null;
    target.mTvNotify = null;
    target.mTvCancel = null;

    // Removing the listeners stops the views from still calling into the dialog after unbinding.
    retryView.setOnClickListener(null);
    retryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    frameRootView.setOnClickListener(null);
    frameRootView = null;
  }
}
