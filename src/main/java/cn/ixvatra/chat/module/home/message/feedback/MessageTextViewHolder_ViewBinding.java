/*
 * Assigns each MessageTextViewHolder field from source by id, casting to ImageView or TextView,
 * and throws if a required view is absent or of the wrong type. unbind clears target first and
 * then nulls the fields, so a second unbind throws IllegalStateException.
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

public class MessageTextViewHolder_ViewBinding implements Unbinder {
  private MessageTextViewHolder target;

  @UiThread
  public MessageTextViewHolder_ViewBinding(MessageTextViewHolder target, View source) {
    this.target = target;

    // mParent is taken as a plain View, so any view type is accepted for feedback_ll_content.
    target.mParent = Utils.findRequiredView(source, R.id.feedback_ll_content, "field 'mParent'");
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.feedback_iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvShowTime = Utils.findRequiredViewAsType(source, R.id.feedback_tv_show_time, "field 'mTvShowTime'", TextView.class);
    target.mTvRecvMessage = Utils.findRequiredViewAsType(source, R.id.feedback_tv_text, "field 'mTvRecvMessage'", TextView.class);
    target.mTvLink = Utils.findRequiredViewAsType(source, R.id.feedback_tv_link, "field 'mTvLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeping the target in a local lets the fields be cleared after this.target has been reset.
    MessageTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParent = null;
    target.mIvLogo = null;
    target.mTvShowTime = null;
    target.mTvRecvMessage = null;
    target.mTvLink = null;
  }
}
