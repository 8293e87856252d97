/*
 * Marker for mobile login handlers; adds no methods to LoginAuthHandler.
 */
package com.evvovo.loginauth;

public interface MobileLoginAuth extends LoginAuthHandler {
}
