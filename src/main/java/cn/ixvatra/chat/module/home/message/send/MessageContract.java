/*
 * Declares the callbacks a chat screen implements so the presenter can hand it a sent gift, a
 * fetched profile, and the result of a text send, including an optional link when the send fails.
 */
package cn.ixvatra.chat.module.home.message.send;

import cn.ixvatra.chat.bean.resp.PrivateGiftResp;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.database.ChatMessage;

import org.evvovo.common.base.BaseView;

public interface MessageContract {

    interface MessageView extends BaseView {
        void showGiftSent(PrivateGiftResp response, ChatMessage message);
        void showUserInfo(UserInfoResp response);
        void showMessageSent(ChatMessage message);
        void showMessageFailed(ChatMessage message, String link);
    }
}
