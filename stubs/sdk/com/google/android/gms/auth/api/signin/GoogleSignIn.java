/*
 * Stand-in for Google Play services (Google Sign-In needs the Play services app, which the JVM
 * build does not have): the device's Google account signs in. The sign-in screen's result
 * reaches the app through its activity's onActivityResult (Android or a test delivers it); any
 * result data there reads as this device's account, signed in with the options of the last
 * getSignInIntent(): an id token (an unsigned JWT made out to the requested server client id, with
 * the account's subject id and, when asked for, its e-mail) when requestIdToken was set. The
 * account is made once and kept for the process, so repeated sign-ins give the same subject and
 * token. No result data, or no sign-in started (or signed out since), is a failed task.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Random;

public final class GoogleSignIn {

    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    /** The id token is issued once a process (per server client id), so it is the same each time. */
    private static final long ISSUED_AT = System.currentTimeMillis() / 1000;

    private static String subject;
    private static GoogleSignInOptions pending;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(ApiException.INTERNAL_ERROR, "no sign-in result"));
        }
        if (pending == null) {
            return Tasks.forException(new ApiException(ApiException.SIGN_IN_CANCELLED, "no sign-in started"));
        }
        return Tasks.forResult(new GoogleSignInAccount(idToken(pending)));
    }

    static synchronized void startSignIn(GoogleSignInOptions options) {
        pending = options;
    }

    static synchronized void signOut() {
        pending = null;
    }

    private static String idToken(GoogleSignInOptions options) {
        if (options.serverClientId == null) {
            return null;
        }
        if (subject == null) {
            // A Google account id: 21 digits.
            StringBuilder id = new StringBuilder("1");
            Random random = new Random();
            while (id.length() < 21) {
                id.append(random.nextInt(10));
            }
            subject = id.toString();
        }
        JSONObject claims = new JSONObject();
        try {
            claims.put("iss", "https://accounts.google.com");
            claims.put("aud", options.serverClientId);
            claims.put("sub", subject);
            if (options.email) {
                claims.put("email", "user" + subject.substring(13) + "@gmail.com");
                claims.put("email_verified", true);
            }
            claims.put("iat", ISSUED_AT);
            claims.put("exp", ISSUED_AT + TOKEN_LIFETIME_SECONDS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims.toString()) + ".";
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
