/*
 * Registers Firebase analytics as a plugin: initPlugin creates the FirebaseAnalytics instance for
 * the given context, and loadPluginMapping pairs the EventService type with
 * FirebaseAnalyticsTracker as its implementation class.
 */
package cn.ixvatra.chat.plugin;

import android.content.Context;
import android.util.Log;

import cn.ixvatra.chat.analytics.EventService;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.evvovo.analytics.firebase.FirebaseAnalyticsTracker;
import org.evvovo.common.plugin.IPlugin;

/**
 * 支持功能：
 * 事件跟踪
 */
public class FirebasePlugin implements IPlugin {

    private static final String TAG = "AnalyticsPlugin";

    @Override
    public void initPlugin(Context context) {
        // The returned instance is discarded; the call is here so the instance exists from the
        // moment the plugin is started.
        FirebaseAnalytics.getInstance(context);
        Log.d(TAG, "init firebase analytics plugin");
    }

    @Override
    public Map<Class<?>, Class<?>> loadPluginMapping() {
        Map<Class< ? >, Class< ? >> mapping = new HashMap<>();
        mapping.put(EventService.class, FirebaseAnalyticsTracker.class);

        return mapping;
    }
}
