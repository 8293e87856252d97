/*
 * Stores and reads chat message rows in the CHAT_MESSAGE table through one lazily created instance
 * that holds the greenDAO ChatMessageDao taken from the inherited session. Writes go either
 * through the DAO (insert, update, insertOrReplace) or through raw SQL wrapped in a transaction.
 * The single-message write methods catch exceptions, log them and return -1 or the unchanged
 * object instead of throwing. Most query and delete methods first clear the session caches, then
 * filter by owner plus showType, and for showType 2 also by userId and targetUserId, returning
 * pages newest first by createTime. Methods with no owner argument use the current user's uid from
 * LocalVerify.
 */
package cn.ixvatra.chat.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.utils.common.LogUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 对聊天消息（私聊，系统）的数据库处理<br/>
 */
public class ChatMessageHelper extends MessageDbHelper {
    /**
     * Read once at class initialization; getInstance() passes this value to the private
     * constructor.
     */
    private static Context appContext = LiveCore.getApplication();
    private ChatMessageDao chatMessageDao;

    private static ChatMessageHelper instance;
    /**
     * Looks up the primary key stored for one message uuid; only findIdByKey runs it.
     */
    private static final String SQL_SELECT_ID = "SELECT " +
            ChatMessageDao.Properties.messageId.columnName + " FROM CHAT_MESSAGE" +
            " WHERE " + ChatMessageDao.Properties.uuid.columnName + " = ?;";

    /**
     * Placeholders in order: read state, owner uid, showType.
     */
    private static final String SQL_UPDATE_STATUS_BY_TYPE = "UPDATE CHAT_MESSAGE" +
            " SET " + ChatMessageDao.Properties.readState.columnName + " = ? WHERE " + ChatMessageDao.Properties.owner.columnName + " = ? AND "
            + ChatMessageDao.Properties.showType.columnName + " = ?;";
    /**
     * Placeholders: read state, owner; every showType of that owner is touched.
     */
    private static final String SQL_UPDATE_STATUS_BY_ID = "UPDATE CHAT_MESSAGE" +
            " SET " + ChatMessageDao.Properties.readState.columnName + " = ? WHERE " + ChatMessageDao.Properties.owner.columnName + " = ?;";

    /**
     * Creates the shared instance on first call; the re-check inside the synchronized block stops
     * two threads that both saw null from each building one.
     */
    public static ChatMessageHelper getInstance() {
        if (instance == null) {
            synchronized (ChatMessageHelper.class) {
                if (instance == null) {
                    instance = new ChatMessageHelper(appContext);
                }
            }
        }
        return instance;
    }

    private ChatMessageHelper(Context context) {
        super(context);
        // Fetched once and reused by every method, so all calls go through the session that
        // existed at construction.
        this.chatMessageDao = getDaoSession().getChatMessageDao();
    }

