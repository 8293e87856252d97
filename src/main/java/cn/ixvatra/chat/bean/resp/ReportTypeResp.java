/*
 * Response wrapping a LinkedList of ReportResp entries.
 */
package cn.ixvatra.chat.bean.resp;

import java.util.LinkedList;

public class ReportTypeResp {

    /**
     * Both helpers treat a null list as empty: hasReports returns false and getReportSize returns
     * 0.
     */
    public boolean hasReports(){
        return report != null && !report.isEmpty();
    }

    public int getReportSize(){
        return report != null ? report.size() : 0;
    }


    public LinkedList<ReportResp> report;

    public LinkedList<ReportResp> getReport() {
        return report;
    }

    public void setReport(LinkedList<ReportResp> report) {
        this.report = report;
    }
}
