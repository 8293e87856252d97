/*
 * Holds one chat message as a greenDAO entity that is also Android Parcelable, so the same object
 * can be stored in the CHAT_MESSAGE table and passed between components. ChatMessageDao fills it
 * through the all-fields constructor or the setters, and on attach it calls setDaoSession.
 * getTargetUser needs that session to load the related MessageUser by targetUserId and cache it.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. The session
 * fields are not carried across a parcel, so an unparcelled copy starts detached.
 */
package cn.ixvatra.chat.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.DaoException;

public class ChatMessage implements Parcelable {

    /**
     * Boxed so it can be null: a new message has no id until ChatMessageDao.updateKeyAfterInsert
     * copies the SQLite row id into it, and hashCode and equals depend on it.
     */
    private Long messageId;

    private long userId;

    /**
     * getTargetUser loads the MessageUser by this key; changing it with setTargetUserId makes the
     * next getTargetUser call reload, because the cached key no longer matches.
     */
    private long targetUserId;

    private String netId;

    private long owner;

    private String uuid;

    private int msgType;

    private int from;

    private int type;

    private int subtype;

    private int showType;

    private String msg;

    private long createTime;

    private boolean readState;

    private boolean state;

    private long duration;//时间

    private int callType;

    private String errorNotify;

    private boolean chatState;

    /**
     * Cached result of getTargetUser or setTargetUser, not a table column; it is current only
     * while targetUser__resolvedKey equals targetUserId.
     */
    private MessageUser targetUser;

    @Override
    public int hashCode() {
        // Hashes the text form of messageId, so id 42 hashes as "42".hashCode(), and every message
        // with a null id hashes as "null".hashCode().
        return String.valueOf(this.messageId).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two objects count as equal whenever their hash codes match, so messages are compared by
        // id, and any two messages with null ids compare equal.
        return obj != null && obj.hashCode() == this.hashCode();
    }

    /**
     * Leaves messageId null, so inserting the result lets SQLite assign the key.
     */
    public ChatMessage() {
    }

    /**
     * The parameter order follows the column order that ChatMessageDao.readEntity reads, MID
     * through CHAT_MESSAGE; targetUser is not set here and stays null until resolved.
     */
    public ChatMessage(Long messageId, long userId, long targetUserId, String netId,
                       long owner, String uuid, int msgType, int from, int type, int subtype,
                       int showType, String msg, long createTime, boolean readState,
                       boolean state, long duration, int callType, String errorNotify,
                       boolean chatState) {
        this.messageId = messageId;
        this.userId = userId;
        this.targetUserId = targetUserId;
        this.netId = netId;
        this.owner = owner;
        this.uuid = uuid;
        this.msgType = msgType;
        this.from = from;
        this.type = type;
        this.subtype = subtype;
        this.showType = showType;
        this.msg = msg;
        this.createTime = createTime;
        this.readState = readState;
        this.state = state;
        this.duration = duration;
        this.callType = callType;
        this.errorNotify = errorNotify;
        this.chatState = chatState;
    }

