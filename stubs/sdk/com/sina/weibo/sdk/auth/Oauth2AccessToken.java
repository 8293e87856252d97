/*
 * Stand-in for the Weibo SDK 3.x access token (the served Weibo SDK has another API): the token
 * text of an authorisation result.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private final String token;

    private Oauth2AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * The token under "access_token" of an authorisation result, or null when it has none.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        String token = bundle == null ? null : bundle.getString("access_token");
        return token == null || token.isEmpty() ? null : new Oauth2AccessToken(token);
    }
}
