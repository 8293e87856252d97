/*
 * Binds ChatTipDialog's three view fields from a source view and routes clicks on the commit and
 * later views through debouncing listeners to onSetTipClick and onLaterClick; unbind clears those
 * fields and listeners, once.
 */
package cn.ixvatra.chat.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;

public class ChatTipDialog_ViewBinding implements Unbinder {
  private ChatTipDialog target;

  private View commitView;

  private View laterView;

  @UiThread
  public ChatTipDialog_ViewBinding(ChatTipDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, naming the field or method
    // in the message.
    target.mAssessFrame = Utils.findRequiredViewAsType(source, R.id.dialog_chat_tip_frame, "field 'mAssessFrame'", AssessFrame.class);
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.dialog_chat_tip_loading, "field 'mTvLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_chat_tip_tv_ok, "field 'mTvCommit' and method 'onSetTipClick'");
    target.mTvCommit = Utils.castView(view, R.id.dialog_chat_tip_tv_ok, "field 'mTvCommit'", TextView.class);
    // The commit and later views are kept so that unbind can remove their listeners.
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetTipClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_chat_tip_later, "method 'onLaterClick'");
    laterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaterClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatTipDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAssessFrame = null;
    target.mTvLoading = null;
    target.mTvCommit = null;

    commitView.setOnClickListener(null);
    commitView = null;
    laterView.setOnClickListener(null);
    laterView = null;
  }
}
