/*
 * Stand-in for the Zego LiveRoom SDK's engine (vendor jar and native libraries, not served by any
 * registry): a live-streaming service. Logging in, publishing and playing succeed and are answered
 * through the registered callbacks on the main thread. The camera is a stand-in too (VideoCapture:
 * black frames through the app's external video filter) and runs while the preview or a publish
 * is on. A played stream is the other side's publish, in another process: once it plays, its
 * first frame arrives a moment later (300 ms of network, wall clock) and its picture size is
 * reported (the size of the app's own encode settings, which both sides share); its quality
 * reports give the configured frame and bit rate. Quality
 * reports come every 3 s while a stream is published or played; a published stream reports the
 * configured rates while captured frames reach the encoder, else 0. No sound is captured or
 * played, so every sound level is 0.
 */
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.videofilter.VideoCapture;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilterFactory;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class ZegoLiveRoom {

    /** The app's side of the engine: its application, native library path and log folder. */
    public interface SDKContext {

        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }

    /** Interval of the quality reports (the SDK's default cycle). */
    private static final long QUALITY_CYCLE_MS = 3000;

    /** How long the first frame of a played stream takes to arrive (ms, wall clock). */
    private static final long FIRST_FRAME_DELAY_MS = 300;

    /** Delivers the first frames of played streams after their network delay. */
    private static final ScheduledExecutorService FIRST_FRAMES = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "zego-network");
        thread.setDaemon(true);
        return thread;
    });

    /** Length of a Zego app sign. */
    private static final int SIGN_KEY_LENGTH = 32;

    /** Rooms that are logged in, for the sound level monitor. */
    private static final List<ZegoLiveRoom> LOGGED_IN = new CopyOnWriteArrayList<>();

    private static volatile SDKContext sdkContext;
    private static volatile ZegoVideoFilterFactory videoFilterFactory;
    private static volatile boolean testEnv;
    private static volatile int audioDeviceMode;
    private static volatile String userId;
    private static volatile String userName;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable qualityReport = this::reportQuality;

    private boolean initialised;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private ZegoAvConfig avConfig;

    /** The room logged in or being logged in; null when out of any room. */
    private String roomId;
    private boolean loggedIn;
    /** Counts logins and logouts, so that an answer to an abandoned login is dropped. */
    private int loginSerial;

    private String publishingStreamId;
    private final Set<String> playingStreamIds = new LinkedHashSet<>();
    private final Map<String, Object> playViews = new HashMap<>();
    private final Map<String, Integer> viewModes = new HashMap<>();

    private Object previewView;
    private int previewViewMode;
    private boolean frontCam;
    private boolean previewing;
    /** The camera while the preview or a publish is on; null otherwise. */
    private VideoCapture capture;

    public static void setAudioDeviceMode(int mode) {
        audioDeviceMode = mode;
    }

    /** The factory is kept; the engine captures no frames, so it never asks it for a filter. */
    public static void setVideoFilterFactory(ZegoVideoFilterFactory factory) {
        videoFilterFactory = factory;
    }

    public static void setSDKContext(SDKContext context) {
        sdkContext = context;
    }

    public static void setTestEnv(boolean test) {
        testEnv = test;
    }

    /** The user the next logins are made as; both id and name are needed. */
    public static boolean setUser(String id, String name) {
        if (isEmpty(id) || isEmpty(name)) {
            return false;
        }
        userId = id;
        userName = name;
        return true;
    }

    /** The engine writes no log, so there is nothing to upload. */
    public static void uploadLog() {
    }

    /** Needs the SDK context set first and a sign key of the app's 32 bytes. */
    public synchronized boolean initSDK(long appId, byte[] signKey) {
        initialised = sdkContext != null && signKey != null && signKey.length == SIGN_KEY_LENGTH;
        return initialised;
    }

    public synchronized boolean setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
        return true;
    }

    public synchronized boolean setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
        return true;
    }

    public synchronized boolean setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
        return true;
    }

    public synchronized boolean setAVConfig(ZegoAvConfig config) {
        if (config == null) {
            return false;
        }
        avConfig = config;
        return true;
    }

    /**
     * Logs in as the user set by setUser, leaving the room the engine was in. The room holds no
     * streams, so the answer on the main thread is error 0 with none. False (and no answer) before
     * initSDK, without a user or without a room id.
     */
    public boolean loginRoom(String roomID, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        final int serial;
        synchronized (this) {
            if (!initialised || isEmpty(userId) || isEmpty(roomID) || callback == null) {
                return false;
            }
            leaveRoom();
            roomId = roomID;
            serial = ++loginSerial;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ZegoLiveRoom.this) {
                    if (serial != loginSerial) {
                        return;
                    }
                    loggedIn = true;
                    if (!LOGGED_IN.contains(ZegoLiveRoom.this)) {
                        LOGGED_IN.add(ZegoLiveRoom.this);
                    }
                }
                callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
            }
        });
        return true;
    }

    /** Stops publishing and playing and leaves the room; a pending login answer is dropped. */
    public synchronized boolean logoutRoom() {
        leaveRoom();
        return true;
    }

    /**
     * Publishes a stream in the room logged in: the state update on the main thread reports 0
     * (publishing), then quality reports follow. False before login completes, for an empty id or
     * while another stream is published.
     */
    public boolean startPublishing(final String streamID, String title, int flag) {
        synchronized (this) {
            if (!loggedIn || isEmpty(streamID) || publishingStreamId != null) {
                return false;
            }
            publishingStreamId = streamID;
            updateCapture();
            startQualityReports();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IZegoLivePublisherCallback callback;
                synchronized (ZegoLiveRoom.this) {
                    if (!streamID.equals(publishingStreamId)) {
                        return;
                    }
                    callback = publisherCallback;
                }
                if (callback != null) {
                    callback.onPublishStateUpdate(0, streamID, new HashMap<String, Object>());
                }
            }
        });
        return true;
    }

    public synchronized boolean stopPublishing() {
        boolean wasPublishing = publishingStreamId != null;
        if (wasPublishing) {
            viewModes.remove(publishingStreamId);
        }
        publishingStreamId = null;
        updateCapture();
        return wasPublishing;
    }

    /**
     * Plays a stream of the room logged in: the state update on the main thread reports 0
     * (playing), then quality reports follow. No frames reach the view. False before login
     * completes, for an empty id or a stream already played.
     */
    public boolean startPlayingStream(final String streamID, Object view) {
        synchronized (this) {
            if (!loggedIn || isEmpty(streamID) || playingStreamIds.contains(streamID)) {
                return false;
            }
            playingStreamIds.add(streamID);
            playViews.put(streamID, view);
            startQualityReports();
        }
        postToPlayer(streamID, callback -> callback.onPlayStateUpdate(0, streamID));
        // the other side's first frame arrives a moment later, over the network
        FIRST_FRAMES.schedule(() -> postToPlayer(streamID,
                callback -> callback.onVideoSizeChangedTo(streamID, encodeWidth(), encodeHeight())),
                FIRST_FRAME_DELAY_MS, TimeUnit.MILLISECONDS);
        return true;
    }

    /** Hands the player callback this call on the main thread, unless the stream has stopped playing. */
    private void postToPlayer(String streamID, Consumer<IZegoLivePlayerCallback> call) {
        mainHandler.post(() -> {
            IZegoLivePlayerCallback callback;
            synchronized (ZegoLiveRoom.this) {
                if (!playingStreamIds.contains(streamID)) {
                    return;
                }
                callback = playerCallback;
            }
            if (callback != null) {
                call.accept(callback);
            }
        });
    }

    public synchronized boolean stopPlayingStream(String streamID) {
        playViews.remove(streamID);
        viewModes.remove(streamID);
        return playingStreamIds.remove(streamID);
    }

    /** How the view of a stream published or played scales its frames; false for other streams. */
    public synchronized boolean setViewMode(int viewMode, String streamID) {
        if (streamID == null || !(streamID.equals(publishingStreamId) || playingStreamIds.contains(streamID))) {
            return false;
        }
        viewModes.put(streamID, viewMode);
        return true;
    }

    public synchronized boolean setPreviewView(Object view) {
        previewView = view;
        return true;
    }

    public synchronized boolean setPreviewViewMode(int viewMode) {
        previewViewMode = viewMode;
        return true;
    }

    public synchronized boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    /** Starts the camera into the preview view; false before initSDK or without a view. */
    public synchronized boolean startPreview() {
        if (!initialised || previewView == null) {
            return false;
        }
        previewing = true;
        updateCapture();
        return true;
    }

    public synchronized boolean stopPreview() {
        previewing = false;
        updateCapture();
        return true;
    }

    /** Nothing is heard on any stream. */
    public float getSoundLevelOfStream(String streamID) {
        return 0f;
    }

    /**
     * Stand-in plumbing, not part of the SDK's surface (the real engine shares this with the sound
     * level monitor natively): the streams played now in every room logged in.
     */
    public static List<String> getPlayingStreamIDs() {
        List<String> ids = new ArrayList<>();
        for (ZegoLiveRoom room : LOGGED_IN) {
            synchronized (room) {
                ids.addAll(room.playingStreamIds);
            }
        }
        return ids;
    }

    private void leaveRoom() {
        publishingStreamId = null;
        updateCapture();
        playingStreamIds.clear();
        playViews.clear();
        viewModes.clear();
        roomId = null;
        loggedIn = false;
        loginSerial++;
        LOGGED_IN.remove(this);
        mainHandler.removeCallbacks(qualityReport);
    }

    /** The camera runs while it is needed: for the preview or for a stream published. */
    private void updateCapture() {
        boolean needed = previewing || publishingStreamId != null;
        if (needed && capture == null) {
            capture = new VideoCapture(videoFilterFactory, config(c -> c.getVideoCaptureResolutionWidth()),
                    config(c -> c.getVideoCaptureResolutionHeight()), config(c -> c.getVideoFPS()));
            capture.start();
        } else if (!needed && capture != null) {
            capture.stop();
            capture = null;
        }
    }

    private int config(java.util.function.ToIntFunction<ZegoAvConfig> value) {
        return avConfig == null ? 0 : value.applyAsInt(avConfig);
    }

    private int encodeWidth() {
        int width = config(c -> c.getVideoEncodeResolutionWidth());
        return width > 0 ? width : 360;
    }

    private int encodeHeight() {
        int height = config(c -> c.getVideoEncodeResolutionHeight());
        return height > 0 ? height : 640;
    }

    /** A quality report at the configured rates, or 0 when no frames went through. */
    private ZegoStreamQuality quality(boolean framesFlow) {
        ZegoStreamQuality quality = new ZegoStreamQuality();
        if (framesFlow) {
            int fps = config(c -> c.getVideoFPS());
            quality.videoFPS = fps > 0 ? fps : 15;
            quality.videoBitrate = config(c -> c.getVideoBitrate()) / 1000.0;
        }
        return quality;
    }

    private void startQualityReports() {
        mainHandler.removeCallbacks(qualityReport);
        mainHandler.postDelayed(qualityReport, QUALITY_CYCLE_MS);
    }

    /** One quality report per stream published or played, then the next one a cycle later. */
    private void reportQuality() {
        String published;
        List<String> played;
        IZegoLivePublisherCallback publisher;
        IZegoLivePlayerCallback player;
        boolean captured;
        synchronized (this) {
            published = publishingStreamId;
            captured = capture != null && capture.takeEncodedFrames() > 0;
            played = new ArrayList<>(playingStreamIds);
            publisher = publisherCallback;
            player = playerCallback;
            if (published == null && played.isEmpty()) {
                return;
            }
            mainHandler.postDelayed(qualityReport, QUALITY_CYCLE_MS);
        }
        if (published != null && publisher != null) {
            publisher.onPublishQualityUpdate(published, quality(captured));
        }
        if (player != null) {
            for (String streamID : played) {
                player.onPlayQualityUpdate(streamID, quality(true));
            }
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
