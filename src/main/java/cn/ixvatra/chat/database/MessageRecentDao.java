package cn.ixvatra.chat.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.g;

/**
 * Maps MessageRecent onto the MESSAGE_RECENT table. Column n is Properties ordinal n, cursor index
 * offset+n and bind parameter n+1.
 */
public class MessageRecentDao extends org.greenrobot.greendao.a_2 {

    public static final String TABLENAME = "MESSAGE_RECENT";

    /**
     * Properties of entity MessageRecent, used for referencing column names.
     */
    public static class Properties {
        /**
         * These ordinals must match the column order in createTable and the offsets in readEntity.
         * Only id is the primary key.
         */
        public final static g idProperty = new g(0, Long.class, "id", true, "ID");
        public final static g uidProperty = new g(1, long.class, "uid", false, "UID");
        public final static g netidProperty = new g(2, String.class, "netid", false, "NETID");
        public final static g ownerProperty = new g(3, long.class, "owner", false, "OWNER");
        public final static g showTypeProperty = new g(4, int.class, "showType", false, "SHOW_TYPE");
        public final static g nicknameProperty = new g(5, String.class, "nickname", false, "NICKNAME");
        public final static g photoProperty = new g(6, String.class, "photo", false, "PHOTO");
        public final static g msgProperty = new g(7, String.class, "msg", false, "MSG");
        public final static g lastTimeProperty = new g(8, long.class, "lastTime", false, "LAST_TIME");
        public final static g unreadCountProperty = new g(9, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static g stateProperty = new g(10, boolean.class, "state", false, "STATE");
        public final static g errorNotifyProperty = new g(11, String.class, "errorNotify", false, "ERROR_NOTIFY");
        public final static g midProperty = new g(12, long.class, "mid", false, "MID");
    };

    private DaoSession daoSession;


    /**
     * The session is kept so attachEntity can hand it to every loaded entity. Without it, relation
     * getters and delete/update/refresh would throw as detached.
     */
    public MessageRecentDao(org.greenrobot.greendao.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    // Untyped overrides of the base DAO, delegating to the typed methods below.
    @Override
    public Object a(Object entity) {
        return getKey((MessageRecent) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((MessageRecent) entity, rowId);
    }

    @Override
    public void a(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (MessageRecent) entity, offset);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (MessageRecent) entity);
    }

    @Override
    protected void a(org.greenrobot.greendao.a.c_2 stmt, Object entity) {
        bindValues(stmt, (MessageRecent) entity);
    }

    @Override
    protected void b(Object entity) {
        attachEntity((MessageRecent) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists true, creation can run again without failing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is AUTOINCREMENT, so SQLite does not reuse ids of deleted rows. Text columns are
        // nullable, while the columns backed by Java primitives are NOT NULL. STATE holds 0 or 1.
        db.a("CREATE TABLE " + constraint + "\"MESSAGE_RECENT\" (" +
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
    public static void dropTable(org.greenrobot.greendao.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_RECENT\"";
        db.a(sql);
    }

    protected final void bindValues(org.greenrobot.greendao.a.c_2 stmt, MessageRecent entity) {
        stmt.c();
 
        // A null id or null string is left unbound, which stores NULL only because earlier
        // bindings were cleared first.
        Long id = entity.getId();
        // Leaving id unbound lets SQLite assign the next AUTOINCREMENT value on insert.
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getUid());
 
        String netid = entity.getNetid();
        if (netid != null) {
            stmt.a(3, netid);
        }
        stmt.a(4, entity.getOwner());
        stmt.a(5, entity.getShowType());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.a(6, nickname);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.a(7, photo);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.a(8, msg);
        }
        stmt.a(9, entity.getLastTime());
        stmt.a(10, entity.getUnreadCount());
        // true becomes 1 and false becomes 0. readEntity maps any non-zero value back to true.
        stmt.a(11, entity.getState() ? 1L: 0L);
 
        String errorNotify = entity.getErrorNotify();
        if (errorNotify != null) {
            stmt.a(12, errorNotify);
        }
        stmt.a(13, entity.getMid());
    }

    protected final void bindValues(SQLiteStatement stmt, MessageRecent entity) {
        // After clearBindings every parameter is NULL. The skipped null fields rely on this when
        // the statement is reused for another row.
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
        // The entity receives the session after the base call. From then on its relation getters
        // and delete, update and refresh work.
        super.b(entity);
        entity.__setDaoSession(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor, and every read here is
        // relative to it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Columns are read in createTable order. Reordering one side without the other silently swaps
     * field values.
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
        // The stored 1 or 0 is read as a short, and non-zero becomes true.
        entity.setState(cursor.getShort(offset + 10) != 0);
        entity.setErrorNotify(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMid(cursor.getLong(offset + 12));
     }
    
    /**
     * The row id produced by the insert becomes the entity's id. A new entity with a null id
     * therefore carries its generated key afterwards.
     */
    protected final Long updateKeyAfterInsert(MessageRecent entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(MessageRecent entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
