/*
 * Binds the chat fragment's views by id into its fields and connects the input's text watcher and
 * four click listeners to the fragment's handler methods; unbind undoes all of it. The constructor
 * needs the inflated layout as source, and unbind may run only once.
 */
package cn.ixvatra.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.PtrClassicFrame;
import cn.ixvatra.chat.ui.widgets.ReSizeRelativeLayout;

public class MessageUserFragment_ViewBinding implements Unbinder {
  private MessageUserFragment target;

  /**
   * The views that carry listeners are kept so that unbind can detach them; the back button has no
   * fragment field, so this is its only reference.
   */
  private View editInputView;
  private TextWatcher editInputTextWatcher;
  private View sendView;
  private View giftView;
  private View videoView;
  private View backView;

  @UiThread
  public MessageUserFragment_ViewBinding(final MessageUserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout mismatch fails at bind time.
    target.mRootResizeLayout = Utils.findRequiredViewAsType(source, R.id.user_message_root_container, "field 'mRootResizeLayout'", ReSizeRelativeLayout.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.user_message_ptr_frame, "field 'mPtrFrame'", PtrClassicFrame.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_message_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.user_message_tv_title, "field 'mTvtitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.user_message_edit_input, "field 'mEditInput' and method 'afterTextChanged'");
    target.mEditInput = Utils.castView(view, R.id.user_message_edit_input, "field 'mEditInput'", EditText.class);
    editInputView = view;
    // Only the after-change callback is forwarded; TextWatcher requires the other two, and they do
    // nothing.
    editInputTextWatcher = new TextWatcher() {

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

      @Override public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.user_message_tv_send, "field 'mTvSend' and method 'onSendClick'");
    target.mTvSend = Utils.castView(view, R.id.user_message_tv_send, "field 'mTvSend'", TextView.class);
    sendView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onSendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_message_iv_gift, "field 'mIvGift' and method 'onGiftClick'");
    target.mIvGift = Utils.castView(view, R.id.user_message_iv_gift, "field 'mIvGift'", ImageView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGiftClick(p0);
      }
    });
    target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.user_message_bottom_content, "field 'mFrameContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_message_iv_video, "field 'mIvVideo' and method 'onVideoClick'");
    target.mIvVideo = Utils.castView(view, R.id.user_message_iv_video, "field 'mIvVideo'", ImageView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVideoClick(p0);
      }
    });
    // The back button is bound only for its click.
    view = Utils.findRequiredView(source, R.id.user_message_iv_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    MessageUserFragment target = this.target;
    // A second unbind throws, and target is cleared first so that the binder no longer holds the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's view references; the listeners are then removed from
    // the kept views.
    target.mRootResizeLayout = null;
    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.mTvtitle = null;
    target.mEditInput = null;
    target.mTvSend = null;
    target.mIvGift = null;
    target.mFrameContent = null;
    target.mIvVideo = null;

    ((TextView) editInputView).removeTextChangedListener(editInputTextWatcher);
    editInputTextWatcher = null;
    editInputView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
