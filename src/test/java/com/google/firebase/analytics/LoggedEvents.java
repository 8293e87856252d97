package com.google.firebase.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Test-only reading of the Firebase Analytics stand-in: the parameters of the events of a name it
 * was given so far in this process, oldest first.
 */
public final class LoggedEvents {

    private LoggedEvents() {
    }

    public static List<Bundle> named(String name) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        List<Bundle> found = new ArrayList<>();
        synchronized (analytics.events) {
            for (FirebaseAnalytics.Event event : analytics.events) {
                if (event.name.equals(name)) {
                    found.add(event.params);
                }
            }
        }
        return found;
    }
}
