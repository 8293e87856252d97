/*
 * Sends app analytics events to Firebase Analytics, building a Bundle of string parameters for
 * each call and writing a debug log line per event. The pause and resume hooks only log. Each
 * method fetches the FirebaseAnalytics instance from the Context it is given, so the class keeps
 * no state between calls.
 */
package org.evvovo.analytics.firebase;

import android.content.Context;
import android.os.Bundle;

import cn.ixvatra.chat.analytics.EventService;
import cn.ixvatra.chat.utils.common.LogUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class FirebaseAnalyticsTracker implements EventService {

    @Override
    public void logEvent(Context context, String key_event) {
        Bundle bundle = new Bundle();
        // The event name serves as both the parameter key and its value, e.g. "login" gives the
        // parameter login=login.
        bundle.putString(key_event, key_event);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(key_event, bundle);
        LogUtils.logDebug("Analytics", "on event %s", key_event);
    }

    @Override
    public void logEventWithValue(Context context, String event, String value) {
        Bundle bundle = new Bundle();
        // Sends one parameter keyed by the event name, e.g. event "share" with value "photo" gives
        // share=photo.
        bundle.putString(event, value);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(event, bundle);
        LogUtils.logDebug("Analytics", "on event %s", event);
    }

    @Override
    public void logEventWithParams(Context context, String event, Map<String, String> attributes) {
        Bundle bundle = new Bundle();
        // attributes must be non-null; an empty map sends the event with no parameters.
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(event, bundle);
        LogUtils.logDebug("Analytics", "on event %s", event);
    }

    @Override
    public void onPause(Context context) {
        LogUtils.logDebug("Analytics", "on pause");
    }

    @Override
    public void onResume(Context context) {
        LogUtils.logDebug("Analytics", "on resume");
    }
}
