/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * reads a video file's size, frame rate and rotation (through MediaProbe: the platform's
 * MediaMetadataRetriever, else the MP4 header). What can't be read is 0.
 */
package com.aliyun.common.media;

public class AliyunMediaExtractor {

    private MediaProbe media = MediaProbe.of(null);

    public void setDataSource(String path) {
        media = MediaProbe.of(path);
    }

    public int getVideoWidth() {
        return media.width;
    }

    public int getVideoHeight() {
        return media.height;
    }

    public int getFrameRate() {
        return media.frameRate;
    }

    public int getRotation() {
        return media.rotation;
    }
}