    /**
     * 插入一条聊天信息
     *
     * @param chatMessage
     * @return
     */
    public long insertChatMessage(ChatMessage chatMessage) {
        // Returns the new row id, or -1 when insert throws, for example on a constraint violation.
        long insertId = -1;
        try {
            insertId = chatMessageDao.insert(chatMessage);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return insertId;
    }

    /**
     * 储存一条聊天信息
     *
     * @param chatMessage
     * @return
     */
    public long saveChatMessage(ChatMessage chatMessage) {
        long insertId = -1, messageId = -1;
        try {
            // Upsert keyed by uuid. Example: a uuid already stored under id 42 makes the message
            // take id 42, row 42 is updated and 42 returned; an unknown uuid gives -1 here and a
            // fresh row is inserted.
            messageId = findIdByKey(chatMessage.getUuid());
            // An id of 0 is treated as absent, the same as -1.
            if (messageId > 0) {
                chatMessage.setMessageId(messageId);
                chatMessageDao.update(chatMessage);
                insertId = messageId;
            } else {
                insertId = chatMessageDao.insert(chatMessage);
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return insertId;
    }

    /**
     * 根据uuid查询消息的Id
     * @param uuid
     * @return
     */
    public long findIdByKey(final String uuid) {
        org.greenrobot.greendao.database.Database db = chatMessageDao.getDatabase();
        Cursor cursor = null;
        long messageId = -1;
        try {
            // The read runs inside a transaction; an SQLException leaves messageId at -1.
            db.beginTransaction();
            cursor = db.rawQuery(SQL_SELECT_ID, new String[]{uuid});
            if (cursor.moveToFirst()) {
                messageId = cursor.getLong(0);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Runs on every path, so the db.beginTransaction() above is always matched, even when the query
            // throws.
            db.endTransaction();
        }
        return messageId;
    }


    /**
     * 保存一条聊天信息,需要手动判断缓存中的消息是否存在
     *
     * @param message 新建的消息记录
     * @return 主要用于更新messageId 缓存
     */
    public long replaceChatMessage(ChatMessage message) {
        long result = -1;
        // A null message is rejected up front and reported as -1.
        if (message == null) {
            LogUtils.logError("AbsDBHelper","chat message is null");
            return result;
        }
        try {
            // insertOrReplace overwrites any row with the same primary key, so the caller decides
            // beforehand whether the cached message already exists; returns the row id.
            result = chatMessageDao.insertOrReplace(message);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return result;
    }


    /**
     * 更新聊天记录
     * @param message 聊天消息
     * @return
     */
    public ChatMessage updateChatMessage(ChatMessage message) {
        try {
            // Failures are only logged; the same object comes back whether or not the row was
            // written.
            chatMessageDao.update(message);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return message;
    }

    /**
     * 根据消息类型批量修改当前用户消息的已读状态
     *
     * @param showType 消息对应的type
     */
    public void updateStatusByType(int showType, int readState) {
        org.greenrobot.greendao.database.Database db = chatMessageDao.getDatabase();
        try {
            db.beginTransaction();
            // Argument order follows the placeholders: readState, current user's uid, showType.
            db.execSQL(SQL_UPDATE_STATUS_BY_TYPE, new Object[]{readState, LocalVerify.get().uid, showType});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 查询指定的未发送消息（命令，聊天）
     *
     * @param owner: 自己的id
     * @param userId：对方的Id
     * @param subtype：通讯协议类型
     * @return
     */
    public ChatMessage findChatMessage(long owner, long userId, int subtype) {
        // Clearing the identity scope makes the query build entities from the rows instead of
        // returning cached ones.
        getDaoSession().clearAllCaches();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        qb.where(ChatMessageDao.Properties.showType.eq(2), ChatMessageDao.Properties.owner.eq(owner),
                ChatMessageDao.Properties.userId.eq(owner), ChatMessageDao.Properties.targetUserId.eq(userId), ChatMessageDao.Properties.subtype.eq(subtype));
        ChatMessage message = null;
        try {
            // unique() gives null when nothing matches and throws DaoException when several rows
            // match; that case is printed and also yields null.
            message = qb.build().unique();
        } catch (org.greenrobot.greendao.DaoException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * 分页加载未读消息
     *
     * @return
     */
    public List<ChatMessage> loadUnreadMessages(int limit, int offSet) {
        getDaoSession().clearAllCaches();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();

        // Current user's showType 1 rows, newest first. Example: limit 20 and offSet 40 return the
        // 41st to 60th newest.
        qb.where(ChatMessageDao.Properties.showType.eq(1),
                ChatMessageDao.Properties.owner.eq(LocalVerify.get().uid));

        return qb.orderDesc(ChatMessageDao.Properties.createTime)
                .offset(offSet).limit(limit).list();
    }

    /**
     * 根据消息类型,进行log分页
     *
     * @param owner，用户ID：在数据库中放到UID这个字段中
     * @return
     */
    public List<ChatMessage> loadMessagesByType(long owner, int limit, int offSet) {
        getDaoSession().clearAllCaches();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        // Same paging as loadUnreadMessages, but for showType 0 and an explicit owner.
        qb.where(ChatMessageDao.Properties.showType.eq(0),
                ChatMessageDao.Properties.owner.eq(owner));

        return qb.orderDesc(ChatMessageDao.Properties.createTime)
                .offset(offSet).limit(limit).list();
    }


    /**
     * 分页加载聊天信息（私聊，系统，命令）
     *
     * @param owner    拥有者：当前对话框所拥有的Id
     * @param userId   自己的uid
     * @param limit    加载条数
     * @param offSet   偏移量
     * @return 按创建时间排序的 N 条聊天信息
     */
    public List<ChatMessage> loadMessagesBetween(long owner, long userId, int limit, int offSet) {
        getDaoSession().clearAllCaches();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        // Matches showType 2 rows whose owner and userId columns both equal owner and whose
        // targetUserId equals the userId argument.
        qb.where(ChatMessageDao.Properties.showType.eq(2),
                ChatMessageDao.Properties.owner.eq(owner),
                ChatMessageDao.Properties.userId.eq(owner),
                ChatMessageDao.Properties.targetUserId.eq(userId));
        return qb.orderDesc(ChatMessageDao.Properties.createTime)
                .offset(offSet).limit(limit).list();
    }

    /**
     * 获取数据库中的消息总条数
     * @param owner
     * @return
     */
    public long countMessagesForUser(long owner) {
        getDaoSession().clearAllCaches();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        // Counts rows of every showType for this owner.
        qb.where(ChatMessageDao.Properties.owner.eq(owner));
        return qb.count();
    }

    /**
     * 根据消息类型删除缓存数据
     *
     * @param owner
     * @param type
     */
    public void deleteMessagesByType(long owner, int type) {
        getDaoSession().clearAllCaches();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        qb.where(ChatMessageDao.Properties.owner.eq(owner), ChatMessageDao.Properties.showType.eq(type));
        // The delete runs as SQL and leaves the identity scope untouched; the scope was emptied
        // just before.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteMessageById(long messageId) {
        getDaoSession().clearAllCaches();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        qb.where(ChatMessageDao.Properties.messageId.eq(messageId));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 删除指定条件的项
     *
     * @param owner,拥有者：当前聊天对话框所拥有的Id
     * @param userId：自己的Id
     * @param subtype：需要删除的消息类型
     */
    public void deleteMessagesBetween(long owner, long userId, int subtype) {
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        // A subtype of 2 limits the delete to the one conversation with userId; any other value
        // deletes every row of that showType for owner.
        if (subtype == 2) {
            qb.where(ChatMessageDao.Properties.showType.eq(subtype),
                    ChatMessageDao.Properties.owner.eq(owner),
                    ChatMessageDao.Properties.userId.eq(owner),
                    ChatMessageDao.Properties.targetUserId.eq(userId));
        } else {
            qb.where(ChatMessageDao.Properties.showType.eq(subtype),
                    ChatMessageDao.Properties.owner.eq(owner));
        }
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 删除指定条件的记录
     *
     * @param owner
     */
    public void deleteMessagesForUser(long owner) {
        getDaoSession().clearAllCaches();
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        qb.where(ChatMessageDao.Properties.owner.eq(owner));
        // Removes all of the owner's messages, whatever their showType.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 更新指定拥有者所有消息的已读状态
     *
     * @param owner:当前对话框的拥有者
     * @param readState:消息是否是已读
     */
    public void updateMessageStatus(long owner, int readState) {
        org.greenrobot.greendao.database.Database db = chatMessageDao.getDatabase();
        try {
            db.beginTransaction();
            // Sets the read state on every message of owner, whatever its showType.
            db.execSQL(SQL_UPDATE_STATUS_BY_ID, new Object[]{readState, owner});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            db.endTransaction();
        }
    }
}
