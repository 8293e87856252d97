/*
 * Single view callback, invoked once a report submission succeeds.
 */
package cn.ixvatra.chat.module.live;

public interface ReportContract {
    interface ReportView {
        void onReportSuccess();
    }
}
