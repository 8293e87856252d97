/*
 * Single view callback for a sent private gift, which receives both the server response and the
 * gift that was sent.
 */
package cn.ixvatra.chat.module.live;

import cn.ixvatra.chat.bean.resp.GiftResp;
import cn.ixvatra.chat.bean.resp.PrivateGiftResp;

public interface PrivateGiftContract {
    interface PrivateGiftView {
        void onPrivateGiftSent(PrivateGiftResp resp, GiftResp gift);
    }
}
