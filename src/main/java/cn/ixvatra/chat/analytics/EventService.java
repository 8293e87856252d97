package cn.ixvatra.chat.analytics;

import android.content.Context;

import java.util.Map;

/**
 * The analytics service (LiveCore.getService(EventService.class)): events by name, with a value
 * or with parameters, and the screens' pause/resume.
 */
public interface EventService {

    void logEvent(Context context, String event);

    void logEventWithValue(Context context, String event, String value);

    void logEventWithParams(Context context, String event, Map<String, String> params);

    void onPause(Context context);

    void onResume(Context context);
}
