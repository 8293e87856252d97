/*
 * Signs a user in through Facebook and trades the access token for the server's login reply,
 * posted on the RxBus. login registers a callback on the shared LoginManager and opens Facebook's
 * login. The host must pass its activity results to onActivityResult, which routes them through
 * the CallbackManager to onSuccess, onCancel or onError. onSuccess hands the token to
 * handleAccessToken, which calls the server and relays its reply.
 */
package com.evvovo.login;

import android.app.Activity;
import android.content.Intent;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import com.evvovo.loginauth.MobileLoginAuth;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.hwangjr.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.utils.LogUtils;

/**
 * Signs in with Facebook for an access token, sends it to the server's Facebook login and posts
 * the reply on LOGIN_AUTH_FACEBOOK, as GoogleLoginHandler does for Google: the login info JSON on
 * success, text starting with "error: " on failure. A cancelled or failed Facebook login posts
 * LOGIN_AUTH_ERROR.
 */
public class FacebookLogin implements MobileLoginAuth {

    private CallbackManager callbackManager;

    @Override
    public void login(Activity activity) {
        // The callback is registered only when no manager exists, so repeated logins reuse it.
        // After release, the next login makes a new manager and registers a new callback.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    handleAccessToken(result.getAccessToken());
                }

                @Override
                public void onCancel() {
                    RxBus.get().post("LOGIN_AUTH_ERROR", "Facebook授权取消!");
                }

                @Override
                public void onError(FacebookException error) {
                    RxBus.get().post("LOGIN_AUTH_ERROR", "Facebook授权异常!");
                }
            });
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    /**
     * The Facebook app answers through the host's activity result (request code 64206).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before login or after release are dropped, since no manager exists
        // to route them.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void release() {
        // Once the manager is dropped, activity results are ignored until login runs again.
        callbackManager = null;
    }

    private void handleAccessToken(AccessToken token) {
        String address = AppConfig.getJavaWebAddress() + "/login/facebook";
        HttpParams httpParams = new HttpParams();
        // The server gets the token string as accesstoken and the Facebook user id as openid.
        httpParams.addParam("accesstoken", token.getToken());
        httpParams.addParam("openid", token.getUserId());
        HttpManager.requestObservable(address, httpParams, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        RxBus.get().post("LOGIN_AUTH_FACEBOOK", (String) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Listeners of LOGIN_AUTH_FACEBOOK receive failures as "error: " plus the
                        // throwable's text, e.g. "error: java.net.SocketTimeoutException". They
                        // must check that prefix before reading the reply as login JSON.
                        super.onError(e);
                        RxBus.get().post("LOGIN_AUTH_FACEBOOK", "error: " + e);
                        LogUtils.logError("LoginFacebook", "facebook login error " + e);
                    }
                });
    }
}
