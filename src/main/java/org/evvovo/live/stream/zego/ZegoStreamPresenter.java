/*
 * Drives one room session through the StreamPlayer calls. Callers set the user with joinChannel,
 * then the room, play stream and views; setChannelId stores the publish stream and logs in. Login
 * completion starts publishing and playing for whatever ids are set. Failed publish or play states
 * schedule a delayed retry through RetryHandler. Quality updates run countdowns that call the
 * listener's onStreamStop after repeated frameless reports. The first video size change, or for
 * role 1 the first audible sound level, calls onStreamStart once.
 */
package org.evvovo.live.stream.zego;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;

import cn.ixvatra.chat.utils.common.LogUtils;

import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.util.HashMap;

import org.evvovo.live.stream.report.EventReporter;
import org.evvovo.live.stream.view.QualityListener;
import org.evvovo.live.stream.view.StreamPlayer;

public class ZegoStreamPresenter extends AbstractZegoStream implements IZegoLoginCompletionCallback, StreamPlayer {
    private TextureView previewView;
    private TextureView playView;

    private ZegoUser user;

    private int role;
    private String roomId;

    private String publishStreamId;
    private String playStreamId;
    private QualityListener listener;

    private boolean liveStarted;

    /**
     * Built with no looper argument, so it is bound to the looper of the thread that constructs
     * the presenter and runs retries there.
     */
    private Handler retryHandler = new RetryHandler();
    private boolean autoRetry = true;
    /**
     * At -1 the frameless-report countdown stays off until setRole sets a starting count.
     */
    private int publishRetries = -1;
    private int playRetries = -1;

    protected long startTime;


