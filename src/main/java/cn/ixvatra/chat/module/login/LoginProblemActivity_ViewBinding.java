/*
 * Attaches a debounced click listener to the problem panel that calls onProblemClick, and keeps
 * the panel so unbind can remove the listener. Unlike the fragment binding, it binds no fields,
 * only the click handler.
 */
package cn.ixvatra.chat.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class LoginProblemActivity_ViewBinding implements Unbinder {
    private LoginProblemActivity target;

    private View problemView;

    @UiThread
    public LoginProblemActivity_ViewBinding(final LoginProblemActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.login_problem_frame_layer, "method 'onProblemClick'");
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
        // Throws on a repeated unbind; target is nulled on the first call, so this check trips on
        // the second.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        problemView.setOnClickListener(null);
        problemView = null;
    }
}
