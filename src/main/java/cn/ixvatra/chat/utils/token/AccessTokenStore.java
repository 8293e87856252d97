package cn.ixvatra.chat.utils.token;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token between runs, in its own preferences file.
 */
public class AccessTokenStore {

    private static final String PREFS_NAME = "weibo_access_token";
    private static final String KEY_TOKEN = "access_token";

    public static void saveToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOKEN, token.getToken()).apply();
    }

    /**
     * The saved token, or null when none was saved.
     */
    public static Oauth2AccessToken getToken(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOKEN, context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, null));
        return Oauth2AccessToken.parseAccessToken(bundle);
    }
}
