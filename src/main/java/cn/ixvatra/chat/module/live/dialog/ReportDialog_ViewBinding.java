/*
 * Binds ReportDialog's three view fields from its layout and routes the cancel view's clicks to
 * onCancelClick through a debouncing listener. unbind reverses this and may run only once.
 */
package cn.ixvatra.chat.module.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class ReportDialog_ViewBinding implements Unbinder {
  private View cancelView;

  private ReportDialog target;

  @UiThread
  public ReportDialog_ViewBinding(ReportDialog target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.dialog_list_recycle, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dialog_list_tv_cancel, "field 'mTvCancel' and method 'onCancelClick'");
    target.mTvCancel = Utils.castView(view, R.id.dialog_list_tv_cancel, "field 'mTvCancel'", TextView.class);
    // Kept so that unbind can remove the click listener later.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    // Only looked up here; its click listener is set by the dialog itself when a retry is offered.
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.dialog_loading_notify, "field 'mTvLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mTvCancel = null;
    target.mTvLoading = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
