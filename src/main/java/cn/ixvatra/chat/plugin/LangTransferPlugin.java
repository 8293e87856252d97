/*
 * Plugin with an empty initPlugin whose mapping gives ResponseTransformInterceptor as the
 * implementation class for the ChatListener type.
 */
package cn.ixvatra.chat.plugin;

import android.content.Context;

import cn.ixvatra.chat.api.ChatListener;

import java.util.HashMap;
import java.util.Map;

import org.evvovo.common.plugin.IPlugin;

public class LangTransferPlugin implements IPlugin {

    @Override
    public void initPlugin(Context context) {

    }

    @Override
    public Map<Class<?>, Class<?>> loadPluginMapping() {
        Map<Class< ? >, Class< ? >> mapping = new HashMap<>();
        mapping.put(ChatListener.class, ResponseTransformInterceptor.class);

        return mapping;
    }

}
