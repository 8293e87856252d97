/*
 * Plain holder for a report request: a uid and a report type, each with a getter and setter.
 */
package cn.ixvatra.chat.videoplay.bean;

public class ReportParam {
    public long tuid;//短视频作者uid
    public int type;//举报类型

    public long getTuid() {
        return tuid;
    }

    public void setTuid(long tuid) {
        this.tuid = tuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
