/*
 * Marker for Google login handlers; adds nothing to LoginAuthHandler.
 */
package com.evvovo.loginauth;

public interface GoogleLoginAuth extends LoginAuthHandler {
}
