/*
 * Test screen for third-party sign-in. Each button releases the current LoginAuthHandler, installs
 * a Google or Facebook one and starts its login, and activity results are later forwarded to
 * whichever handler is current.
 */
package cn.ixvatra.chat.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ixvatra.chat.ui.base.AbsSuperActivity;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.evvovo.login.FacebookLogin;
import com.evvovo.loginauth.LoginAuthHandler;
import com.evvovo.loginauth.R;
import com.evvovo.logingoogle.GoogleLoginHandler;

public class TestLoginAuthActivity extends AbsSuperActivity {

    private LoginAuthHandler loginHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_login_auth;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The Facebook SDK is initialised and app events are activated here, so both are ready
        // before the Facebook button can be pressed.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    public void onLoginAuthClick(View view) {
        releasePrevious();
        loginHandler = new GoogleLoginHandler();
        loginHandler.login(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginHandler != null) {
            loginHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void releasePrevious() {
        if (loginHandler != null) {
            loginHandler.release();
        }
    }

    public void onFaceBookLogin(View view) {
        releasePrevious();
        loginHandler = new FacebookLogin();
        loginHandler.login(this);
    }
}
