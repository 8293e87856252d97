/*
 * Holds stream publishing settings: a default set and a second zego-prefixed set. get restores the
 * object once from the JSON stored under PUBLISH_CONFIG, falls back to a fresh instance with these
 * defaults, and caches the result in a static field.
 */
package cn.ixvatra.chat.bean;

import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.PrefsUtils;

public class PublishConfig {
    public int beauty = 15;
    public int width = 360;
    public int height = 640;
    public int bitRate = 1000;
    public int fps = 15;

    public int zegoBeauty = 15;
    public int zegoWidth = 360;
    public int zegoHeight = 640;
    public int zegoBitRate = 800;
    public int zegoFps = 15;

    private PublishConfig() {
    }

    private static PublishConfig sPublishConfig;

    public static PublishConfig get() {
        if (sPublishConfig == null) {
            sPublishConfig = JsonUtils.fromJson(PrefsUtils.getString(PUBLISH_CONFIG), PublishConfig.class);
        }
        // This also covers a stored value that fromJson turned into null.
        if (sPublishConfig == null) {
            sPublishConfig = new PublishConfig();
        }
        return sPublishConfig;
    }

    private static final String PUBLISH_CONFIG = "PUBLISH_CONFIG";
}
