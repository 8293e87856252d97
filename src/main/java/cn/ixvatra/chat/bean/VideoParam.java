/*
 * Mutable settings for a video edit: input path, output size, ratio and resolution codes, start
 * and end time, frame rate, plus ScaleMode and VideoQuality from the com.aliyun library. The
 * defaults are 540 by 960 at 25 fps, with ratio 2 and resolution 0, matching RATIO_MODE_9_16 and
 * RESOLUTION_360P in VideoParamType.
 */
package cn.ixvatra.chat.bean;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;

public class VideoParam {
    public String inputPath;
    public int videoWidth = 540;
    public int videoHeight = 960;
    private int videoRatio = 2;
    private int videoReslution = 0;
    public long startTime;
    public long endTime;
    public int frameRate = 25;
    private ScaleMode scaleMode = ScaleMode.PS;
    /**
     * 录制视频质量
     */
    private VideoQuality videoQuality = VideoQuality.HD;

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(int videoRatio) {
        this.videoRatio = videoRatio;
    }

    public int getVideoReslution() {
        return videoReslution;
    }

    public void setVideoReslution(int videoReslution) {
        this.videoReslution = videoReslution;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        // Caps the clip at 20 seconds after startTime. With startTime 5000, an endTime of 30000 is
        // stored as 25000, while 12000 stays 12000. Set the start time first, because the cap uses
        // whatever startTime holds at this call.
        this.endTime = Math.min(endTime, startTime + 20 * 1000);
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }
}
