/*
 * Stand-in for the Zego AVKit2 SDK's sound level monitor (vendor jar and native libraries, not
 * served by any registry). While started it reports once per cycle, on the main thread, the level
 * of every stream played and of the local capture. Nobody is on the other end and there is no
 * microphone, so every level is 0 (silence).
 */
package com.zego.zegoavkit2.soundlevel;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.List;

public final class ZegoSoundLevelMonitor {

    private static final int MIN_CYCLE_MS = 100;
    private static final int MAX_CYCLE_MS = 3000;

    private static ZegoSoundLevelMonitor instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::report;

    private volatile IZegoSoundLevelCallback callback;
    private volatile int cycleMs = 200;
    private volatile boolean started;

    private ZegoSoundLevelMonitor() {
    }

    public static synchronized ZegoSoundLevelMonitor getInstance() {
        if (instance == null) {
            instance = new ZegoSoundLevelMonitor();
        }
        return instance;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    /** The report interval in ms, 100 to 3000; other values are refused. */
    public boolean setCycle(int ms) {
        if (ms < MIN_CYCLE_MS || ms > MAX_CYCLE_MS) {
            return false;
        }
        cycleMs = ms;
        return true;
    }

    /** Starts the reports; the first comes one cycle later. */
    public boolean start() {
        started = true;
        mainHandler.removeCallbacks(tick);
        mainHandler.postDelayed(tick, cycleMs);
        return true;
    }

    public boolean stop() {
        started = false;
        mainHandler.removeCallbacks(tick);
        return true;
    }

    private void report() {
        if (!started) {
            return;
        }
        mainHandler.postDelayed(tick, cycleMs);
        IZegoSoundLevelCallback target = callback;
        if (target == null) {
            return;
        }
        List<String> played = ZegoLiveRoom.getPlayingStreamIDs();
        ZegoSoundLevelInfo[] levels = new ZegoSoundLevelInfo[played.size()];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = new ZegoSoundLevelInfo();
            levels[i].streamID = played.get(i);
            levels[i].soundLevel = 0f;
        }
        target.onSoundLevelUpdate(levels);
        ZegoSoundLevelInfo capture = new ZegoSoundLevelInfo();
        capture.streamID = "";
        capture.soundLevel = 0f;
        target.onCaptureSoundLevelUpdate(capture);
    }
}
