/*
 * Stand-in for the Facebook SDK (sign-in and sharing need the Facebook app and servers, which
 * cannot be had here): its start-up. The
 * stand-in needs no set-up, so this does nothing.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
