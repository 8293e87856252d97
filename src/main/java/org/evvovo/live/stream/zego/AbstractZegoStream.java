/*
 * Base for Zego-backed streams. It fetches the shared live room lazily, registers itself as
 * publisher, player and sound-level callback, and applies the capture and encode settings.
 * Callbacks are logged on every call, but state and quality reports are sent at most once every
 * 3000 ms for each kind, and each kind keeps its own timestamp. Subclasses supply the role placed
 * in quality reports and the retry actions. release stops the sound monitor and unregisters the
 * callbacks, after which the next getRoom registers them again.
 */
package org.evvovo.live.stream.zego;

import android.util.Log;

import cn.ixvatra.chat.utils.common.LogUtils;

import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import java.util.HashMap;

import org.evvovo.common.base.Releasable;
import org.evvovo.live.stream.report.EventReporter;
import org.evvovo.live.stream.event.EventStreamStateBean;

public abstract class AbstractZegoStream implements IZegoSoundLevelCallback,
        IZegoLivePlayerCallback, IZegoLivePublisherCallback, Releasable {
    /**
     * Time of the last report for each kind. These start at 0, so the first callback of each kind
     * is always reported.
     */
    private long lastPlayStateTime;
    private long lastPublishStateTime;
    private long lastPlayQualityTime;
    private long lastPublishQualityTime;

    private ZegoLiveRoom room;

    protected abstract void retryPlay();

    protected abstract void retryPublish();

    protected abstract int getRole();

    /**
     * Callbacks and the 3000 ms sound-level monitor are set up only on the first call after
     * construction or release; later calls return the same room.
     */
    protected ZegoLiveRoom getRoom() {
        if (room == null) {
            room = ZegoEngineManager.getInstance().getLiveRoom();
            room.setZegoLivePublisherCallback(this);
            room.setZegoLivePlayerCallback(this);
            room.setAVConfig(createAvConfig());

            ZegoSoundLevelMonitor.getInstance().setCallback(this);
            ZegoSoundLevelMonitor.getInstance().setCycle(3000);
            ZegoSoundLevelMonitor.getInstance().start();
        }

        return room;
    }

    /**
     * Capture and encode use the same size, and the bitrate setting is multiplied by 1000 before
     * it is passed on.
     */
    private ZegoAvConfig createAvConfig() {
        ZegoAvSettings settings = new ZegoAvSettings();
        ZegoAvConfig config = new ZegoAvConfig(3);
        config.setVideoFPS(settings.getVideoFps());
        config.setVideoBitrate(settings.getVideoBitrate() * 1000);
        config.setVideoCaptureResolution(settings.getVideoWidth(), settings.getVideoHeight());
        config.setVideoEncodeResolution(settings.getVideoWidth(), settings.getVideoHeight());
        return config;
    }


    @Override
    public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        LogUtils.logInfoObject("ZegoStream", String.format("onPublishStateUpdate code: %d streamID: %s", stateCode, streamID));
        long now = System.currentTimeMillis();
        // A call 1000 ms after a reported one is logged but not reported; a call 3000 ms or more
        // later is reported.
        if ((now - lastPublishStateTime) >= 3000) {
            lastPublishStateTime = now;
            EventReporter.reportPushStateUpdate(stateCode, streamID);
        }
    }

    @Override
    public void onJoinLiveRequest(int i, String s, String s1, String s2) {

    }

    @Override
    public void onPublishQualityUpdate(String streamID, ZegoStreamQuality quality) {
        LogUtils.logInfoObject("ZegoStream", "onPublishQualityUpdate: " + streamID + "," + quality.videoFPS + "," + quality.videoBitrate);
        long now = System.currentTimeMillis();
        // Uses the same 3000 ms throttle, tracked separately from publish state reports.
        if ((now - lastPublishQualityTime) >= 3000) {
            lastPublishQualityTime = now;
            EventStreamStateBean stateBean = new EventStreamStateBean();
            stateBean.setRole(getRole());
            stateBean.setStreamid(streamID);
            stateBean.setFps(quality.videoFPS);
            stateBean.setBit(quality.videoBitrate);
            EventReporter.reportPushStreamQuality(stateBean);
        }
    }

    @Override
    public AuxData onAuxCallback(int i) {
        return null;
    }

    @Override
    public void onCaptureVideoSizeChangedTo(int width, int height) {
        Log.i("ZegoStream", "onCaptureVideoSize: " + width + "," + height);
    }

    @Override
    public void onPlayStateUpdate(int code, String streamID) {
        Log.i("ZegoStream", String.format("onPlayStateUpdate code: %d streamID: %s", code, streamID));
        long now = System.currentTimeMillis();
        // Play states have their own timestamp, so publish reports never suppress them.
        if ((now - lastPlayStateTime) >= 3000) {
            lastPlayStateTime = now;
            EventReporter.reportPlayStateUpdate(code, streamID);
        }
    }

    @Override
    public void onPlayQualityUpdate(String streamID, ZegoStreamQuality quality) {
        LogUtils.logInfoObject("ZegoStream", "onPlayQualityUpdate: " + streamID + "," + quality.videoFPS + "," + quality.videoBitrate);
        long now = System.currentTimeMillis();
        if ((now - lastPlayQualityTime) >= 3000) {
            lastPlayQualityTime = now;
            EventStreamStateBean stateBean = new EventStreamStateBean();
            stateBean.setRole(getRole());
            stateBean.setStreamid(streamID);
            stateBean.setFps(quality.videoFPS);
            stateBean.setBit(quality.videoBitrate);
            EventReporter.reportPullStreamQuality(stateBean);
        }
    }

    @Override
    public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
    }

    @Override
    public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
    }

    @Override
    public void onVideoSizeChangedTo(String s, int width, int height) {
        LogUtils.logInfoObject("ZegoStream", "onVideoSizeChanged:" + s + "," + width + "," + height);
    }

    @Override
    public void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos) {
        LogUtils.logInfoObject("ZegoStream", "onSoundLevelUpdate " + soundLevelInfos.length);
    }

    @Override
    public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info) {
        LogUtils.logInfoObject("ZegoStream", "onCaptureSoundLevelUpdate:" + info.streamID + " level " + info.soundLevel);
    }

    @Override
    public void release() {
        // The monitor is stopped even when no room was ever fetched; callbacks are detached only
        // if getRoom has run.
        ZegoSoundLevelMonitor.getInstance().stop();
        if (room != null) {
            room.setZegoLivePublisherCallback(null);
            room.setZegoLivePlayerCallback(null);
            ZegoSoundLevelMonitor.getInstance().setCallback(null);
            room = null;
        }
        LogUtils.logInfoObject("ZegoStream", "onDestroy SoundLevelMonitor");
    }
}
