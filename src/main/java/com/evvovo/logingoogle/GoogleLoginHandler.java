/*
 * Signs the user in with a Google account and exchanges the resulting id token with the app
 * server. login builds sign-in options asking for email and an id token and launches the sign-in
 * screen with request code 9001. The host activity must forward its results to onActivityResult,
 * which reads the account and sends its token to "/login/google". The server's reply string, or a
 * text starting with "error: ", is posted on the bus under "LOGIN_AUTH_GOOGLE". After a completed
 * exchange the Google session is signed out, using the client and activity kept from login.
 */
package com.evvovo.logingoogle;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import com.evvovo.loginauth.GoogleLoginAuth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.hwangjr.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.plugin.PluginProxy;
import org.evvovo.common.utils.LogUtils;
import org.evvovo.common.utils.ToastUtils;

public class GoogleLoginHandler implements GoogleLoginAuth {

    /**
     * Set by login and used by signOut to scope its listener; release clears it, after which
     * signOut does nothing.
     */
    private Activity activity;
    /**
     * Kept from login so signOut can end the session once the server has replied.
     */
    private GoogleSignInClient signInClient;

    /**
     * releases the activity and unregisters the service
     */
    @Override
    public void release() {
        // Clearing the activity also stops a later signOut from running.
        this.activity = null;
        PluginProxy.removeService(GoogleLoginAuth.class);
    }

    /**
     * google auth
     * request google sign in, asking for an id token
     */
    @Override
    public void login(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();

        // A new client is built on every login, replacing any earlier one.
        signInClient = GoogleSignIn.getClient(activity, gso);
        Intent signInIntent = signInClient.getSignInIntent();
        // The request code must match the check in onActivityResult, otherwise the sign-in result
        // is ignored.
        activity.startActivityForResult(signInIntent, 9001);
    }

    /**
     * google login callback
     * reads the signed in account and sends its id token to the server
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // google login
        if (requestCode == 9001) {
            // A cancelled or failed sign-in surfaces as ApiException from getResult; it is only
            // printed and posted on the bus as an error.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String token = account.getIdToken();
                handleIdToken(token);
            } catch (ApiException e) {
                e.printStackTrace();
                RxBus.get().post("LOGIN_AUTH_GOOGLE", "error: " + e);
            }
        }
    }

    /**
     * A non-empty token is sent as the "accesstoken" parameter; a null or empty token only shows a
     * toast and posts nothing on the bus, so listeners receive no result in that case.
     */
    private void handleIdToken(String idToken) {
        // check id token
        if (!TextUtils.isEmpty(idToken)) {
            String address = AppConfig.getJavaWebAddress() + "/login/google";
            HttpParams httpParams = new HttpParams();
            httpParams.addParam("accesstoken", idToken);
            // The reply is observed on the main thread, so bus posts and the signOut call happen
            // there.
            HttpManager.requestObservable(address, httpParams, String.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleLoginResult((String) o);
                        }

                        /**
                         * posts the server's login response
                         */
                        public void handleLoginResult(String result) {
                            // The raw reply is posted unchanged, while the error paths post text
                            // beginning with "error: ".
                            RxBus.get().post("LOGIN_AUTH_GOOGLE", result);
                            LogUtils.logDebug("LoginGoogle", "onNext " + result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // signOut is not called on this path, since only onComplete calls it.
                            RxBus.get().post("LOGIN_AUTH_GOOGLE", "error: " + e);
                            LogUtils.logError("LoginGoogle", "google login error " + e);
                        }

                        @Override
                        public void onComplete() {
                            // Ends the Google session after the token has been exchanged.
                            signOut();
                            LogUtils.logError("LoginGoogle", "google login finish");
                        }
                    });

        } else {
            ToastUtils.showToast("get token failed!");
        }
    }

    /**
     * 获取 id token 后 退出登录
     */
    private void signOut() {
        // Skips when login never ran or release has already cleared the activity.
        if (signInClient != null && activity != null) {
            // The listener is bound to the activity and only logs when sign-out finishes.
            signInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    LogUtils.logError("LoginGoogle", "clear id token..");
                }
            });
        }
    }
}
