/*
 * Plugin with an empty initPlugin whose mapping gives AliyunVideoPlayer as the implementation
 * class for the VideoPlayer type; the map is rebuilt on every call.
 */
package cn.ixvatra.chat.plugin;

import android.content.Context;

import cn.ixvatra.chat.videobase.VideoPlayer;
import cn.ixvatra.chat.videoimpl.AliyunVideoPlayer;

import java.util.HashMap;
import java.util.Map;

import org.evvovo.common.plugin.IPlugin;

/**
 * 支持：
 * 1.AliyunVideoPlayer
 */
public class VideoPlayPlugin implements IPlugin {

    @Override
    public void initPlugin(Context context) {

    }

    @Override
    public Map<Class<?>, Class<?>> loadPluginMapping() {
        Map<Class< ? >, Class< ? >> mapping = new HashMap<>();
        mapping.put(VideoPlayer.class, AliyunVideoPlayer.class);

        return mapping;
    }

}
