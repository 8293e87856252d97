/*
 * Checks the user's balance and starts a live session, each through its own server call whose
 * outcome is mapped onto the view. The view reference here is strong, so a pending request keeps
 * the view reachable until the request completes. Start requests are reported as a request event
 * and a matching response event.
 */
package cn.ixvatra.chat.module.live;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.live.CheckBalanceResp;
import cn.ixvatra.chat.bean.resp.live.StartLiveResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import org.evvovo.live.stream.report.EventReporter;

public class StartLivePresenter {
    /**
     * Strong reference. The callbacks check only for null, so they deliver to this view for as
     * long as the presenter lives.
     */
    private StartLiveContract.StartLiveView view;

    public StartLivePresenter(StartLiveContract.StartLiveView view) {
        this.view = view;
    }

    public void checkBalance() {
        ChatApi.checkBalance(new JsonHttpCallback<CheckBalanceResp>() {
            @Override
            public void onSuccess(ServerTip tip, CheckBalanceResp resp) {
                if (view != null) {
                    // A success with a null body is handled like an error, so the view has a
                    // single unavailable path.
                    if (resp != null) {
                        view.onBalanceReceived(resp.getBalance());
                    } else {
                        view.onBalanceUnavailable();
                    }
                }
            }

            @Override
            public void showError(ServerTip tip) {
                super.showError(tip);
                // The inherited error display runs first, then the view gets the same unavailable
                // signal as a null body.
                if (view != null) view.onBalanceUnavailable();
            }
        });
    }

    public void startLive(long coverId, boolean autoRestart) {
        EventReporter.reportStartLiveRequest();
        ChatApi.startLive(coverId, new JsonHttpCallback<StartLiveResp>() {
            @Override
            public void onSuccess(ServerTip tip, StartLiveResp resp) {
                // The first argument is the caller's autoRestart flag, not a success flag;
                // reaching this line already means the request succeeded.
                if (view != null) view.onStartLiveResult(autoRestart, resp);
                EventReporter.reportStartLiveResponse(true, 0, null);
            }

            @Override
            public void showError(ServerTip tip) {
                super.showError(tip);
                if (view != null) view.onStartLiveFailed();
                // The failure event carries the server error number and description, and it is
                // reported whether or not a view is present.
                EventReporter.reportStartLiveResponse(false, tip.errno, tip.getDesc());
            }
        });
    }
}
