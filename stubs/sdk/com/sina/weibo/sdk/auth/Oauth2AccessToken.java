/*
 * Stand-in for the Weibo SDK 3.x access token (the served Weibo SDK has another API): the token
 * text of an authorisation result.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private final String token;
    private final String uid;

    private Oauth2AccessToken(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    /** The Weibo user the token was issued for; null when the result had none. */
    public String getUid() {
        return uid;
    }

    /**
     * The token under "access_token" (and the user under "uid") of an authorisation result, or
     * null when it has no token.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        String token = bundle == null ? null : bundle.getString("access_token");
        return token == null || token.isEmpty() ? null : new Oauth2AccessToken(token, bundle.getString("uid"));
    }
}
