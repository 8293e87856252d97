/*
 * Request body wrapping a list of ChatAbilityItem entries, reachable as a public field or through
 * its getter and setter.
 */
package cn.ixvatra.chat.bean.req;

import cn.ixvatra.chat.bean.resp.ChatAbilityItem;

import java.util.List;

public class ChatAbilityParam {

    public List<ChatAbilityItem> getChats() {
        return chats;
    }

    public void setChats(List<ChatAbilityItem> chats) {
        this.chats = chats;
    }

    public List<ChatAbilityItem> chats;

}
