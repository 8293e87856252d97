/*
 * Groups a video item with a code, a video URL and two counters; only the first three have
 * accessors.
 */
package cn.ixvatra.chat.videoplay.bean;

public class VideoPlayCache {
    public ShortVideoItem videoItem;
    public int code;
    /**
     * Exposed through getVideoUrl and setVideoUrl, whose names drop the m prefix.
     */
    public String mVideoUrl;
    public int infoCount;
    public int playCount;

    public ShortVideoItem getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(ShortVideoItem videoItem) {
        this.videoItem = videoItem;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }
}
