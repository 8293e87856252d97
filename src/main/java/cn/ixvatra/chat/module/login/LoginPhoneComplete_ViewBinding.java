/*
 * Wires LoginPhoneComplete's code input, countdown label and back link to their views, and routes
 * back-link clicks to onStepBack through a debouncing listener that ignores rapid repeated taps.
 * The parent binding handles the inherited fields; unbind releases these before delegating to it.
 */
package cn.ixvatra.chat.module.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class LoginPhoneComplete_ViewBinding extends AbsLoginComplete_ViewBinding {
    private LoginPhoneComplete target;

    private View stepBackView;

    @UiThread
    public LoginPhoneComplete_ViewBinding(final LoginPhoneComplete target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_edt_input_phone, "field 'mVerifyCode'", EditText.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.login_tv_count_down, "field 'mTvCountDown'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login_tv_back, "field 'mTvStepBack' and method 'onStepBack'");
        target.mTvStepBack = Utils.castView(view, R.id.login_tv_back, "field 'mTvStepBack'", TextView.class);
        // The click source is kept so unbind can clear its listener; findRequiredView throws if
        // the layout lacks the id.
        stepBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStepBack(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginPhoneComplete target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVerifyCode = null;
        target.mTvCountDown = null;
        target.mTvStepBack = null;

        stepBackView.setOnClickListener(null);
        stepBackView = null;

        super.unbind();
    }
}
