/*
 * Keeps one snapshot row per conversation in MESSAGE_RECENT, holding a last message, a last time,
 * a nickname, a photo and an unread count. Snapshots of showType 2 are keyed by owner and peer
 * uid, and every other showType by owner alone. upsertRecent and saveRecentWithCount look up that
 * key, then either update the row found, reusing its id, or insert a new one. Changes to counts
 * and profiles that span many rows run fixed SQL through executeUpdate in a transaction, while
 * lookups and deletes use greenDAO query builders after clearing the session caches. Methods with
 * no owner argument use the current user's uid from LocalVerify.
 */
package cn.ixvatra.chat.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.utils.common.LogUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 消息快照数据库的相关处理.
 * <ul>
 *     <li>私聊快照（showType 为 2）按用户 uid 区分</li>
 *     <li>其他类型的快照按 showType 区分</li>
 * </ul>
 */
public class MessageRecentHelper extends MessageDbHelper {

    private static Context appContext = LiveCore.getApplication();
    private MessageRecentDao messageRecentDao;

    /**
     * Placeholders: unread count, peer uid, owner, showType.
     */
    static final  String SQL_UPDATE_UNREAD_BY_KEY = "UPDATE MESSAGE_RECENT SET " +
            MessageRecentDao.Properties.unreadCountProperty.columnName + " = ? WHERE " +  MessageRecentDao.Properties.uidProperty.columnName + " = ? AND " + MessageRecentDao.Properties.ownerProperty.columnName + " = ? AND " +
            MessageRecentDao.Properties.showTypeProperty.columnName + " = ?";
    /**
     * Placeholders: unread count, owner, showType; affects every snapshot of that type.
     */
    static final  String SQL_UPDATE_UNREAD_BY_OWNER = "UPDATE MESSAGE_RECENT SET " +
            MessageRecentDao.Properties.unreadCountProperty.columnName + " = ? WHERE " + MessageRecentDao.Properties.ownerProperty.columnName + " = ? AND " + MessageRecentDao.Properties.showTypeProperty.columnName + " = ?";
    /**
     * Placeholders: nickname, photo, peer uid, owner, showType.
     */
    static final  String SQL_UPDATE_CONTENT = "UPDATE MESSAGE_RECENT SET " + MessageRecentDao.Properties.nicknameProperty.columnName +
            " = ?" + "," + MessageRecentDao.Properties.photoProperty.columnName + " = ? WHERE " + MessageRecentDao.Properties.uidProperty.columnName + " = ? AND " +
            MessageRecentDao.Properties.ownerProperty.columnName + " = ? AND " + MessageRecentDao.Properties.showTypeProperty.columnName + " = ?";
    /**
     * Zeroes the unread counts of every snapshot of the owner.
     */
    static final  String SQL_CLEAR_UNREAD = "UPDATE MESSAGE_RECENT SET " + MessageRecentDao.Properties.unreadCountProperty.columnName +
            " = 0 WHERE " + MessageRecentDao.Properties.ownerProperty.columnName + " = ?";

    private static final String SQL_DELETE_BY_MID = "DELETE FROM MESSAGE_RECENT WHERE " + MessageRecentDao.Properties.midProperty.columnName + " = ?";

    /**
     * Sums unread counts across all snapshots of one owner.
     */
    private static final String SQL_SUM_UNREAD = "SELECT SUM(" + MessageRecentDao.Properties.unreadCountProperty.columnName + ") FROM MESSAGE_RECENT WHERE " + MessageRecentDao.Properties.ownerProperty.columnName + " = ?";

    private static MessageRecentHelper instance;
    /**
     * Builds the shared instance on first call; the synchronized re-check stops two threads from
     * both constructing it.
     */
    public static MessageRecentHelper getInstance() {
        if (instance == null){
            synchronized (MessageRecentHelper.class){
                if (instance == null){
                    instance = new MessageRecentHelper(appContext);
                }
            }
        }
        return instance;
    }

