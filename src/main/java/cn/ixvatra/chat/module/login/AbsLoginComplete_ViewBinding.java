/*
 * Connects the login-complete fragment's annotated fields to views found under a source view, and
 * routes clicks on the complete button to onCompleteClick. The constructor looks up each required
 * view by id and casts it to the field's type. unbind clears every field and the click listener,
 * and can run only once. The button is kept in its own field so unbind can detach its listener.
 */
package cn.ixvatra.chat.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class AbsLoginComplete_ViewBinding implements Unbinder {
  private AbsLoginComplete target;

  private View view2131755631;

  @UiThread
  public AbsLoginComplete_ViewBinding(final AbsLoginComplete target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    target.mTvLoginTitle = Utils.findRequiredViewAsType(source, R.id.login_tv_title, "field 'mTvLoginTitle'", TextView.class);
    target.mSexGroup = Utils.findRequiredViewAsType(source, R.id.login_radio_group, "field 'mSexGroup'", RadioGroup.class);
    View view;
    // The button is looked up once as a plain View, then cast for the field and also kept so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.login_btn_complete, "field 'mBtnComplete' and method 'onCompleteClick'");
    target.mBtnComplete = Utils.castView(view, R.id.login_btn_complete, "field 'mBtnComplete'", Button.class);
    view2131755631 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClick(p0);
      }
    });
    target.mInvitationFrame = Utils.findRequiredViewAsType(source, R.id.login_invitate_code_frame, "field 'mInvitationFrame'", FrameLayout.class);
    target.mSexFrame = Utils.findRequiredViewAsType(source, R.id.login_setting_sex_frame, "field 'mSexFrame'", FrameLayout.class);
    target.mSexTip = Utils.findRequiredViewAsType(source, R.id.login_tv_sex_tip, "field 'mSexTip'", TextView.class);
    target.mInvitationCode = Utils.findRequiredViewAsType(source, R.id.login_edit_invitate_code, "field 'mInvitationCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsLoginComplete target = this.target;
    // Because target is cleared below, a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLoginTitle = null;
    target.mSexGroup = null;
    target.mBtnComplete = null;
    target.mInvitationFrame = null;
    target.mSexFrame = null;
    target.mSexTip = null;
    target.mInvitationCode = null;

    // Removing the listener stops the button from keeping the fragment reachable through the
    // anonymous listener.
    view2131755631.setOnClickListener(null);
    view2131755631 = null;
  }
}
