/*
 * Sends a block request for a user and reports back to whichever OtherPageView was attached
 * through setView.
 */
package cn.ixvatra.chat.module.otherpage;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class UserOperatorPresenter {

    private UserOperatorContract.OtherPageView listener;

    /**
     * Must be called before the server responds for the result to reach a view; passing null
     * detaches it.
     */
    public void setView(UserOperatorContract.OtherPageView listener) {
        this.listener = listener;
    }

    /**
     * 拉黑用户
     *
     * @param uid
     */
    public void block(long uid) {
        // The second argument is passed as 1, and only onSuccess is overridden, so other outcomes
        // are left to JsonHttpCallback.
        ChatApi.blockUser(uid, 1, new JsonHttpCallback() {
            @Override
            public void onSuccess(ServerTip tip, Object result) {
                // The view may have been detached while the request was in flight, so the callback
                // is skipped when listener is null.
                if (listener != null) {
                    listener.onBlackFailed();
                }
            }
        });
    }
}