    public MessageRecentHelper(Context context) {
        super(context);
        messageRecentDao = getDaoSession().getMessageRecentDao();
    }


    /**
     * 添加或更新快照，并将未读数加一
     *
     * @param recent 快照
     */
    public void upsertRecentIncrement(MessageRecent recent) {
        upsertRecent(recent, true);
    }

    /**
     * 添加或更新快照
     *
     * @param recent          快照
     * @param incrementUnread 是否将未读数加一
     */
    public void upsertRecent(MessageRecent recent, boolean incrementUnread) {
        if (recent == null) {
            return;
        }
        MessageRecent msgRecent;
        // For a row found here, its id is reused so update() overwrites it; with incrementUnread
        // the stored count plus one is written, for example 3 becomes 4, and without it the
        // incoming object's own count is kept. With no row, a new one is inserted with count 1 or
        // 0.
        if (recent.getShowType() == 2) {
            if ((msgRecent = findRecentByUid(recent)) != null) {
                recent.setId(msgRecent.getId());
                if (incrementUnread) {
                    recent.setUnreadCount(msgRecent.getUnreadCount() + 1);
                }
                updateRecent(recent);
            } else {
                insertRecentWithCount(recent, incrementUnread ? 1 : 0);
            }
        }
            else if ((msgRecent = findRecentByType(recent)) != null) {
            recent.setId(msgRecent.getId());
            if (incrementUnread) {
                recent.setUnreadCount(msgRecent.getUnreadCount()+1);
            }
            updateRecent(recent);
        }
        else {
            insertRecentWithCount(recent, incrementUnread ? 1 : 0);
        }

    }



    /**
     * 添加或更新快照，并将未读数设为指定值
     *
     * @param messageRecent 快照
     * @param unreadCount   未读数
     */
    public void saveRecentWithCount(MessageRecent messageRecent, int unreadCount) {
        if (messageRecent == null) {
            return;
        }

        // Uses the same lookup key as upsertRecent, but replaces the count with unreadCount
        // instead of incrementing it.
        boolean isPrivateMessage = messageRecent.getShowType() == 2;

        MessageRecent msgRecent = isPrivateMessage ? findRecentByUid(messageRecent)
                : findRecentByType(messageRecent);

        if (msgRecent != null) {
            messageRecent.setId(msgRecent.getId());
            int updateUnreadCount = unreadCount;
            messageRecent.setUnreadCount(updateUnreadCount);
            updateRecent(messageRecent);
        } else {
            messageRecent.setUnreadCount(unreadCount);
            insertRecentWithCount(messageRecent, unreadCount);
        }
    }

