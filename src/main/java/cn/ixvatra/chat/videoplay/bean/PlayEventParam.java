package cn.ixvatra.chat.videoplay.bean;

/**
 * The play event sent for a video page (J:/video/event/play): flag 1 when the page shows the
 * video, 2 when it stops.
 */
public class PlayEventParam {
    public int flag;
    public String vid;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
