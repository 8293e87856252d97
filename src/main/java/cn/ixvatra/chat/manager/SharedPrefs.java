/*
 * Reads and writes per-user and app-wide flags plus the last known location in preferences through
 * PrefsUtils, with a getter and a setter per key. Per-user keys append the uid to a fixed prefix,
 * and feature keys also append a tag, so each user keeps separate values on the same device.
 * Getters supply a default when a key is absent, which is true for most flags. Setters declared
 * boolean return whatever PrefsUtils.put returns; the void setters discard that result.
 */
package cn.ixvatra.chat.manager;

import static cn.ixvatra.chat.utils.common.PrefsUtils.getBoolean;
import static cn.ixvatra.chat.utils.common.PrefsUtils.getFloat;
import static cn.ixvatra.chat.utils.common.PrefsUtils.getLong;
import static cn.ixvatra.chat.utils.common.PrefsUtils.put;

public class SharedPrefs {

    public static boolean setFirstGuide(long uid, boolean firstGuide) {
        return put("SP_FIRST_GUIDE:" + uid, firstGuide);
    }

    /**
     * Returns -1 when nothing has been stored for this uid.
     */
    public static long getNeedWelcome(long uid) {
        return getLong("SP_NEED_WELCOME:" + uid, -1L);
    }

    public static boolean setNeedWelcome(long uid, long needWelcome) {
        return put("SP_NEED_WELCOME:" + uid, needWelcome);
    }

    public static boolean isRoomGuide(long uid) {
        return getBoolean("SP_ROOM_GUIDE:" + uid, true);
    }

    public static boolean setRoomGuide(long uid,boolean isRoomGuide) {
        return put("SP_ROOM_GUIDE:" + uid, isRoomGuide);
    }

    public static boolean isUserInfoPerfect(long uid) {
        return getBoolean("SP_USER_INFO_PERFECT:" + uid, false);
    }

    public static boolean setUserInfoPerfect(long uid, boolean isPerfect) {
        return put("SP_USER_INFO_PERFECT:" + uid, isPerfect);
    }

    public static boolean isNewFeature(long uid, Object tag) {
        // Example key: uid 42 with tag "gift" gives "SP_NEW_FEATURE:42:gift". The tag goes through
        // string concatenation, so its toString decides the key, and a null tag becomes the text
        // "null".
        return getBoolean("SP_NEW_FEATURE:" + uid + ":" + tag, true);
    }

    public static boolean setNewFeature(long uid, Object tag, boolean isNew) {
        return put("SP_NEW_FEATURE:" + uid + ":" + tag, isNew);
    }

    public static boolean isGuidePhoto(long uid) {
        return getBoolean("SP_GUIDE_PHOTO:" + uid, false);
    }

    public static boolean setGuidePhoto(long uid, boolean isNew) {
        return put("SP_GUIDE_PHOTO:" + uid, isNew);
    }

    public static boolean isGuideChatAbility(long uid) {
        return getBoolean("SP_GUIDE_CHAT_ABILITY:" + uid, true);
    }

    public static boolean setGuideChatAbility(long uid, boolean isNew) {
        return put("SP_GUIDE_CHAT_ABILITY:" + uid, isNew);
    }

    /**
     * This key and the ones after it carry no uid, so every user on the device shares them.
     */
    public static boolean isGuideVideoPlay() {
        return getBoolean("SP_GUIDE_VIDEO_PLAY", true);
    }

    public static boolean setGuideVideoPlay(boolean guide) {
        return put("SP_GUIDE_VIDEO_PLAY", guide);
    }

    public static boolean isGuideVideoCover() {
        return getBoolean("SP_GUIDE_VIDEO_COVER", true);
    }

    public static boolean setGuideVideoCover(boolean guide) {
        return put("SP_GUIDE_VIDEO_COVER", guide);
    }

    public static boolean isGuideLivePush() {
        return getBoolean("SP_GUIDE_LIVE_PUSH", true);
    }

    public static boolean setGuideLivePush(boolean guide) {
        return put("SP_GUIDE_LIVE_PUSH", guide);
    }

    public static void saveLocation(double longitude, double latitude) {
        // Double.MIN_VALUE is the smallest positive double, not a negative one. If either
        // coordinate equals it, neither value is written, so the two keys always change together.
        if (longitude != Double.MIN_VALUE && latitude != Double.MIN_VALUE) {
            // Values are stored as float, which keeps only about 7 significant digits; the getters
            // below widen that float back to double.
            put("SP_LOCATION_LONGITUDE", (float) longitude);
            put("SP_LOCATION_LATITUDE", (float) latitude);
        }
    }

    public static double getLongitude() {
        return getFloat("SP_LOCATION_LONGITUDE").floatValue();
    }

    public static double getLatitude() {
        return getFloat("SP_LOCATION_LATITUDE").floatValue();
    }

    public static boolean isNewBeauty() {
        return getBoolean("NewBeauty", true);
    }

    public static void setNewBeauty(boolean isNew) {
        put("NewBeauty", isNew);
    }

    public static boolean isNewVideo() {
        return getBoolean("NewVideo", true);
    }

    public static void setNewVideo(boolean isNew) {
        put("NewVideo", isNew);
    }

    public static boolean isHomePageTuhao() {
        return getBoolean("SP_HOME_PAGE_TUHAO", true);
    }

    public static void setHomePageTuhao(boolean isTuhao) {
        put("SP_HOME_PAGE_TUHAO", isTuhao);
    }

    public static boolean isFlagBlack() {
        return getBoolean("SP_FLAG_BLACK", true);
    }

    public static void setFlagBlack(boolean isBlack) {
        put("SP_FLAG_BLACK", isBlack);
    }

    public static boolean isFlagNorm() {
        return getBoolean("SP_FLAG_NORM", true);
    }

    public static void setFlagNorm(boolean isNorm) {
        put("SP_FLAG_NORM", isNorm);
    }

    public static boolean isNewSetting() {
        return getBoolean("SP_NEW_SETTING", true);
    }

    public static void setNewSetting(boolean isNewSetting) {
        put("SP_NEW_SETTING", isNewSetting);
    }
}
