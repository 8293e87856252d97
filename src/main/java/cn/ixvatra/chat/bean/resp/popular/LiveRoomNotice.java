/*
 * Plain data holder for one notice: text content plus timing fields, with no behaviour.
 */
package cn.ixvatra.chat.bean.resp.popular;

public class LiveRoomNotice {
    public int anchor_clickable;
    public String content;
    public String delay;
    public int etime;
    public String interval;
    public int stime;
}
