/*
 * Declares the single callback through which a loaded gift configuration reaches its receiver.
 */
package cn.ixvatra.chat.module.gift;

import cn.ixvatra.chat.bean.resp.GiftConfig;

public interface GiftContract {
    interface GiftConfigCallback {
        void onGiftConfigLoaded(GiftConfig config);
    }
}
