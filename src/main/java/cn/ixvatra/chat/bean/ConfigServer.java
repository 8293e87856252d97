/*
 * Process-wide configuration cached in a static field and persisted as JSON in preferences. update
 * replaces the cached copy and writes it out. get lazily restores it, falling back to an empty
 * instance, and clear drops both copies. The class also keeps two on/off switches in preferences,
 * with the video switch scoped per user id.
 */
package cn.ixvatra.chat.bean;

import android.text.TextUtils;

import cn.ixvatra.chat.bean.resp.LabelSexResp;
import cn.ixvatra.chat.bean.resp.LiveRoomTips;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.common.R;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.PrefsUtils;

import java.util.LinkedList;

public class ConfigServer {

    private static ConfigServer sInstance;

    public String alioss;
    public String aliimg; /** 图片空间 */
    public String anchorProtocol;
    public String userNorm;
    public String share_mini_pro_path;
    public String share_mini_pro_h5;
    public String campaign_image;
    public String campaign_target;
    public LabelSexResp labels;
    public String InviteFriendsUrl; /** 邀请好友 */
    public int interval_time = 3;

    public LinkedList<LiveRoomTips> turns;

    private ConfigServer() {
    }

    /**
     * Null returns false and keeps the current instance; otherwise true is returned whatever
     * commit reports for the write.
     */
    public static boolean update(ConfigServer configServer) {
        if (configServer == null) return false;
        sInstance = configServer;
        sInstance.commit();
        return true;
    }

    public static ConfigServer get() {
        if (sInstance == null) {
            synchronized (ConfigServer.class) {
                // Restores the last committed JSON; if fromJson yields null, the fallback below
                // supplies an instance with field defaults.
                sInstance = JsonUtils.fromJson(PrefsUtils.getString(SP_CONFIG_SERVER), ConfigServer.class);
                if (sInstance == null) {
                    sInstance = new ConfigServer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Checks only the cached field, so this is false before get or update has run even if a config
     * is stored.
     */
    public static boolean hasConfig() {
        return sInstance != null && !TextUtils.isEmpty(sInstance.aliimg);
    }

    public LinkedList<LiveRoomTips> getTurns() {
        // A missing or empty list is replaced by five built-in tips from string resources, so the
        // returned list is never empty.
        if (turns == null || turns.isEmpty()) {
            turns = new LinkedList<>();
            turns.add(new LiveRoomTips(ResUtils.getString(R.string.config_server_tip_one)));
            turns.add(new LiveRoomTips(ResUtils.getString(R.string.config_server_tip_two)));
            turns.add(new LiveRoomTips(ResUtils.getString(R.string.config_server_tip_three)));
            turns.add(new LiveRoomTips(ResUtils.getString(R.string.config_server_tip_four)));
            turns.add(new LiveRoomTips(ResUtils.getString(R.string.config_server_tip_five)));
        }
        return turns;
    }

    public boolean commit() {
        return PrefsUtils.put(SP_CONFIG_SERVER, JsonUtils.toJson(this));
    }

    public static boolean clear() {
        sInstance = null;
        return PrefsUtils.remove(SP_CONFIG_SERVER);
    }

    private static final String SP_CONFIG_SERVER = "ConfigServer";

    /**
     * For example, aliimg "base" and url "a.png" give "base/a.png".
     */
    public static String obtainImageUrl(String url) {
        return get().aliimg + "/" + url;
    }

    private static final String SP_SWITCH_VIDEO = "SP_SWITCH_VIDEO";

    public static boolean updateSwitchVideoState(boolean isOpen) {
        // Prefixing the key with the current uid keeps one video switch per user, unlike the
        // shared audio switch.
        String key = LocalVerify.get().uid + ":" + SP_SWITCH_VIDEO;
        return PrefsUtils.put(key, isOpen);
    }

    public static boolean getSwitchVideoState() {
        String key = LocalVerify.get().uid + ":" + SP_SWITCH_VIDEO;
        return PrefsUtils.getBoolean(key, true);
    }

    private static final String SP_SWITCH_AUDIO = "SP_SWITCH_AUDIO";

    public static boolean updateSwitchAudioState(boolean isOpen) {
        return PrefsUtils.put(SP_SWITCH_AUDIO, isOpen);
    }

    public static boolean getSwitchAudioState() {
        return PrefsUtils.getBoolean(SP_SWITCH_AUDIO, true);
    }
}
