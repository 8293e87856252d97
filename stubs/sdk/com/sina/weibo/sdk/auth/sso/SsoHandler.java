/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): its sign-in through
 * the Weibo app (SSO). Weibo is installed and this device's Weibo user agrees: authorize answers
 * the listener on the main thread with the authorisation's values {uid, access_token, expires_in},
 * as the SDK does once the Weibo app returns. The account is made once and kept for the process,
 * so repeated sign-ins reach the same Weibo user. An authorisation without an app key is refused
 * with onWeiboException. The answer goes straight to the listener, so no activity result is ever
 * the stand-in's own: authorizeCallBack has nothing to do.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {

    /** Seconds a Weibo access token lasts (the SDK's usual 157679999, about five years). */
    private static final String EXPIRES_IN = "157679999";

    private static String uid;
    private static String accessToken;

    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        if (listener == null) {
            return;
        }
        final boolean refused = authInfo == null || authInfo.getAppKey() == null || authInfo.getAppKey().isEmpty();
        final Bundle values = refused ? null : account();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (refused) {
                    listener.onWeiboException(new WeiboException("appkey is empty"));
                } else {
                    listener.onComplete(values);
                }
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private static synchronized Bundle account() {
        if (uid == null) {
            StringBuilder id = new StringBuilder("5");
            Random random = new Random();
            while (id.length() < 10) {
                id.append(random.nextInt(10));
            }
            uid = id.toString();
            accessToken = "2.00" + UUID.randomUUID().toString().replace("-", "");
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", accessToken);
        values.putString("expires_in", EXPIRES_IN);
        return values;
    }
}
