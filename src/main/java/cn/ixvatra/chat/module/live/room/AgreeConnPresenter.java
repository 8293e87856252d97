/*
 * Sends a connect-mic agreement for a user to the server and passes the outcome to the attached
 * view. It reports both the request and its result as events. The view is optional: a callback
 * that arrives after the view detaches skips the view but still reports.
 */
package cn.ixvatra.chat.module.live.room;

import cn.ixvatra.chat.bean.custom.AgreeConnBean;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import org.evvovo.common.base.BasePresenter;
import org.evvovo.live.stream.report.EventReporter;

public class AgreeConnPresenter extends BasePresenter<AgreeConnContract.View2> {

    public void agreeConnect(long uid, int state) {
        // The request is reported before the network call, so it is logged even if no response
        // ever arrives.
        EventReporter.reportAgreeConnectRequest();
        ChatApi.agreeConnectMic(uid, state, new JsonHttpCallback<AgreeConnBean>() {
            @Override
            public void onSuccess(ServerTip status, AgreeConnBean bean) {
                if (isViewAttached()) {
                    getView().onAgreeConn(bean);
                }
                EventReporter.reportAgreeConnectResponse(true, 0, null);
            }

            @Override
            public void onError(ServerTip tip) {
                // The base error handling runs first; the reported response then carries the
                // server's error number and description.
                super.onError(tip);
                if (isViewAttached()) {
                    getView().onAgreeFailed();
                }
                EventReporter.reportAgreeConnectResponse(false, tip.errno, tip.getDesc());
            }
        });
    }
}
