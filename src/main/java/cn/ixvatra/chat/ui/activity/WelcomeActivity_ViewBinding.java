/*
 * Connects WelcomeActivity's four view fields and three click handlers to the views inside a
 * source view, and undoes this in unbind. Every lookup goes through ButterKnife's required-view
 * helpers, so a missing id fails during construction with the quoted field or method text in the
 * error. Each click listener is a debouncing wrapper that forwards to onRetryClick, onHelloClick
 * or onJmpClick, and the three clickable views are kept so unbind can detach them.
 */
package cn.ixvatra.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private WelcomeActivity target;

  private View retryView;

  private View helloView;

  private View jmpView;

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.welcome_action_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.welcome_recycle_view, "field 'mRecycleView'", RecyclerView.class);
    // One lookup serves both the field and the listener; castView then checks the type against
    // TextView.
    view = Utils.findRequiredView(source, R.id.welcome_btn_retry, "field 'mBtnRetry' and method 'onRetryClick'");
    target.mBtnRetry = Utils.castView(view, R.id.welcome_btn_retry, "field 'mBtnRetry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_btn_hello, "field 'mBtnHello' and method 'onHelloClick'");
    target.mBtnHello = Utils.castView(view, R.id.welcome_btn_hello, "field 'mBtnHello'", TextView.class);
    helloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelloClick(v);
      }
    });
    // The skip view only gets a click listener and has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.welcome_action_tv_jmp, "method 'onJmpClick'");
    jmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJmpClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecycleView = null;
    target.mBtnRetry = null;
    target.mBtnHello = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    retryView.setOnClickListener(null);
    retryView = null;
    helloView.setOnClickListener(null);
    helloView = null;
    jmpView.setOnClickListener(null);
    jmpView = null;
  }
}
