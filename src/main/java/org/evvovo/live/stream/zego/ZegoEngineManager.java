/*
 * Holds the one ZegoLiveRoom for the process and also serves as the SDK context. init sets the
 * audio device mode, the FaceUnity filter factory, this context and the test-environment flag, and
 * only then initialises the SDK with the app id and the parsed sign key. Any Throwable raised
 * during this is logged, not thrown.
 */
package org.evvovo.live.stream.zego;

import android.app.Application;
import android.util.Log;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zego.zegoliveroom.ZegoLiveRoom;

import cn.ixvatra.chat.app.LiveCore;
import org.evvovo.live.stream.videofilter.FaceUnityFilterFactory;

public class ZegoEngineManager implements ZegoLiveRoom.SDKContext {
    private static volatile ZegoEngineManager instance = null;

    private final long appId = 0L;
    private final String signKeyHex = "0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00";

    private ZegoLiveRoom liveRoom = null;

    public ZegoEngineManager() {
        liveRoom = new ZegoLiveRoom();
    }

    /**
     * Double-checked locking on the volatile field means concurrent first calls create one
     * instance.
     */
    public static ZegoEngineManager getInstance() {
        if (instance == null) {
            synchronized (ZegoEngineManager.class) {
                if (instance == null) {
                    instance = new ZegoEngineManager();
                }
            }
        }
        return instance;
    }

    public void init(boolean isTest) {
        try {
            ZegoLiveRoom.setAudioDeviceMode(3);

            // create builds one filter here, and the factory is then registered; both steps happen
            // before initSDK.
            FaceUnityFilterFactory factory = new FaceUnityFilterFactory();
            factory.create();
            ZegoLiveRoom.setVideoFilterFactory(factory);


            ZegoLiveRoom.setSDKContext(this);
            ZegoLiveRoom.setTestEnv(isTest);
            liveRoom.initSDK(appId, decodeSignKey());
        } catch (Throwable e) {
            Log.e("ZegoEngineManager", "Zego SDK init failed", e);
        }
    }

    // parses the comma separated "0xNN" list into raw bytes
    private byte[] decodeSignKey() {
        String[] signKeyStrings = signKeyHex.split(",");
        byte[] signKey = new byte[signKeyStrings.length];
        for (int i = 0; i < signKeyStrings.length; i++) {
            String strHex = signKeyStrings[i];
            // Each entry must be exactly 0x followed by two hex digits, with no spaces, because
            // only characters 2 and 3 are read. For example, 0x3f gives high 3 and low 15, which
            // is byte 0x3F.
            int high = Character.digit(strHex.charAt(2), 16);
            int low = Character.digit(strHex.charAt(3), 16);
            signKey[i] = (byte) ((high << 4) + low);
        }
        return signKey;
    }

    public boolean setUser(String userId, String userName) {
        return ZegoLiveRoom.setUser(userId, userName);
    }

    public ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    @Nullable
    @Override
    public String getSoFullPath() {
        return null;
    }

    @Nullable
    @Override
    public String getLogPath() {
        return null;
    }

    @NonNull
    @Override
    public Application getAppContext() {
        return LiveCore.getApplication();
    }
}
