/*
 * Asks the server to connect mic with another user, and reports an event before the request and
 * after the response. On error it separates the out-of-balance case from all other errors. That
 * case zeroes the cached local balance instead of showing the default error.
 */
package cn.ixvatra.chat.module.live;

import cn.ixvatra.chat.bean.custom.ConnRebackBean;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import org.evvovo.common.base.BasePresenter;
import org.evvovo.live.stream.report.EventReporter;

public class ConnRebackPresenter extends BasePresenter<ConnRebackContract.ConnRebackView> {

    public void connReback(long otherId) {
        // This request event pairs with the response event reported in onSuccess or showError
        // below.
        EventReporter.reportAskConnectRequest();
        ChatApi.askConnectMic(otherId, new JsonHttpCallback<ConnRebackBean>() {
            @Override
            public void onSuccess(ServerTip tip, ConnRebackBean data) {
                if (isViewAttached()) getView().onConnRebackSuccess(data);
                EventReporter.reportAskConnectResponse(true, 0, null);
            }

            @Override
            public void showError(ServerTip tip) {
                boolean noBalance = false;
                // Matches the server error number against the no-balance code. Any other errno
                // leaves noBalance false.
                if (tip.errno == ErrorCode.ERROR_NOBALANCE.code()) {
                    noBalance = true;
                }

                if (noBalance) {
                    // Zeroes the cached local balance and skips the default error display. The
                    // view learns of this case only through onNoBalanceChecked(true).
                    LocalUser.get().setBalance(0L);
                } else {
                    super.showError(tip);
                }
                // Called on every error path, including non-balance errors, which pass false.
                if (isViewAttached()) getView().onNoBalanceChecked(noBalance);
                // The failure event carries the server error number and description, and it is
                // reported whether or not a view is attached.
                EventReporter.reportAskConnectResponse(false, tip.errno, tip.getDesc());
            }
        });
    }
}
