/*
 * Requests recommended anchors and routes the outcome to the view. It also sends greetings without
 * observing the result. Every view call is guarded by the base presenter's attachment check, so
 * responses that arrive after detach are discarded.
 */
package cn.ixvatra.chat.module.greet;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.GreetUserParam;
import cn.ixvatra.chat.bean.resp.WelcomeAnchorResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import org.evvovo.common.base.BasePresenter;

import java.util.List;

public class WelcomeAnchorPresenter extends BasePresenter<WelcomeAnchorContract.WelcomeAnchorView> {

    /**
     * Starts the recommended-anchor request. On success the response is forwarded as is. On error
     * the inherited handling runs first, then the view is told.
     */
    public void getDisposables() {
        ChatApi.getRecomAnchors(new JsonHttpCallback<WelcomeAnchorResp>() {
            @Override
            public void onSuccess(ServerTip tip, WelcomeAnchorResp data) {
                if (isViewAttached()) getView().onWelcomeAnchorLoaded(data);
            }

            @Override
            public void showError(ServerTip tip) {
                // Default error handling runs before the view is notified, and it runs even when
                // no view is attached.
                super.showError(tip);
                if (isViewAttached()) getView().onWelcomeAnchorFailed();
            }
        });
    }

    public void greetUsers(List<GreetUserParam> userIds) {
        // A null callback is passed, so the caller gets no success or failure result for the
        // greeting.
        ChatApi.greetUsers(userIds, null);
    }
}
