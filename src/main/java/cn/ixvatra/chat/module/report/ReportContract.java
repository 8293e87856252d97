/*
 * Callbacks that ReportPresenter drives on the report screen: option lists, the loaded or
 * load-error state, and the submit outcome.
 */
package cn.ixvatra.chat.module.report;

import cn.ixvatra.chat.module.report.bean.ReportSelect;

import java.util.LinkedList;

import org.evvovo.common.base.BaseView;

public interface ReportContract {

    interface ReportView extends BaseView {

        void showContentOptions(LinkedList<ReportSelect> contentList);

        void showReasonOptions(LinkedList<ReportSelect> typeList);

        void showContent();

        void showLoadError();

        void onReportSuccess();

        void onReportFailed();
    }
}
