/*
 * Carries one report type; the one-argument constructor sets it, the empty one leaves it at zero.
 */
package cn.ixvatra.chat.videoplay.bean;

public class VideoReportParam {
    /**
     * type : 1
     */
    public int type;

    public VideoReportParam() {
    }

    public VideoReportParam(int reportType) {
        type = reportType;
    }
}
