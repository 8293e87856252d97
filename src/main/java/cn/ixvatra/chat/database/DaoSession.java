package cn.ixvatra.chat.database;

import java.util.Map;

public class DaoSession extends org.greenrobot.greendao.c_2 {

    private final MessageUserDao messageUserDao;
    private final ChatMessageDao chatMessageDao;
    private final MessageRecentDao messageRecentDao;

    private final org.greenrobot.greendao.c.a_2 messageUserConfig;
    private final org.greenrobot.greendao.c.a_2 chatMessageConfig;
    private final org.greenrobot.greendao.c.a_2 messageRecentConfig;

    /**
     * Each of the three DAO classes must have an entry in daoConfigMap. A missing entry makes get
     * return null, and the call on it throws a NullPointerException.
     */
    public DaoSession(org.greenrobot.greendao.a.a_2 db, org.greenrobot.greendao.b.d_2 type, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, org.greenrobot.greendao.c.a_2>
            daoConfigMap) {
        super(db);

        messageUserConfig = daoConfigMap.get(MessageUserDao.class).a();
        messageUserConfig.a(type);

        chatMessageConfig = daoConfigMap.get(ChatMessageDao.class).a();
        chatMessageConfig.a(type);

        messageRecentConfig = daoConfigMap.get(MessageRecentDao.class).a();
        messageRecentConfig.a(type);

        messageUserDao = new MessageUserDao(messageUserConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageConfig, this);
        messageRecentDao = new MessageRecentDao(messageRecentConfig, this);

        a(MessageUser.class, messageUserDao);
        a(ChatMessage.class, chatMessageDao);
        a(MessageRecent.class, messageRecentDao);
    }

    /**
     * The helpers call this before their query builder reads and deletes. Any change here affects
     * all of those queries.
     */
    public void clearAllCaches() {
        messageUserConfig.c();
        chatMessageConfig.c();
        messageRecentConfig.c();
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
