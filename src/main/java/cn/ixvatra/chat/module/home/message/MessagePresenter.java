package cn.ixvatra.chat.module.home.message;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import java.util.List;

public class MessagePresenter {

    private MessageContract.MessageView view;
    private MessageModel model = new MessageModel();
    /**
     * Taken from the view on attach and used by every query below.
     */
    private long uid;

    public void attach(MessageContract.MessageView view) {
        this.view = view;
        uid = view.getUid();
    }

    public void detach() {
        view = null;
    }

    /**
     * The uid parameter is the user to block and shadows the field. The position is passed through
     * untouched so the view can remove that row on success.
     */
    public void addToBlacklist(long uid, final int itemPosition) {
        ChatApi.blockUser(uid, 1, new JsonHttpCallback() {

            @Override
            public void onSuccess(ServerTip tip, Object data) {
                // The response can arrive after detach, so a null view means the result is
                // dropped.
                if (view != null) {
                    view.onBlacklistAdded(itemPosition);
                }
            }

            @Override
            public void onError(ServerTip tip) {
                // On failure the base handling runs first, then the view closes its swipe menu.
                super.onError(tip);
                if (view != null) {
                    view.closeSwipeMenu();
                }
            }
        });
    }

    public List<MessageRecent> getMessages() {
        return model.getRecentMessages(uid);
    }

    public MessageRecent getMessage(int showType) {
        return model.getRecentMessage(showType, uid);
    }

    public void clearMessages() {
        model.deleteConversation(uid);
    }

    public void ignoreAll() {
        model.markAllRead(uid);
    }

    public int getUnreadCount() {
        return model.getUnreadCount(uid);
    }

    public long getTotalCount() {
        return model.getBadgeCount(uid);
    }

    /**
     * Reports whether unread messages exist, not whether any stored messages exist.
     */
    public boolean hasMessages() {
        return model.hasUnread(uid);
    }

}
