/*
 * Stand-in for the Facebook SDK (sign-in and sharing need the Facebook app and servers, which
 * cannot be had here): Facebook login, as the Facebook app answers it: the device's Facebook user
 * agrees, and the registered callback gets onSuccess(LoginResult) on the main thread. The access
 * token and user id are made once and kept for the process, so repeated logins give the same
 * account.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Random;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static AccessToken account;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> callback = this.callback;
        if (callback == null) {
            return;
        }
        final LoginResult result = new LoginResult(account());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static synchronized AccessToken account() {
        if (account == null) {
            Random random = new Random();
            StringBuilder userId = new StringBuilder("10");
            while (userId.length() < 16) {
                userId.append(random.nextInt(10));
            }
            StringBuilder token = new StringBuilder("EAA");
            String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            while (token.length() < 180) {
                token.append(letters.charAt(random.nextInt(letters.length())));
            }
            account = new AccessToken(token.toString(), userId.toString());
        }
        return account;
    }
}
