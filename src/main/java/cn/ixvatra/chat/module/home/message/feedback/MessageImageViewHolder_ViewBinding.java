/*
 * Assigns each MessageImageViewHolder field from source by id, casting to ImageView or TextView.
 * It throws if a required view is missing or has the wrong type. unbind nulls every field and the
 * target reference, and a second call throws IllegalStateException.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class MessageImageViewHolder_ViewBinding implements Unbinder {
  private MessageImageViewHolder target;

  @UiThread
  public MessageImageViewHolder_ViewBinding(MessageImageViewHolder target, View source) {
    this.target = target;

    // mParent is taken as a plain View, so no cast is applied to it.
    target.mParent = Utils.findRequiredView(source, R.id.feedback_ll_content, "field 'mParent'");
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.feedback_iv_logo, "field 'mIvLogo'", ImageView.class);
    // The view with id feedback_tv_image is cast to ImageView, so the layout must declare an
    // ImageView there.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.feedback_tv_image, "field 'mIvImage'", ImageView.class);
    target.mTvShowTime = Utils.findRequiredViewAsType(source, R.id.feedback_tv_show_time, "field 'mTvShowTime'", TextView.class);
    target.mTvRecvMessage = Utils.findRequiredViewAsType(source, R.id.feedback_tv_text, "field 'mTvRecvMessage'", TextView.class);
    target.mTvLink = Utils.findRequiredViewAsType(source, R.id.feedback_tv_link, "field 'mTvLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeat unbind throw.
    this.target = null;

    target.mParent = null;
    target.mIvLogo = null;
    target.mIvImage = null;
    target.mTvShowTime = null;
    target.mTvRecvMessage = null;
    target.mTvLink = null;
  }
}
