/*
 * Wraps a single ShortVideoItem in the video field, with a plain getter and setter.
 */
package cn.ixvatra.chat.videoplay.bean;

public class VideoPlayInfoResp {
    /**
     * video : {"id":1,"cover":"9:56","deleted":true,"free":true,"duration":50,"status":1,"stick":true,"uid":1000005,"vid":"nshvijsdh","view":0,"price":0,"transcoding":false}
     */

    public ShortVideoItem video;

    public ShortVideoItem getVideo() {
        return video;
    }

    public void setVideo(ShortVideoItem video) {
        this.video = video;
    }
}
