/*
 * Assigns the activity's two view fields from views found by id under the given root and throws if
 * either is missing or of the wrong type. unbind clears both fields and the stored target, so a
 * second call throws.
 */
package cn.ixvatra.chat.module.assess.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.ui.widgets.PtrClassicFrame;

public class AssessActivity_ViewBinding implements Unbinder {
  private AssessActivity target;

  @UiThread
  public AssessActivity_ViewBinding(AssessActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message when this view cannot be found
    // or cast.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_assess_fresh_frame, "field 'mPtrFrame'", PtrClassicFrame.class);
    target.mMoreRecycle = Utils.findRequiredViewAsType(source, R.id.assess_pull_recycleview, "field 'mMoreRecycle'", MoreRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mMoreRecycle = null;
  }
}
