/*
 * Callback contract through which ReportTypePresenter hands the loaded report types, or a failure,
 * back to its view.
 */
package cn.ixvatra.chat.module.live.dialog;

import cn.ixvatra.chat.bean.resp.ReportTypeResp;

import org.evvovo.common.base.BaseView;

public interface ReportTypeCallbacks {
    interface ReportTypeCallback extends BaseView {
        void onReportTypesLoaded(ReportTypeResp info);
        void onReportTypesFailed();
    }
}
