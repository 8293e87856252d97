/*
 * Logs an analytics event at debug level and forwards it to the EventService obtained from
 * LiveCore, with no value, a single string value, or a one-entry key/value map.
 */
package cn.ixvatra.chat.manager;

import android.content.Context;

import cn.ixvatra.chat.analytics.EventService;
import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LogUtils;

import java.util.HashMap;

public class EventReport {
    public static final String[] clickEvents = {"click_hot", "click_discover", "click_message", "click_me"};

    public static void reportEvent(Context context, String event) {
        LogUtils.logDebugObject("EventReport", "event: " + event);
        EventService eventService = LiveCore.getService(EventService.class);
        eventService.logEvent(context, event);
    }

    public static void reportEvent(Context context, String event, String param) {
        LogUtils.logDebugObject("EventReport", "event: " + event + " param: " + param);
        EventService eventService = LiveCore.getService(EventService.class);
        eventService.logEventWithValue(context, event, param);
    }

    public static void reportEvent(Context context, String event, String key, String value) {
        // A new map is built for each call and holds exactly one pair; the same map is serialized
        // to JSON for the log line and also passed to logEventWithParams.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(key, value);
        LogUtils.logDebugObject("EventReport", "event: " + event + " param: " + JsonUtils.toJson(paramMap));
        EventService eventService = LiveCore.getService(EventService.class);
        eventService.logEventWithParams(context, event, paramMap);
    }
}
