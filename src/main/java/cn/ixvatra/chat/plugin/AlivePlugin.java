/*
 * Makes process keep-alive available as a plugin: nothing is set up at start, and the mapping
 * pairs the AliveController interface with KeepAliveController as its implementation.
 */
package cn.ixvatra.chat.plugin;

import android.content.Context;

import cn.ixvatra.chat.alive.KeepAliveController;
import cn.ixvatra.chat.api.AliveController;

import java.util.HashMap;
import java.util.Map;

import org.evvovo.common.plugin.IPlugin;

/**
 * 支持功能：
 * 进程保活
 */
public class AlivePlugin implements IPlugin {

    @Override
    public void initPlugin(Context context) {
    }

    @Override
    public Map<Class<?>, Class<?>> loadPluginMapping() {
        // A new map on each call, holding one entry.
        Map<Class< ? >, Class< ? >> mapping = new HashMap<>();
        mapping.put(AliveController.class, KeepAliveController.class);
        return mapping;
    }
}
