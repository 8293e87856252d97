/*
 * Stand-in for the Zego LiveRoom SDK (vendor jar and native libraries, not served by any
 * registry): the capture and encode settings of the publisher, from a preset level.
 */
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {

    private final int level;
    private int videoFps;
    private int videoBitrate;
    private int captureWidth;
    private int captureHeight;
    private int encodeWidth;
    private int encodeHeight;

    public ZegoAvConfig(int level) {
        this.level = level;
    }

    public void setVideoFPS(int fps) {
        this.videoFps = fps;
    }

    /** Bit rate in bit/s. */
    public void setVideoBitrate(int bitrate) {
        this.videoBitrate = bitrate;
    }

    public void setVideoCaptureResolution(int width, int height) {
        this.captureWidth = width;
        this.captureHeight = height;
    }

    public void setVideoEncodeResolution(int width, int height) {
        this.encodeWidth = width;
        this.encodeHeight = height;
    }

    public int getVideoFPS() {
        return videoFps;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoCaptureResolutionWidth() {
        return captureWidth;
    }

    public int getVideoCaptureResolutionHeight() {
        return captureHeight;
    }

    public int getVideoEncodeResolutionWidth() {
        return encodeWidth;
    }

    public int getVideoEncodeResolutionHeight() {
        return encodeHeight;
    }
}
