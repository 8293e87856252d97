/*
 * Maps MessageRecent entities to the MESSAGE_RECENT table for greenDAO's AbstractDao, using an
 * autoincrement Long id as the key. The Properties ordinals, the CREATE TABLE column order, the
 * 1-based bind indexes and the cursor offsets all follow the same numbering. Property ordinal n is
 * cursor column offset+n and statement parameter n+1. bindValues turns an entity into statement
 * parameters, readEntity turns a cursor row back into an entity, and updateKeyAfterInsert writes
 * the new row id back into the entity. attachEntity passes this DAO's session to each entity it
 * handles, which the entity's relation getters and active operations depend on.
 */
package cn.ixvatra.chat.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

public class MessageRecentDao extends org.greenrobot.greendao.AbstractDao<MessageRecent, Long> {

    public static final String TABLENAME = "MESSAGE_RECENT";

    /**
     * Properties of entity MessageRecent, used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used throughout this class. Only id is marked
         * as the primary key.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "ID");
        public final static Property uidProperty = new Property(1, long.class, "uid", false, "UID");
        public final static Property netidProperty = new Property(2, String.class, "netid", false, "NETID");
        public final static Property ownerProperty = new Property(3, long.class, "owner", false, "OWNER");
        public final static Property showTypeProperty = new Property(4, int.class, "showType", false, "SHOW_TYPE");
        public final static Property nicknameProperty = new Property(5, String.class, "nickname", false, "NICKNAME");
        public final static Property photoProperty = new Property(6, String.class, "photo", false, "PHOTO");
        public final static Property msgProperty = new Property(7, String.class, "msg", false, "MSG");
        public final static Property lastTimeProperty = new Property(8, long.class, "lastTime", false, "LAST_TIME");
        public final static Property unreadCountProperty = new Property(9, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property stateProperty = new Property(10, boolean.class, "state", false, "STATE");
        public final static Property errorNotifyProperty = new Property(11, String.class, "errorNotify", false, "ERROR_NOTIFY");
        public final static Property midProperty = new Property(12, long.class, "mid", false, "MID");
    };

    /**
     * Kept only so attachEntity can hand it to each entity.
     */
    private DaoSession daoSession;


    public MessageRecentDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields map to nullable TEXT columns, and primitive fields map to INTEGER NOT NULL
        // columns. The boolean state is stored as an INTEGER holding 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_RECENT\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"NETID\" TEXT," + // 2: netid
                "\"OWNER\" INTEGER NOT NULL ," + // 3: owner
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 4: showType
                "\"NICKNAME\" TEXT," + // 5: nickname
                "\"PHOTO\" TEXT," + // 6: photo
                "\"MSG\" TEXT," + // 7: msg
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 8: lastTime
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 9: unreadCount
                "\"STATE\" INTEGER NOT NULL ," + // 10: state
                "\"ERROR_NOTIFY\" TEXT," + // 11: errorNotify
                "\"MID\" INTEGER NOT NULL );"); // 12: mid
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_RECENT\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indexes are the column ordinal plus 1, so the 13 parameters run from 1 for id to
     * 13 for mid. A null id or null string is simply left unbound, which binds SQL NULL. For a
     * null id, AUTOINCREMENT then picks the key.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, MessageRecent entity) {
        // Statements are reused, so clearing is required. Without it, a null field would keep the
        // value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
 
        String netid = entity.getNetid();
        if (netid != null) {
            stmt.bindString(3, netid);
        }
        stmt.bindLong(4, entity.getOwner());
        stmt.bindLong(5, entity.getShowType());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(7, photo);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(8, msg);
        }
        stmt.bindLong(9, entity.getLastTime());
        stmt.bindLong(10, entity.getUnreadCount());
        stmt.bindLong(11, entity.getState() ? 1L: 0L);
 
        String errorNotify = entity.getErrorNotify();
        if (errorNotify != null) {
            stmt.bindString(12, errorNotify);
        }
        stmt.bindLong(13, entity.getMid());
    }

    /**
     * Duplicates the binding above for Android's own SQLiteStatement type. Any change to columns
     * must be made in both versions.
     */
    protected final void bindValues(SQLiteStatement stmt, MessageRecent entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
 
        String netid = entity.getNetid();
        if (netid != null) {
            stmt.bindString(3, netid);
        }
        stmt.bindLong(4, entity.getOwner());
        stmt.bindLong(5, entity.getShowType());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(7, photo);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(8, msg);
        }
        stmt.bindLong(9, entity.getLastTime());
        stmt.bindLong(10, entity.getUnreadCount());
        stmt.bindLong(11, entity.getState() ? 1L: 0L);
 
        String errorNotify = entity.getErrorNotify();
        if (errorNotify != null) {
            stmt.bindString(12, errorNotify);
        }
        stmt.bindLong(13, entity.getMid());
    }

    protected final void attachEntity(MessageRecent entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity gets this session and can resolve its
        // ChatMessage and MessageUser relations.
        entity.__setDaoSession(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. A NULL id column gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 13 columns starting at offset. For example, with offset 0, mid
     * comes from column 12.
     */
    public MessageRecent readEntity(Cursor cursor, int offset) {
        MessageRecent entity = new MessageRecent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // netid
            cursor.getLong(offset + 3), // owner
            cursor.getInt(offset + 4), // showType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // photo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // msg
            cursor.getLong(offset + 8), // lastTime
            cursor.getInt(offset + 9), // unreadCount
            cursor.getShort(offset + 10) != 0, // state
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // errorNotify
            cursor.getLong(offset + 12) // mid
        );
        return entity;
    }
     
    /**
     * Overwrites an existing instance in place using the same column mapping as the constructor
     * path. refresh relies on this.
     */
    public void readEntity(Cursor cursor, MessageRecent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setNetid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwner(cursor.getLong(offset + 3));
        entity.setShowType(cursor.getInt(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastTime(cursor.getLong(offset + 8));
        entity.setUnreadCount(cursor.getInt(offset + 9));
        entity.setState(cursor.getShort(offset + 10) != 0);
        entity.setErrorNotify(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMid(cursor.getLong(offset + 12));
     }
    
    protected final Long updateKeyAfterInsert(MessageRecent entity, long rowId) {
        // Copies the row id assigned by SQLite into the entity. For example, an insert that gets
        // row 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(MessageRecent entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(MessageRecent entity) {
        // Is true once an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

}
