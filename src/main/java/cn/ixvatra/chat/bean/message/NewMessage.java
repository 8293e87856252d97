/*
 * Pairs a stored ChatMessage with its NimMessage so both can be passed as one object; neither is
 * set at construction, so each getter returns null until its setter runs.
 */
package cn.ixvatra.chat.bean.message;

import cn.ixvatra.chat.bean.nim.NimMessage;
import cn.ixvatra.chat.database.ChatMessage;

public class NewMessage {

    private ChatMessage chatMessage;
    private NimMessage nimMessage;

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public NimMessage getNimMessage() {
        return nimMessage;
    }

    public void setNimMessage(NimMessage nimMessage) {
        this.nimMessage = nimMessage;
    }

}
