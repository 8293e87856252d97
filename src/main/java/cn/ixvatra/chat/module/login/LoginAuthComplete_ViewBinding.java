/*
 * Extends the base completion binding with the sex RadioGroup and the complete button; unbind
 * clears these two fields, then lets the base clear its own, and a second call throws.
 */
package cn.ixvatra.chat.module.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class LoginAuthComplete_ViewBinding extends AbsLoginComplete_ViewBinding {
    private LoginAuthComplete target;

    @UiThread
    public LoginAuthComplete_ViewBinding(LoginAuthComplete target, View source) {
        // The base binding runs first and binds the fields AbsLoginComplete declares.
        super(target, source);
        this.target = target;

        target.mSexGroup = Utils.findRequiredViewAsType(source, R.id.login_radio_group, "field 'mSexGroup'", RadioGroup.class);
        target.mBtnComplete = Utils.findRequiredViewAsType(source, R.id.login_btn_complete, "field 'mBtnComplete'", Button.class);
    }

    @Override
    public void unbind() {
        LoginAuthComplete target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSexGroup = null;
        target.mBtnComplete = null;

        super.unbind();
    }
}
