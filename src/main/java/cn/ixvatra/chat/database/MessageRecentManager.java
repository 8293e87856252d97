package cn.ixvatra.chat.database;

/**
 * What a conversation screen stores about its snapshot when the user leaves it: with read state 1
 * the snapshot has nothing unread any more (a private chat's by its uid, the others' by their
 * type), and the call records also mark their messages with that read state.
 */
public class MessageRecentManager {

    private static MessageRecentManager instance;

    public static synchronized MessageRecentManager getInstance() {
        if (instance == null) {
            instance = new MessageRecentManager();
        }
        return instance;
    }

    private MessageRecentManager() {
    }

    public void updateRecent(MessageRecent recent, int readState) {
        if (recent != null && readState == 1) {
            MessageRecentHelper.getInstance().updateRecentStatus(recent.getUid(), recent.getShowType(), 0);
        }
    }

    public void updateLiaoState(MessageRecent recent, int readState) {
        if (recent != null) {
            ChatMessageHelper.getInstance().updateStatusByType(recent.getShowType(), readState);
            updateRecent(recent, readState);
        }
    }
}