    /**
     * 仅仅只是做简单的插入
     *
     * @param messageRecent
     */
    public void insertRecentWithCount(MessageRecent messageRecent, int unreadCount) {
        try {
            // The count is always overwritten before the insert; insert failures are printed and
            // swallowed.
            messageRecent.setUnreadCount(unreadCount);
            messageRecentDao.insert(messageRecent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 简单的插入操作，在已经能够 确定快照之前没有该快照的情况下，才直接插入,未读更新为1
     *
     * @param messageRecent
     */
    public void insertRecent(MessageRecent messageRecent) {
        // Nothing here checks for an existing snapshot with the same key; the caller must be sure
        // none exists.
        insertRecentWithCount(messageRecent, 1);
    }




    /**
     * 更新快照
     *
     * @param messageRecent
     */
    public void updateRecent(MessageRecent messageRecent) {
        try {
            messageRecent.setUnreadCount(messageRecent.getUnreadCount());
            // Errors are printed and swallowed, so callers get no sign that the update failed.
            messageRecentDao.update(messageRecent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据快照类型和拥有者去查询数据库
     *
     * @param messageRecent 快照的mShowType
     */
    private MessageRecent findRecentByType(MessageRecent messageRecent) {
        getDaoSession().clearAllCaches();
        QueryBuilder<MessageRecent> qb = messageRecentDao.queryBuilder();
        qb.where(MessageRecentDao.Properties.showTypeProperty.eq(messageRecent.getShowType()), MessageRecentDao.Properties.ownerProperty.eq(messageRecent.getOwner()));

        MessageRecent recent = null;
        try {
            // uniqueOrThrow throws DaoException both when no row and when several rows match; both
            // cases return null.
            recent = qb.uniqueOrThrow();
        } catch (org.greenrobot.greendao.DaoException e) {
            e.printStackTrace();
        }
        return recent;
    }


    /**
     * 据uid去搜索，得到唯一的快照并返回
     *
     * @return
     */
    public MessageRecent findRecentByUid(MessageRecent messageRecent) {
        getDaoSession().clearAllCaches();
        QueryBuilder<MessageRecent> qb = messageRecentDao.queryBuilder();
        qb.where(MessageRecentDao.Properties.showTypeProperty.eq(messageRecent.getShowType()),
                MessageRecentDao.Properties.ownerProperty.eq(messageRecent.getOwner()),
                MessageRecentDao.Properties.uidProperty.eq(messageRecent.getUid()));
        MessageRecent recent = null;
        try {
            recent = qb.uniqueOrThrow();
        } catch (org.greenrobot.greendao.DaoException e) {
            e.printStackTrace();
        }
        return recent;
    }


    /**
     * 更新快照的未读数
     *
     * @param user    用户的uid
     * @param subtype 消息类型
     * @param unread  未读数
     */
    public void updateRecentStatus(long user, int subtype, int unread) {
        // A subtype of 2 updates only the current user's snapshot with peer uid user; any other
        // subtype updates every current-user snapshot of that type and ignores user.
        if (subtype == 2) {
            updateRecentSnapshot(user, subtype, unread);
        }
        else {
            updateRecentCountByType(subtype, unread);
        }
    }


    private void updateRecentSnapshot(long uid, int subtype, int unread) {
        // Order matches the SQL_UPDATE_UNREAD_BY_KEY placeholders.
        Object[] args = new Object[]{unread, uid, LocalVerify.get().uid, subtype};
        executeUpdate(SQL_UPDATE_UNREAD_BY_KEY, args);
    }

    /**
     * 按类型更新当前用户快照的未读数
     *
     * @param subtype
     * @param unread
     */
    private void updateRecentCountByType(int subtype, int unread) {
        Object[] args = new Object[]{unread, LocalVerify.get().uid, subtype};
        executeUpdate(SQL_UPDATE_UNREAD_BY_OWNER, args);
    }

    /**
     * 删除指定条件的聊天快照表格内容
     */

    public boolean deleteRecentByMid(MessageRecent recent) {

        if (recent != null) {
            Object[] args = new Object[]{recent.getMid()};
            // Deletes every snapshot with this mid; returns false only when the SQL throws
            // SQLException.
            return executeUpdate(SQL_DELETE_BY_MID, args);
        }
        return false;
    }

    /**
     * 根据用户标识，删除快照
     */
    public boolean deleteRecentsByOwner(long owner) {
        getDaoSession().clearAllCaches();
        QueryBuilder<MessageRecent> qb = messageRecentDao.queryBuilder();
        qb.where(MessageRecentDao.Properties.ownerProperty.eq(owner));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
        // Returns true once the delete has run; a failing delete throws instead of returning
        // false.
        return true;
    }

    /**
     * @param showType 快照的mShowType
     * @param owner    标识
     * @return
     */
    public boolean deleteRecentsByOwnerType(long owner, int showType) {
        getDaoSession().clearAllCaches();
        QueryBuilder<MessageRecent> qb = messageRecentDao.queryBuilder();
        qb.where(MessageRecentDao.Properties.showTypeProperty.eq(showType), MessageRecentDao.Properties.ownerProperty.eq(owner));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * 如果不存在则返回新建的快照对象
     *
     * @param showType
     * @param owner
     * @return
     */
    public MessageRecent getOrCreateRecent(int showType, long owner) {

        getDaoSession().clearAllCaches();
        QueryBuilder<MessageRecent> qb = messageRecentDao.queryBuilder();
        qb.where(MessageRecentDao.Properties.showTypeProperty.eq(showType), MessageRecentDao.Properties.ownerProperty.eq(owner));
        MessageRecent recent;
        try {
            // No row gives a fresh snapshot of that showType, and several rows throw DaoException,
            // which also gives a fresh one; neither fresh object is inserted here.
            recent = qb.unique();
            if (recent == null) {
                recent = new MessageRecent(showType);
            }
        } catch (org.greenrobot.greendao.DaoException e) {
           LogUtils.logException("AbsDBHelper",e);
           recent = new MessageRecent(showType);
        }
        return recent;
    }

    /**
     * 查询总的未读数
     * @param owner
     * @return
     */
    public int getUnreadTotal(long owner) {
        org.greenrobot.greendao.database.Database db = messageRecentDao.getDatabase();
        Cursor cursor = null;
        int unreadCount = 0;
        try {
            db.beginTransaction();
            // owner goes in as a string because rawQuery accepts only string arguments.
            cursor = db.rawQuery(SQL_SUM_UNREAD, new String[]{String.valueOf(owner)});
            if (cursor.moveToFirst()) {
                // Stays 0 when the query throws SQLException or returns no first row.
                unreadCount = cursor.getInt(0);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.endTransaction();
        }

        return unreadCount;
    }

    /**
     * 重置该用户的未读数
     *
     * @param recent
     */
    public void resetUnreadCount(MessageRecent recent) {
        // Only snapshots with a positive id are reset; any other snapshot is left as it is.
        if (recent != null && recent.getId() != null && recent.getId() > 0) {
            recent.setUnreadCount(0);
            messageRecentDao.update(recent);
        }
    }


    /**
     * 返回该用户的聊天会话
     * @param owner
     * @return
     */
    public List<MessageRecent> loadRecentMessages(long owner) {
        getDaoSession().clearAllCaches();
        // Only private snapshots that hold a last message, newest lastTime first.
        return messageRecentDao.queryBuilder()
                .where(MessageRecentDao.Properties.showTypeProperty.eq(2), MessageRecentDao.Properties.ownerProperty.eq(owner), MessageRecentDao.Properties.msgProperty.isNotNull())
                .orderDesc(MessageRecentDao.Properties.lastTimeProperty).list();
    }


    /**
     * 更新用户昵称以及头像
     *
     * @param info 用户信息
     */
    public void updateRecentUserInfo(UserInfoResp info) {
        if (info != null) {
            // Updates nickname and photo in the current user's private snapshot for that uid; 2 is
            // the private showType.
            Object[] args = new Object[]{info.getNickname(), info.getHead(), info.getUid(),
                    LocalVerify.get().uid, 2};
            executeUpdate(SQL_UPDATE_CONTENT, args);
        }
    }

    /**
     * 清空 展示未读状态
     */
    public void clearUnreadForOwner(long owner) {
        Object[] args = new Object[]{owner};
        // Applies to every showType of owner.
        executeUpdate(SQL_CLEAR_UNREAD, args);
    }


    /**
     * Runs one write in a transaction and returns false only on SQLException. In that case
     * setTransactionSuccessful is skipped, so endTransaction rolls the write back; other
     * exceptions propagate to the caller.
     */
    private boolean executeUpdate(String sql, Object[] args) {
        org.greenrobot.greendao.database.Database db = messageRecentDao.getDatabase();
        try {
            db.beginTransaction();
            db.execSQL(sql, args);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            LogUtils.logException(e);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

}