    /**
     * Transient and not written to the parcel; set only by setDaoSession, which
     * ChatMessageDao.attachEntity calls.
     */
    private transient DaoSession daoSession;
    private transient ChatMessageDao myDao;
    /**
     * Records which targetUserId the cached targetUser was loaded for; null means nothing has been
     * resolved yet.
     */
    private transient Long targetUser__resolvedKey;

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is derived here so verifyActive can tell an attached entity from a detached one;
        // passing null detaches the entity.
        myDao = daoSession != null ? daoSession.getChatMessageDao() : null;
    }

    public Long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTargetUserId() {
        return this.targetUserId;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getNetId() {
        return this.netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public long getOwner() {
        return this.owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getFrom() {
        return this.from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubtype() {
        return this.subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getShowType() {
        return this.showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isReadState() {
        return this.readState;
    }

    public void setReadState(boolean readState) {
        this.readState = readState;
    }

    public boolean isState() {
        return this.state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getCallType() {
        return this.callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getErrorNotify() {
        return this.errorNotify;
    }

    public void setErrorNotify(String errorNotify) {
        this.errorNotify = errorNotify;
    }

    public boolean isChatState() {
        return this.chatState;
    }

    public void setChatState(boolean chatState) {
        this.chatState = chatState;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public MessageUser getTargetUser() {
        long __key = this.targetUserId;
        // Reloads only when nothing is cached yet or targetUserId has changed since the last load;
        // for example, if the cache holds user 7 and the id is now 9, it queries row 9.
        if (targetUser__resolvedKey == null || !targetUser__resolvedKey.equals(__key)) {
            // Throws DaoException before daoSession is touched when the entity is detached.
            verifyActive();
            MessageUserDao targetDao = daoSession.getMessageUserDao();
            // load returns null when no MessageUser row has this key, and that null is then cached
            // for the key like any other result.
            MessageUser targetUserNew = targetDao.load(__key);
            // The query runs outside the lock; the cached user and its key are assigned together
            // under the object's lock, the same lock setTargetUser takes.
            synchronized (this) {
                targetUser = targetUserNew;
                targetUser__resolvedKey = __key;
            }
        }
        return targetUser;
    }

    public void setTargetUser(MessageUser targetUser) {
        // A null user is refused because targetUserId is a primitive backing the NOT NULL TUID
        // column.
        if (targetUser == null) {
            throw new DaoException("To-one property 'tuid' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.targetUser = targetUser;
            // Copies the user's id into targetUserId and marks it resolved, so the next
            // getTargetUser returns this object without a query.
            targetUserId = targetUser.getUserId();
            targetUser__resolvedKey = targetUserId;
        }
    }

    /**
     * Throws if this entity is not attached to a DAO.
     */
    private void verifyActive() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null messageId survives; the order of
        // writes here must match the reads in ChatMessage(Parcel) exactly.
        dest.writeValue(this.messageId);
        dest.writeLong(this.userId);
        dest.writeLong(this.targetUserId);
        dest.writeString(this.netId);
        dest.writeLong(this.owner);
        dest.writeString(this.uuid);
        dest.writeInt(this.msgType);
        dest.writeInt(this.from);
        dest.writeInt(this.type);
        dest.writeInt(this.subtype);
        dest.writeInt(this.showType);
        dest.writeString(this.msg);
        dest.writeLong(this.createTime);
        // Booleans travel as one byte, 1 or 0, and any nonzero byte is read back as true.
        dest.writeByte(this.readState ? (byte) 1 : (byte) 0);
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
        dest.writeLong(this.duration);
        dest.writeInt(this.callType);
        dest.writeString(this.errorNotify);
        dest.writeByte(this.chatState ? (byte) 1 : (byte) 0);
        // The cached targetUser is carried but targetUser__resolvedKey is not, so on the copy
        // getTargetUser still attempts a DAO load and needs setDaoSession first.
        dest.writeParcelable(this.targetUser, flags);
    }

    protected ChatMessage(Parcel in) {
        // Read with Long's class loader to pair with writeValue; yields null if the sender had no
        // id.
        this.messageId = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readLong();
        this.targetUserId = in.readLong();
        this.netId = in.readString();
        this.owner = in.readLong();
        this.uuid = in.readString();
        this.msgType = in.readInt();
        this.from = in.readInt();
        this.type = in.readInt();
        this.subtype = in.readInt();
        this.showType = in.readInt();
        this.msg = in.readString();
        this.createTime = in.readLong();
        this.readState = in.readByte() != 0;
        this.state = in.readByte() != 0;
        this.duration = in.readLong();
        this.callType = in.readInt();
        this.errorNotify = in.readString();
        this.chatState = in.readByte() != 0;
        this.targetUser = in.readParcelable(MessageUser.class.getClassLoader());
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel source) {
            return new ChatMessage(source);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

}
