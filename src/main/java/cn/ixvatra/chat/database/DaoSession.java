/*
 * Holds one DAO per table for a single session. Each DAO is built from a cloned copy of the
 * master's configuration, with its own identity scope of the requested type. clearAllCaches
 * empties all three scopes at once, so later queries rebuild entities from the database.
 */
package cn.ixvatra.chat.database;

import java.util.Map;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final MessageUserDao messageUserDao;
    private final ChatMessageDao chatMessageDao;
    private final MessageRecentDao messageRecentDao;

    private final org.greenrobot.greendao.internal.DaoConfig messageUserConfig;
    private final org.greenrobot.greendao.internal.DaoConfig chatMessageConfig;
    private final org.greenrobot.greendao.internal.DaoConfig messageRecentConfig;

    public DaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned before initIdentityScope so the cache belongs to this session alone.
        messageUserConfig = daoConfigMap.get(MessageUserDao.class).clone();
        messageUserConfig.initIdentityScope(type);

        chatMessageConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageConfig.initIdentityScope(type);

        messageRecentConfig = daoConfigMap.get(MessageRecentDao.class).clone();
        messageRecentConfig.initIdentityScope(type);

        messageUserDao = new MessageUserDao(messageUserConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageConfig, this);
        messageRecentDao = new MessageRecentDao(messageRecentConfig, this);

        registerDao(MessageUser.class, messageUserDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(MessageRecent.class, messageRecentDao);
    }

    /**
     * Helpers call this before most queries and deletes so previously cached entities are not
     * handed back.
     */
    public void clearAllCaches() {
        messageUserConfig.clearIdentityScope();
        chatMessageConfig.clearIdentityScope();
        messageRecentConfig.clearIdentityScope();
    }

    public MessageUserDao getMessageUserDao() {
        return messageUserDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public MessageRecentDao getMessageRecentDao() {
        return messageRecentDao;
    }

}
