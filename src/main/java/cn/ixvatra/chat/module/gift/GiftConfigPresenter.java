/*
 * Fetches the gift configuration from the server and passes it to a receiver that is held only
 * weakly, so a pending request does not keep that receiver alive. Only the success path reaches
 * the receiver here.
 */
package cn.ixvatra.chat.module.gift;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.GiftConfig;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import java.lang.ref.WeakReference;

public class GiftConfigPresenter {
    /**
     * Weak reference. It is re-read on each delivery because the receiver may be collected while
     * the request is in flight.
     */
    private WeakReference<GiftContract.GiftConfigCallback> viewRef;

    public GiftConfigPresenter(GiftContract.GiftConfigCallback view) {
        viewRef = new WeakReference<>(view);
    }

    public void loadGiftConfig() {
        ChatApi.getGiftItems(new JsonHttpCallback<GiftConfig>() {
            @Override
            public void onSuccess(ServerTip tip, GiftConfig config) {
                // If the receiver was collected in the meantime, the loaded config is dropped
                // silently.
                GiftContract.GiftConfigCallback view = viewRef.get();
                if (view != null) {
                    view.onGiftConfigLoaded(config);
                }
            }
        });
    }
}
