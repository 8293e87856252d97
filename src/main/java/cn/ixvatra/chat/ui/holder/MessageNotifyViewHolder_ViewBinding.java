/*
 * Binds the single message text view of MessageNotifyViewHolder and clears it on unbind.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class MessageNotifyViewHolder_ViewBinding implements Unbinder {
  private MessageNotifyViewHolder target;

  @UiThread
  public MessageNotifyViewHolder_ViewBinding(MessageNotifyViewHolder target, View source) {
    this.target = target;

    // The view is required, so a layout without this id throws when the holder is constructed.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.message_user_tv_message, "field 'mTvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyViewHolder target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
  }
}
