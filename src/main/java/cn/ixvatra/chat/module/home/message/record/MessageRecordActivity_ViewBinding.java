/*
 * Wires the activity's mSwipeRecycle field to the base_pull_recycleview view when constructed.
 * findRequiredViewAsType checks the view's type as it looks it up. unbind drops the target and
 * nulls that field.
 */
package cn.ixvatra.chat.module.home.message.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.pullfresh.MoreSwipeRecycleView;

public class MessageRecordActivity_ViewBinding implements Unbinder {
  private MessageRecordActivity target;

  @UiThread
  public MessageRecordActivity_ViewBinding(MessageRecordActivity target, View source) {
    this.target = target;

    target.mSwipeRecycle = Utils.findRequiredViewAsType(source, R.id.base_pull_recycleview, "field 'mSwipeRecycle'", MoreSwipeRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRecordActivity target = this.target;
    // The target is cleared before the field, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRecycle = null;
  }
}
