/*
 * Saves chat participants' profiles into the MessageUser table through one lazily created instance
 * holding the session's MessageUserDao. Both writes use insertOrReplace, so a row with the same
 * primary key is overwritten. Both return the row id, or -1 when the input is null or the write
 * throws.
 */
package cn.ixvatra.chat.database;

import android.content.Context;

import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.utils.common.LogUtils;

public class MessageUserHelper extends MessageDbHelper {
    private static Context appContext = LiveCore.getApplication();
    private MessageUserDao messageUserDao;
    private static MessageUserHelper instance;

    /**
     * Builds the shared instance on first call; the synchronized re-check stops two threads from
     * both constructing it.
     */
    public static MessageUserHelper getInstance() {
        if (instance == null) {
            synchronized (MessageUserHelper.class) {
                if (instance == null) {
                    instance = new MessageUserHelper(appContext);
                }
            }
        }
        return instance;
    }


    private MessageUserHelper(Context context) {
        super(context);
        this.messageUserDao = getDaoSession().getMessageUserDao();
    }

    /**
     * 插入用户
     *
     * @param user
     * @return
     */
    public long insertUser(MessageUser user) {
        long insertId = -1;
        // A null user is logged and returns -1 without touching the database.
        if (user == null) {
            LogUtils.logError("AbsDBHelper", "chat message is null");
        } else {
            try {
                insertId = messageUserDao.insertOrReplace(user);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return insertId;
    }

    /**
     * 插入用户数据
     *
     * @param respBase 来自服务器
     * @return
     */
    public long saveUserInfo(UserInfoResp respBase) {
        long insertId = -1;
        if (respBase != null) {
            // Copies the server response field by field into a new entity; any field not set here
            // keeps the entity's default.
            MessageUser localUser = new MessageUser();
            localUser.setUid(respBase.getUid());
            localUser.setAge(respBase.getAge());
            localUser.setNetid(respBase.getNetid());
            localUser.setBalance(respBase.getBalance());
            localUser.setHeight(respBase.getHeight());
            localUser.setText(respBase.getText());
            localUser.setHead(respBase.getHead());
            localUser.setNickname(respBase.getNickname());
            localUser.setSex(respBase.getSex());
            localUser.setSignature(respBase.getSignature());
            try {
                insertId = messageUserDao.insertOrReplace(localUser);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return insertId;
    }
}
