/*
 * Connects NickEditActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's fields. It also attaches listeners that forward the
 * text-change and click events to the activity's handlers. The views that get listeners are kept,
 * so unbind can detach those listeners and clear the activity's fields. unbind may run only once;
 * a second call throws.
 */
package cn.ixvatra.chat.ui.activity;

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

public class NickEditActivity_ViewBinding implements Unbinder {
  private NickEditActivity target;

  private View viewEditContent;

  /**
   * Kept so unbind can remove exactly this watcher from the edit field.
   */
  private TextWatcher viewEditContentTextWatcher;

  private View viewSave;

  private View viewClear;

  private View viewBack;

  @UiThread
  public NickEditActivity_ViewBinding(final NickEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.nickname_edit_tv_title, "field 'mTvTitle'", TextView.class);
    // The same view backs both the mEditContent field and the afterTextChanged handler, so it is
    // looked up once and cast separately.
    view = Utils.findRequiredView(source, R.id.nickname_edit_content, "field 'mEditContent' and method 'afterTextChanged'");
    target.mEditContent = Utils.castView(view, R.id.nickname_edit_content, "field 'mEditContent'", EditText.class);
    viewEditContent = view;
    // Only the after-change callback is forwarded; the other two stay empty because the activity
    // handles just that event.
    viewEditContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(viewEditContentTextWatcher);
    view = Utils.findRequiredView(source, R.id.nickname_edit_tv_save, "field 'mTvSave' and method 'onSaveClick'");
    target.mTvSave = Utils.castView(view, R.id.nickname_edit_tv_save, "field 'mTvSave'", TextView.class);
    viewSave = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onSaveClick, as do the
    // clear and back clicks below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_edit_clear, "field 'mInputClear' and method 'onClearClick'");
    target.mInputClear = Utils.castView(view, R.id.nickname_edit_clear, "field 'mInputClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClick(v);
      }
    });
    // The back button has no field in the activity; only its listener is set, and viewBack holds
    // the view for unbind.
    view = Utils.findRequiredView(source, R.id.nickname_edit_iv_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NickEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the check above instead of touching
    // cleared views.
    this.target = null;

    target.mTvTitle = null;
    target.mEditContent = null;
    target.mTvSave = null;
    target.mInputClear = null;

    ((TextView) viewEditContent).removeTextChangedListener(viewEditContentTextWatcher);
    viewEditContentTextWatcher = null;
    viewEditContent = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
