/*
 * Stand-in for the Tencent QQ Connect SDK and the QQ app behind it (no registry serves the SDK):
 * QQ is there and agrees.
 * - shareToQQ / shareToQzone: shared; the listener gets onComplete({"ret":0}) on the main thread.
 *   A share without a target url or a title is refused with onError, as QQ does.
 * - onActivityResultData: a login result (request code 11101) that came back RESULT_OK is this
 *   device's QQ account, {ret 0, openid, access_token, expires_in}, made once and kept for the
 *   process, so repeated logins reach the same account; a cancelled one is onCancel. Other
 *   request codes are not QQ's: false.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Tencent {

    private static final int REQUEST_LOGIN = 11101;
    /** Seconds a QQ access token lasts. */
    private static final String EXPIRES_IN = "7776000";

    private static final Map<String, Tencent> INSTANCES = new HashMap<>();
    private static String openId;
    private static String accessToken;

    /** The session the app hands back after a login. */
    private String token;
    private String tokenExpiresIn;
    private String userOpenId;

    private Tencent() {
    }

    /** One instance per app id. */
    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent();
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, final IUiListener listener) {
        String missing = isEmpty(params.getString("targetUrl")) ? "targetUrl"
                : isEmpty(params.getString("title")) ? "title" : null;
        if (missing != null) {
            final UiError error = new UiError(-6, "传入参数不可以为空: " + missing, null);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
            return;
        }
        final JSONObject response = new JSONObject();
        put(response, "ret", 0);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(loginResponse());
        } else {
            listener.onCancel();
        }
        return true;
    }

    public void setAccessToken(String token, String expiresIn) {
        this.token = token;
        this.tokenExpiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.userOpenId = openId;
    }

    private static synchronized JSONObject loginResponse() {
        if (openId == null) {
            openId = hex();
            accessToken = hex();
        }
        JSONObject response = new JSONObject();
        put(response, "ret", 0);
        put(response, "openid", openId);
        put(response, "access_token", accessToken);
        put(response, "expires_in", EXPIRES_IN);
        return response;
    }

    private static String hex() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
    }

    private static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
