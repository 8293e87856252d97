package cn.ixvatra.chat.module.home.message;

import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageRecentHelper;

import java.util.List;

public class MessageModel {
    public List<MessageRecent> getRecentMessages(long uid) {
        return MessageRecentHelper.getInstance().loadRecentMessages(uid);
    }

    public MessageRecent getRecentMessage(int showType, long uid) {
        return MessageRecentHelper.getInstance().getOrCreateRecent(showType, uid);
    }

    /**
     * Removes every chat message and recent entry owned by this uid, not a single conversation.
     */
    public void deleteConversation(long uid) {
        ChatMessageHelper.getInstance().deleteMessagesForUser(uid);
        MessageRecentHelper.getInstance().deleteRecentsByOwner(uid);
    }

    /**
     * Sets stored messages to status 1, then zeroes the unread counts on recents.
     */
    public void markAllRead(long uid) {
        ChatMessageHelper.getInstance().updateMessageStatus(uid, 1);
        MessageRecentHelper.getInstance().clearUnreadForOwner(uid);
    }

    public int getUnreadCount(long uid) {
        return MessageRecentHelper.getInstance().getUnreadTotal(uid);
    }

    /**
     * Counts all stored chat messages, read or not. The fragment uses this to enable Clear.
     */
    public long getBadgeCount(long uid) {
        return ChatMessageHelper.getInstance().countMessagesForUser(uid);
    }

    /**
     * The same total as getUnreadCount, tested for being above zero.
     */
    public boolean hasUnread(long uid) {
        return MessageRecentHelper.getInstance().getUnreadTotal(uid) > 0;
    }
}
