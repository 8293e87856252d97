/*
 * Fetches report types from ChatApi and forwards the result to whichever view is attached. setView
 * must be called before loadReportTypes for any result to be delivered. detach drops the results
 * of requests that finish later.
 */
package cn.ixvatra.chat.module.live.dialog;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.ReportTypeResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

/**
 * 举报类型 Presenter
 */

public class ReportTypePresenter {

    private ReportTypeCallbacks.ReportTypeCallback view;

    public void setView(ReportTypeCallbacks.ReportTypeCallback view) {
        this.view = view;
    }

    public void detach() {
        this.view = null;
    }

    /**
     * 请求数据
     */
    public void loadReportTypes() {
        ChatApi.getReportType(new JsonHttpCallback<ReportTypeResp>() {
            @Override
            public void onSuccess(ServerTip tip, ReportTypeResp data) {
                if (view != null) {
                    // data may be null; the view decides how to treat it.
                    view.onReportTypesLoaded(data);
                }
            }

            @Override
            public void onFailure(ServerTip tip) {
                // Base failure handling runs first; then the view is told, so it can offer a
                // retry.
                super.onFailure(tip);
                if (view != null) {
                    view.onReportTypesFailed();
                }
            }
        });
    }
}
