/*
 * Assigns the five gift-message views of MessageGiftViewHolder from the item view and clears them
 * again on unbind; no listeners are attached.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class MessageGiftViewHolder_ViewBinding implements Unbinder {
  private MessageGiftViewHolder target;

  @UiThread
  public MessageGiftViewHolder_ViewBinding(MessageGiftViewHolder target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of the wrong class throws at bind
    // time, and the error message names the field.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.message_user_iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvShowTime = Utils.findRequiredViewAsType(source, R.id.message_tv_show_time, "field 'mTvShowTime'", TextView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.user_message_iv_gift, "field 'mIvGift'", ImageView.class);
    target.mTvGiftTip = Utils.findRequiredViewAsType(source, R.id.user_message_tv_tip, "field 'mTvGiftTip'", TextView.class);
    target.mTvGiftPoint = Utils.findRequiredViewAsType(source, R.id.user_message_tv_point, "field 'mTvGiftPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageGiftViewHolder target = this.target;
    // Calling unbind a second time throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's fields are cleared; the views themselves are left as they are.
    target.mIvLogo = null;
    target.mTvShowTime = null;
    target.mIvGift = null;
    target.mTvGiftTip = null;
    target.mTvGiftPoint = null;
  }
}
