/*
 * Binds the progress dialog's title view and progress bar from the inflated hierarchy, each one
 * required and type-checked, and clears both fields on unbind. A second unbind throws
 * IllegalStateException.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class ExProgressDialog_ViewBinding implements Unbinder {
  private ExProgressDialog target;

  @UiThread
  public ExProgressDialog_ViewBinding(ExProgressDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not of the
    // given class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.widget_tv_title, "field 'mTvTitle'", TextView.class);
    target.mShowProgress = Utils.findRequiredViewAsType(source, R.id.widget_progress_bar, "field 'mShowProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind detectable.
    this.target = null;

    target.mTvTitle = null;
    target.mShowProgress = null;
  }
}
