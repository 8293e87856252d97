/*
 * Binds LoginActivity's views for ButterKnife.bind: four ImageView and FrameLayout fields are
 * looked up by id, and five views get debounced click listeners that call the activity's handlers.
 * The clickable views are kept so unbind can detach their listeners and clear the activity's
 * fields. unbind works only once, because it clears target first.
 */
package cn.ixvatra.chat.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept only so unbind can remove the listeners it set.
     */
    private View loginFragmentPage;
    private View loginBtnGoogle;
    private View loginAuthWeixin;
    private View loginAuthQq;
    private View loginAuthWeibo;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing or has another view type, so the layout
        // must contain all four.
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.login_iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'mIvHead'", ImageView.class);
        target.mLoginSwitch = Utils.findRequiredViewAsType(source, R.id.login_switch, "field 'mLoginSwitch'", ImageView.class);
        target.mAuthLoginFrame = Utils.findRequiredViewAsType(source, R.id.login_fl_container, "field 'mAuthLoginFrame'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.login_fragment_page, "method 'onPageClick'");
        loginFragmentPage = view;
        // Each listener forwards the click to the matching LoginActivity method; ButterKnife's
        // debouncing drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPageClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn_google, "method 'onGoogleLoginClick'");
        loginBtnGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoogleLoginClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_auth_weixin, "method 'onWeixinClick'");
        loginAuthWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWeixinClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_auth_qq, "method 'onQQClick'");
        loginAuthQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQQClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_auth_weibo, "method 'onWeiBoClick'");
        loginAuthWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWeiBoClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLogo = null;
        target.mIvHead = null;
        target.mLoginSwitch = null;
        target.mAuthLoginFrame = null;

        // Removing the listeners stops the views from holding on to the activity.
        loginFragmentPage.setOnClickListener(null);
        loginFragmentPage = null;
        loginBtnGoogle.setOnClickListener(null);
        loginBtnGoogle = null;
        loginAuthWeixin.setOnClickListener(null);
        loginAuthWeixin = null;
        loginAuthQq.setOnClickListener(null);
        loginAuthQq = null;
        loginAuthWeibo.setOnClickListener(null);
        loginAuthWeibo = null;
    }
}
