/*
 * Sends a gift to a user in a room and hands the result to a weakly held view, together with the
 * gift that was sent. On an out-of-balance error it also zeroes the cached local balance, after
 * the default error handling has run.
 */
package cn.ixvatra.chat.module.live;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.GiftResp;
import cn.ixvatra.chat.bean.resp.PrivateGiftResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import java.lang.ref.WeakReference;

public class PrivateGiftPresenter {
    private WeakReference<PrivateGiftContract.PrivateGiftView> viewRef;

    public PrivateGiftPresenter(PrivateGiftContract.PrivateGiftView view) {
        viewRef = new WeakReference<>(view);
    }

    public void sendPrivateGift(long roomId, long userId, final GiftResp gift) {
        // The user id is passed before the room id, the reverse of this method's parameter order.
        // The gift must be non-null because its id is read immediately.
        ChatApi.sendGift(userId, roomId, gift.getGid(), new JsonHttpCallback<PrivateGiftResp>() {
            @Override
            public void onSuccess(ServerTip tip, PrivateGiftResp resp) {
                PrivateGiftContract.PrivateGiftView view = viewRef.get();
                if (view != null) {
                    // The gift comes from the method argument, so the view receives the same
                    // object it asked to send. Nothing is delivered if the view was collected.
                    view.onPrivateGiftSent(resp, gift);
                }
            }

            @Override
            public void showError(ServerTip tip) {
                super.showError(tip);
                // The default error display runs first for every error. The view is never told
                // about failures; only the no-balance code also clears the cached balance.
                if (tip.errno == ErrorCode.ERROR_NOBALANCE.code()) {
                    LocalUser.get().setBalance(0L);
                }
            }
        });
    }
}
