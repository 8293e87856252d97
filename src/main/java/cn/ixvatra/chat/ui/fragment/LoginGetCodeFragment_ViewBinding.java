/*
 * Wires LoginGetCodeFragment's four views and two click routes from its inflated root, and clears
 * them again. The constructor finds each required view by id, stores it in the fragment's field,
 * and sends debounced clicks on the get-code button and the problem link to onGetCodeClick and
 * onProblemClick. unbind nulls the fields and detaches both listeners.
 */
package cn.ixvatra.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.ClearInputView;

public class LoginGetCodeFragment_ViewBinding implements Unbinder {
  private LoginGetCodeFragment target;

  /**
   * Held only so unbind can detach the get-code click listener.
   */
  private View getCodeView;

  private View problemView;

  @UiThread
  public LoginGetCodeFragment_ViewBinding(final LoginGetCodeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a ClearInputView, naming the field in the
    // message.
    target.mClearInput = Utils.findRequiredViewAsType(source, R.id.login_clear_input, "field 'mClearInput'", ClearInputView.class);
    view = Utils.findRequiredView(source, R.id.login_btn_get_code, "field 'mBtnGetCode' and method 'onGetCodeClick'");
    target.mBtnGetCode = Utils.castView(view, R.id.login_btn_get_code, "field 'mBtnGetCode'", Button.class);
    getCodeView = view;
    // DebouncingOnClickListener drops a second click that follows straight after the first, on top
    // of the fragment disabling the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetCodeClick(v);
      }
    });
    // Bound as a field only; no click handler is attached to it here.
    target.mInputClear = Utils.findRequiredViewAsType(source, R.id.intput_edit_clear, "field 'mInputClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_btn_problem, "field 'mLoginProblem' and method 'onProblemClick'");
    target.mLoginProblem = Utils.castView(view, R.id.login_btn_problem, "field 'mLoginProblem'", TextView.class);
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProblemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginGetCodeFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearInput = null;
    target.mBtnGetCode = null;
    target.mInputClear = null;
    target.mLoginProblem = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the fragment through them.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    problemView.setOnClickListener(null);
    problemView = null;
  }
}
