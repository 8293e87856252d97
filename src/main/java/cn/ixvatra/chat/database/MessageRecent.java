/*
 * Holds one row of the MESSAGE_RECENT table and can also travel between Android components as a
 * Parcelable. MessageRecentDao builds instances from cursor rows and attaches them by calling
 * __setDaoSession. Once attached, an instance can delete, update or refresh itself, and it can
 * lazily load its ChatMessage by mid and its MessageUser by uid. Each loaded relation is cached
 * together with the key it was loaded for, so a later change to mid or uid causes a reload on the
 * next getter call. The Parcel format writes the plain fields and both cached relations but never
 * the session, so an instance read back from a Parcel is detached.
 */
package cn.ixvatra.chat.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.DaoException;

public class MessageRecent implements Parcelable{
    private Long id;
    //用户的UID
    private long uid;
    private String netid;
    //所有者的UID
    private long owner;

    private int showType;

    private String nickname;
    private String photo;
    private String msg;
    private long lastTime;
    private int unreadCount;
    private boolean state;
    private String errorNotify;
    //消息的ID
    private long mid;

    /**
     * These are caches filled by getChatMessage and getMessageUser, or by the matching setters.
     * They are not database columns.
     */
    private ChatMessage chatMessage;
    private MessageUser messageUser;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MessageRecentDao myDao;

    /**
     * Holds the mid value that the cached chatMessage was loaded for. Null means it has never been
     * resolved.
     */
    private transient Long chatMessage__resolvedKey;

    /**
     * Holds the uid value that the cached messageUser was loaded for. Null means it has never been
     * resolved.
     */
    private transient Long messageUser__resolvedKey;

    /**
     * Sets only showType and leaves id null, so an insert lets the AUTOINCREMENT column assign the
     * key.
     */
    public MessageRecent(int showType){
        this.showType = showType;
    }


    public MessageRecent() {
    }

    public MessageRecent(Long id) {
        this.id = id;
    }

    /**
     * Takes the arguments in table column order. MessageRecentDao.readEntity calls it with columns
     * 0 through 12.
     */
    public MessageRecent(Long id, long uid, String netid, long owner, int showType, String nickname, String photo, String msg, long lastTime, int unreadCount, boolean state, String errorNotify, long mid) {
        this.id = id;
        this.uid = uid;
        this.netid = netid;
        this.owner = owner;
        this.showType = showType;
        this.nickname = nickname;
        this.photo = photo;
        this.msg = msg;
        this.lastTime = lastTime;
        this.unreadCount = unreadCount;
        this.state = state;
        this.errorNotify = errorNotify;
        this.mid = mid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. With myDao null, delete, update, refresh and any
        // relation load that is not cached throw DaoException.
        myDao = daoSession != null ? daoSession.getMessageRecentDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNetid() {
        return netid;
    }

    public void setNetid(String netid) {
        this.netid = netid;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getErrorNotify() {
        return errorNotify;
    }

    public void setErrorNotify(String errorNotify) {
        this.errorNotify = errorNotify;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    /**
     * Reloads only when mid differs from the key of the cached load. For example, if the resolved
     * key is 5 and setMid(7) is called, the next call loads key 7. If no row matches, a null
     * result is cached with its key, so repeated calls return null without querying again.
     */
    public ChatMessage getChatMessage() {
        long __key = this.mid;
        if (chatMessage__resolvedKey == null || !chatMessage__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ChatMessageDao targetDao = daoSession.getChatMessageDao();
            // The load runs outside the lock. Only the cache and key pair is swapped together
            // under synchronized (this).
            ChatMessage chatMessageNew = (ChatMessage) targetDao.load(__key);
            synchronized (this) {
                chatMessage = chatMessageNew;
                chatMessage__resolvedKey = __key;
            }
        }
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        // Null is rejected because mid is a primitive backed by a NOT NULL column, so there is no
        // empty link to store.
        if (chatMessage == null) {
            throw new DaoException("To-one property 'mid' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.chatMessage = chatMessage;
            mid = chatMessage.getMessageId();
            // Marking the new mid as resolved stops the next getChatMessage from querying the
            // database again.
            chatMessage__resolvedKey = mid;
        }
    }

    public MessageUser getMessageUser() {
        long __key = this.uid;
        // Works like getChatMessage, but keyed by uid and loaded from MessageUserDao.
        if (messageUser__resolvedKey == null || !messageUser__resolvedKey.equals(__key)) {
            __throwIfDetached();
            MessageUserDao targetDao = daoSession.getMessageUserDao();
            MessageUser messageUserNew = (MessageUser) targetDao.load(__key);
            synchronized (this) {
                messageUser = messageUserNew;
                messageUser__resolvedKey = __key;
            }
        }
        return messageUser;
    }

    public void setMessageUser(MessageUser messageUser) {
        if (messageUser == null) {
            throw new DaoException("To-one property 'uid' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.messageUser = messageUser;
            uid = messageUser.getUid();
            // Keeps uid and the cached user consistent, so getMessageUser returns this object
            // without loading it.
            messageUser__resolvedKey = uid;
        }
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Guards every operation that needs the DAO. It passes only after a DAO has attached this
     * entity with a non-null session.
     */
    private void __throwIfDetached() {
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
        // The write order must match the read order in MessageRecent(Parcel) field by field.
        // writeValue is used here so that a null id survives the round trip.
        dest.writeValue(this.id);
        dest.writeLong(this.uid);
        dest.writeString(this.netid);
        dest.writeLong(this.owner);
        dest.writeInt(this.showType);
        dest.writeString(this.nickname);
        dest.writeString(this.photo);
        dest.writeString(this.msg);
        dest.writeLong(this.lastTime);
        dest.writeInt(this.unreadCount);
        // The boolean is written as a byte, 1 or 0. It is read back as true for any nonzero byte.
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorNotify);
        dest.writeLong(this.mid);
        // The cached relations go along, possibly as null. The resolved keys do not, so a copy
        // read from a Parcel has null keys.
        dest.writeParcelable(this.chatMessage, flags);
        dest.writeParcelable(this.messageUser, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The transient session and DAO
     * stay null, so the copy is detached.
     */
    protected MessageRecent(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uid = in.readLong();
        this.netid = in.readString();
        this.owner = in.readLong();
        this.showType = in.readInt();
        this.nickname = in.readString();
        this.photo = in.readString();
        this.msg = in.readString();
        this.lastTime = in.readLong();
        this.unreadCount = in.readInt();
        this.state = in.readByte() != 0;
        this.errorNotify = in.readString();
        this.mid = in.readLong();
        this.chatMessage = in.readParcelable(ChatMessage.class.getClassLoader());
        this.messageUser = in.readParcelable(MessageUser.class.getClassLoader());
    }

    public static final Creator<MessageRecent> CREATOR = new Creator<MessageRecent>() {
        @Override
        public MessageRecent createFromParcel(Parcel source) {
            return new MessageRecent(source);
        }

        @Override
        public MessageRecent[] newArray(int size) {
            return new MessageRecent[size];
        }
    };
}
