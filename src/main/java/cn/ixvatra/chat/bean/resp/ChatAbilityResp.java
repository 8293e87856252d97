/*
 * Response wrapping a LinkedList of ChatAbilityItem entries.
 */
package cn.ixvatra.chat.bean.resp;

import java.util.LinkedList;

public class ChatAbilityResp {

    public LinkedList<ChatAbilityItem> chats;


    /**
     * Returns false for both a null list and an empty one, so callers need no separate null check.
     */
    public boolean hasItems() {
        return chats != null && !chats.isEmpty();
    }

    public LinkedList<ChatAbilityItem> getChats() {
        return chats;
    }

    public void setChats(LinkedList<ChatAbilityItem> chats) {
        this.chats = chats;
    }
}
