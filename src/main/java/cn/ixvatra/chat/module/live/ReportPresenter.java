/*
 * Submits a report and notifies a weakly held view only on success. Errors get only the callback's
 * inherited handling.
 */
package cn.ixvatra.chat.module.live;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.ReportParam;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import java.lang.ref.WeakReference;

public class ReportPresenter {
    private WeakReference<ReportContract.ReportView> viewRef;

    public ReportPresenter(ReportContract.ReportView view) {
        viewRef = new WeakReference<>(view);
    }

    public void submitReport(ReportParam param) {
        // Raw callback type, so the response data arrives as Object and is ignored.
        ChatApi.report(param, new JsonHttpCallback() {
            @Override
            public void onSuccess(ServerTip tip, Object data) {
                // The view is re-read at delivery; if it was collected, the success is dropped.
                ReportContract.ReportView view = viewRef.get();
                if (view != null) {
                    view.onReportSuccess();
                }
            }
        });
    }
}
