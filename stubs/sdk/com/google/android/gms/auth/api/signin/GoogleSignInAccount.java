/*
 * Stand-in for Google Play services (Google Sign-In needs the Play services app, which the JVM
 * build does not have): a signed-in Google
 * account.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /** The OpenID Connect id token for the server; null when the sign-in did not ask for one. */
    public String getIdToken() {
        return idToken;
    }
}