    @Override
    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] infos) {
        Log.d("ZegoStream", "onLoginCompletion " + errorCode);
        EventReporter.reportLoginChannel(role, roomId, errorCode, publishStreamId, playStreamId);
        startPublishing();
        startPlaying();
    }

    public void loginChannel() {
        // Login needs joinChannel first; without a user this call does nothing.
        if (user == null) {
            return;
        }
        Log.d("ZegoStream", "loginChannel " + user.userID + " / " + user.userName + " / " + roomId);

        // Start of the first-frame timer that onVideoSizeChangedTo reads.
        startTime = System.currentTimeMillis();
        EventReporter.reportStartLoginChannel(role, roomId, publishStreamId, playStreamId);
        getRoom().loginRoom(roomId, user.userName, 1, this);
    }


    @Override
    protected void retryPlay() {
        startPlaying();
    }

    @Override
    protected void retryPublish() {
        startPublishing();
    }

    @Override
    protected int getRole() {
        return role;
    }

    @Override
    public void bindListener(QualityListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRoomId(String streamID) {
        this.roomId = streamID;
    }

    @Override
    public void joinChannel(long uid, String userName) {
        this.user = new ZegoUser();
        this.user.userID = String.valueOf(uid);
        this.user.userName = userName;

        ZegoEngineManager.getInstance().setUser(String.valueOf(uid), userName);
    }

    @Override
    public void setRole(int role) {
        // The value passed here becomes the starting count for both frameless-report countdowns;
        // the role used in reports comes from setMode.
        publishRetries = role;
        playRetries = role;
    }

    @Override
    public float getVolume() {
        // Returns 0 when no play stream is set; otherwise returns the room's level for that
        // stream.
        return !TextUtils.isEmpty(playStreamId) ? getRoom().getSoundLevelOfStream(playStreamId) : 0f;
    }

    @Override
    public void setMode(int role) {
        this.role = role;
    }

    private void startPublishing() {
        if (!TextUtils.isEmpty(publishStreamId)) {
            // The publish stream id also serves as the stream title.
            getRoom().startPublishing(publishStreamId, publishStreamId, 0);
            getRoom().setViewMode(1, publishStreamId);
            Log.d("ZegoStream", "startPublish " + publishStreamId);
        }

        // Reported even when no publish id is set and nothing was started.
        EventReporter.reportStartPublish(role, roomId, publishStreamId);
    }

    private void startPlaying() {
        if (!TextUtils.isEmpty(playStreamId)) {
            ZegoLiveRoom room = getRoom();
            room.startPlayingStream(playStreamId, playView);
            room.setViewMode(1, playStreamId);
            Log.d("ZegoStream", "startPlayStream " + playStreamId);
        }

        EventReporter.reportStartPlay(role, roomId, playStreamId);
    }

    @Override
    public void start() {
        startPublishing();
        startPlaying();
        Log.d("ZegoStream", "onResume");
    }

    @Override
    public void stop() {
        stopPreviewAndPublish();
        stopPlaying();
        Log.d("ZegoStream", "onPause");
    }

    @Override
    public void release() {
        // If no room is held, getRoom registers the callbacks first, and these lines then clear
        // them.
        getRoom().setZegoLivePlayerCallback(null);
        getRoom().setZegoLivePublisherCallback(null);
        getRoom().setZegoRoomCallback(null);

        stopPreviewAndPublish();
        stopPlaying();

        getRoom().logoutRoom();

        playStreamId = null;
        publishStreamId = null;

        // Pending retries are dropped so none restart streams after logout.
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }

        // Stops the sound monitor and drops the room, so a later call to getRoom registers the
        // callbacks again.
        super.release();

        Log.d("ZegoStream", "onDestroy");
    }


    @Override
    public void setPreviewView(TextureView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void setChannelId(String streamID) {
        this.publishStreamId = streamID;
        // Setting the publish id logs in at once, so the user, room and play settings must already
        // be in place.
        loginChannel();
    }

    public void stopPreviewAndPublish() {
        getRoom().stopPreview();
        getRoom().stopPublishing();
        getRoom().setPreviewView(null);
    }

    @Override
    public void setMuted(boolean enabled) {
        // true starts the front-camera preview, but only when a preview view was set; false stops
        // it. The choice is reported either way.
        if (enabled) {
            if (previewView != null) {
                ZegoLiveRoom room = getRoom();
                room.setFrontCam(true);
                room.setPreviewView(previewView);
                room.setPreviewViewMode(1);
                boolean ret = room.startPreview();
                System.out.println(ret);
            }
        } else {
            getRoom().stopPreview();
            getRoom().setPreviewView(null);
        }

        EventReporter.reportEnablePreview(role, enabled);
    }


    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        super.onPublishStateUpdate(stateCode, streamID, streamInfo);

        // States 2 through 9 schedule a publish retry. Removing the pending message first turns a
        // burst of failures into one retry, 600 ms after the last one.
        switch (stateCode) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                if (retryHandler != null) {
                    retryHandler.removeMessages(1001);
                    retryHandler.sendEmptyMessageDelayed(1001, 600);
                    LogUtils.logDebugObject("ZegoStream", "retry publish ...");
                }
                break;
        }
    }

    @Override
    public void onPublishQualityUpdate(String streamID, ZegoStreamQuality quality) {
        super.onPublishQualityUpdate(streamID, quality);
        if (listener != null) {
            listener.onFpsUpdate(quality.videoFPS);
        }
        // counts down on frameless reports; at zero the stream is reported as stopped
        if (publishRetries >= 0) {
            // Example with a start of 2: frameless reports take it to 1 and then 0. At 0,
            // onStreamStop fires and the count drops to -1, which stops the countdown. A report
            // with frames before that resets it to 5.
            if (quality.videoFPS > 0) {
                publishRetries = 5;
                return;
            }
            if (publishRetries == 0) {
                if (listener != null) {
                    listener.onStreamStop();
                }
                LogUtils.logDebugObject("ZegoStream", "onPush retry error");
            }
            publishRetries--;
        }
        LogUtils.logDebugObject("ZegoStream", "onPush retry count " + publishRetries);
    }

    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        super.onPlayStateUpdate(stateCode, streamID);
        // Any non-zero play state schedules one retry, 800 ms after the latest failure.
        if (stateCode != 0 && retryHandler != null) {
            retryHandler.removeMessages(1000);
            retryHandler.sendEmptyMessageDelayed(1000, 800);
            LogUtils.logDebugObject("ZegoStream", "retry play ...");
        }
    }

    @Override
    public void onPlayQualityUpdate(String streamID, ZegoStreamQuality quality) {
        super.onPlayQualityUpdate(streamID, quality);
        // Same countdown as for publishing, using playRetries.
        if (playRetries >= 0) {
            if (quality.videoFPS > 0) {
                playRetries = 5;
                return;
            }
            if (playRetries == 0) {
                if (listener != null) {
                    listener.onStreamStop();
                }
                LogUtils.logDebugObject("ZegoStream", "onPlay retry error");
            }
            playRetries--;
        }
        LogUtils.logDebugObject("ZegoStream", "onPlay retry count " + playRetries);
    }

    @Override
    public void onVideoSizeChangedTo(String streamID, int width, int height) {
        super.onVideoSizeChangedTo(streamID, width, height);
        // startTime is -1 after the first report, so first-frame latency is reported once per
        // login.
        if (startTime >= 0) {
            long duration = System.currentTimeMillis() - startTime;
            EventReporter.reportFirstFrame(getRole(), duration);
            startTime = -1;
        }

        // liveStarted is never cleared, so onStreamStart fires at most once per presenter.
        if (listener != null && !liveStarted) {
            liveStarted = true;
            listener.onStreamStart();
        }
    }

    @Override
    public void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos) {
        super.onSoundLevelUpdate(soundLevelInfos);
        if (soundLevelInfos != null && soundLevelInfos.length > 0) {
            // For role 1 a non-zero sound level also counts as the stream starting, and it shares
            // the liveStarted flag with video.
            if (getRole() == 1) {
                if (listener != null && !liveStarted && soundLevelInfos[0].soundLevel > 0) {
                    liveStarted = true;
                    listener.onStreamStart();
                }
            }
            // Only the first entry is reported.
            EventReporter.reportSoundLevel(soundLevelInfos[0].soundLevel, soundLevelInfos[0].streamID);
        }
    }


    @Override
    public void setPlayView(TextureView textureView) {
        this.playView = textureView;
    }

    @Override
    public void setStreamId(String streamID) {
        this.playStreamId = streamID;
    }

    public void stopPlaying() {
        // Nothing is stopped when no play stream id is set.
        if (!TextUtils.isEmpty(playStreamId)) {
            getRoom().stopPlayingStream(playStreamId);
            getRoom().setPreviewView(null);
        }
    }


    private class RetryHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: // 拉流
                    Log.d("ZegoStream", "onPlayRetry");
                    retryPlay();
                    break;
                case 1001: // 推流
                    Log.d("ZegoStream", "onPushRetry");
                    retryPublish();
                    break;
            }
        }
    }
}
