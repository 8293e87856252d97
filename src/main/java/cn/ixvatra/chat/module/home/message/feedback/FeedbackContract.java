/*
 * Callback contract that CustomerServiceActivity implements to receive a ChatMessage.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import cn.ixvatra.chat.database.ChatMessage;

public interface FeedbackContract {
    //留言接口
    interface MessageListener {
        /**
         * 接收到消息
         */
        void onMessageReceived(ChatMessage entity);
    }
}
