/*
 * Connects PlayExitActivity's view fields and handlers to a view hierarchy. The constructor looks
 * up each view by id, assigns it to the activity, forwards afterTextChanged from the comment
 * field, and routes debounced clicks on the commit and follow views. The views carrying listeners
 * are kept in fields so unbind can detach them, and unbind also clears every activity field the
 * constructor set.
 */
package cn.ixvatra.chat.module.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;
import cn.ixvatra.chat.ui.widgets.ReSizeRelativeLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PlayExitActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private PlayExitActivity target;

  private View editInputView;

  private TextWatcher editInputTextWatcher;

  private View commitButtonView;

  private View attentionView;

  @UiThread
  public PlayExitActivity_ViewBinding(final PlayExitActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // the wrong type, so a layout mismatch shows up at bind time.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.play_exit_iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.play_exit_tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.play_exit_rating_bar, "field 'mRatingBar'", MaterialRatingBar.class);
    target.mAssessFrame = Utils.findRequiredViewAsType(source, R.id.play_exit_assess_frame, "field 'mAssessFrame'", AssessFrame.class);
    // Looked up once and used both for the field and for the text watcher; the description names
    // both so a failure points at each use.
    view = Utils.findRequiredView(source, R.id.play_exit_edit_assess, "field 'mEditInput' and method 'afterTextChanged'");
    target.mEditInput = Utils.castView(view, R.id.play_exit_edit_assess, "field 'mEditInput'", EditText.class);
    editInputView = view;
    // Only afterTextChanged is forwarded; the other two callbacks are left empty.
    editInputTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(editInputTextWatcher);
    target.mEditLength = Utils.findRequiredViewAsType(source, R.id.play_exit_edit_length, "field 'mEditLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_exit_btn_commit, "field 'mBtnCommit' and method 'onCommitClick'");
    target.mBtnCommit = Utils.castView(view, R.id.play_exit_btn_commit, "field 'mBtnCommit'", TextView.class);
    commitButtonView = view;
    // The debouncing listener filters rapid repeated taps before calling onCommitClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCommitClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention_id, "field 'mTvAttention' and method 'follow'");
    target.mTvAttention = Utils.castView(view, R.id.tv_attention_id, "field 'mTvAttention'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.follow(clicked);
      }
    });
    target.mResizeLayout = Utils.findRequiredViewAsType(source, R.id.play_exit_resize_layout, "field 'mResizeLayout'", ReSizeRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayExitActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvNickname = null;
    target.mRatingBar = null;
    target.mAssessFrame = null;
    target.mEditInput = null;
    target.mEditLength = null;
    target.mBtnCommit = null;
    target.mTvAttention = null;
    target.mResizeLayout = null;

    ((TextView) editInputView).removeTextChangedListener(editInputTextWatcher);
    editInputTextWatcher = null;
    editInputView = null;
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
  }
}
