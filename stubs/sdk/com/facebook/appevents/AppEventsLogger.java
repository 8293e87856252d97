/*
 * Stand-in for the Facebook SDK (sign-in and sharing need the Facebook app and servers, which
 * cannot be had here): app-event analytics,
 * which have nowhere to go here, so logging does nothing.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
