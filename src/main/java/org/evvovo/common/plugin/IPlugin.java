package org.evvovo.common.plugin;

import android.content.Context;

import java.util.Map;

/**
 * A plugin of the app: set up once at start, it names the implementation class of each service
 * interface it serves.
 */
public interface IPlugin {

    void initPlugin(Context context);

    Map<Class<?>, Class<?>> loadPluginMapping();
}
