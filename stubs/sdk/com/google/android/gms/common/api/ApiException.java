/*
 * Stand-in for Google Play services (Google Sign-In needs the Play services app, which the JVM
 * build does not have): a failed Play services
 * call; its message starts with its status code.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    /** Play services' status codes the stand-in answers with. */
    public static final int INTERNAL_ERROR = 8;
    public static final int SIGN_IN_CANCELLED = 12501;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
