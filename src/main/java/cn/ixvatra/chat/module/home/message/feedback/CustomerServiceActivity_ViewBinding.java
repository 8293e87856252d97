/*
 * Connects CustomerServiceActivity's annotated fields and handlers to views inside source. It
 * looks up each required view by id, casts it, and forwards text changes and clicks to the
 * activity. It keeps the edit view, send view and watcher so unbind can detach them. unbind nulls
 * the activity's fields and removes both listeners. A second call throws IllegalStateException.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  /**
   * Kept so unbind can remove the watcher from this exact view.
   */
  private View editView;
  private TextWatcher textWatcher;
  private View sendView;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, using this description in the message.
    editView = Utils.findRequiredView(source, R.id.feedback_et_send, "field 'mEditMessasge' and method 'afterTextChanged'");
    target.mEditMessasge = Utils.castView(editView, R.id.feedback_et_send, "field 'mEditMessasge'", EditText.class);
    // Only afterTextChanged forwards to the activity; the other two callbacks are empty.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) editView).addTextChangedListener(textWatcher);
    sendView = Utils.findRequiredView(source, R.id.feedback_tv_send, "field 'mTvFeedback' and method 'onSendClick'");
    target.mTvFeedback = Utils.castView(sendView, R.id.feedback_tv_send, "field 'mTvFeedback'", TextView.class);
    // DebouncingOnClickListener filters rapid repeat clicks before calling onSendClick.
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSendClick(view);
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.feedback_ptr_fresh_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.feedback_pull_recycleview, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared first, so any repeat call sees null and throws.
    CustomerServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first. Then the watcher is removed from editView and the click listener
    // from sendView, so neither view calls into the activity afterwards.
    target.mEditMessasge = null;
    target.mTvFeedback = null;
    target.mPtrFrame = null;
    target.mRecycleView = null;

    ((TextView) editView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    editView = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
