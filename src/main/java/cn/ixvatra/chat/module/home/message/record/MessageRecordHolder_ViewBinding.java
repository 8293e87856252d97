/*
 * Looks up all six of the holder's child views by id with findRequiredViewAsType, which checks
 * each type, and assigns them to the holder's fields. The types are ImageView, MessageCallTip and
 * TextView. unbind clears the target reference first and then nulls every field.
 */
package cn.ixvatra.chat.module.home.message.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class MessageRecordHolder_ViewBinding implements Unbinder {
  private MessageRecordHolder target;

  @UiThread
  public MessageRecordHolder_ViewBinding(MessageRecordHolder target, View source) {
    this.target = target;

    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.message_record_iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.message_record_tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.message_record_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCallTip = Utils.findRequiredViewAsType(source, R.id.message_record_tv_call, "field 'mTvCallTip'", MessageCallTip.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.message_record_tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvLiao = Utils.findRequiredViewAsType(source, R.id.message_record_tv_liao, "field 'mTvLiao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRecordHolder target = this.target;
    // Because the target is cleared before the fields, calling unbind a second time throws
    // IllegalStateException instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvNickName = null;
    target.mTvTime = null;
    target.mTvCallTip = null;
    target.mTvDuration = null;
    target.mTvLiao = null;
  }
}
