/*
 * Stand-in for the Facebook SDK (sign-in and sharing need the Facebook app and servers, which
 * cannot be had here): a failure of a
 * Facebook call.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
