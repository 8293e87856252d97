package org.evvovo.live.stream.zego;

/**
 * The video settings of a call's streams: a portrait 360x640 picture at 15 frames a second and
 * 800 kbit/s (the bit rate is given in kbit/s; the engine's config takes bit/s).
 */
public class ZegoAvSettings {

    private int videoWidth = 360;
    private int videoHeight = 640;
    private int videoFps = 15;
    private int videoBitrate = 800;

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }
}
