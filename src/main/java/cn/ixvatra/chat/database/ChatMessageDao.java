/*
 * Maps ChatMessage objects to rows of the CHAT_MESSAGE SQLite table for greenDAO's AbstractDao.
 * Each column has one ordinal, and it is used in four places: in Properties, in createTable's
 * column order, as parameter ordinal+1 in bindValues, and as cursor column offset+ordinal in
 * readEntity. Adding or moving a column therefore means changing all four together. On insert, the
 * entity is bound, SQLite assigns the MID, and updateKeyAfterInsert writes it back. On load,
 * readKey and readEntity rebuild the object, and attachEntity hands it the session it needs to
 * resolve its target user.
 */
package cn.ixvatra.chat.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MESSAGE".
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, flagged by true; the third argument is the property name
         * and the last is the column name, so the field messageId is known here as mid.
         */
        public final static Property messageId = new Property(0, Long.class, "mid", true, "MID");
        public final static Property userId = new Property(1, long.class, "uid", false, "UID");
        /**
         * TUID is the key ChatMessage.getTargetUser loads a MessageUser by; its property name tuid
         * is the one quoted in setTargetUser's exception.
         */
        public final static Property targetUserId = new Property(2, long.class, "tuid", false, "TUID");
        public final static Property netId = new Property(3, String.class, "netid", false, "NETID");
        public final static Property owner = new Property(4, long.class, "owner", false, "OWNER");
        public final static Property uuid = new Property(5, String.class, "uuid", false, "UUID");
        public final static Property msgType = new Property(6, int.class, "msgType", false, "MSG_TYPE");
        public final static Property from = new Property(7, int.class, "from", false, "FROM");
        public final static Property type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property subtype = new Property(9, int.class, "subtype", false, "SUBTYPE");
        public final static Property showType = new Property(10, int.class, "showType", false, "SHOW_TYPE");
        public final static Property msg = new Property(11, String.class, "msg", false, "MSG");
        public final static Property createTime = new Property(12, long.class, "createTime", false, "CREATE_TIME");
        public final static Property readState = new Property(13, boolean.class, "readState", false, "READ_STATE");
        public final static Property state = new Property(14, boolean.class, "state", false, "STATE");
        public final static Property duration = new Property(15, long.class, "duration", false, "DURATION");
        public final static Property callType = new Property(16, int.class, "callType", false, "CALL_TYPE");
        public final static Property errorNotify = new Property(17, String.class, "errorNotify", false, "ERROR_NOTIFY");
        public final static Property chatState = new Property(18, boolean.class, "chatState", false, "CHAT_STATE");
    }

    /**
     * Kept so attachEntity can give every attached entity this same session.
     */
    private DaoSession daoSession;


    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MID is INTEGER PRIMARY KEY, so it is the SQLite row id, and AUTOINCREMENT keeps ids of
        // deleted rows from being reused. Only NETID and ERROR_NOTIFY accept NULL, and booleans
        // are stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" +
                "\"MID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: messageId
                "\"UID\" INTEGER NOT NULL ," + // 1: userId
                "\"TUID\" INTEGER NOT NULL ," + // 2: targetUserId
                "\"NETID\" TEXT," + // 3: netId
                "\"OWNER\" INTEGER NOT NULL ," + // 4: owner
                "\"UUID\" TEXT NOT NULL ," + // 5: uuid
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 6: msgType
                "\"FROM\" INTEGER NOT NULL ," + // 7: from
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"SUBTYPE\" INTEGER NOT NULL ," + // 9: subtype
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 10: showType
                "\"MSG\" TEXT NOT NULL ," + // 11: msg
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"READ_STATE\" INTEGER NOT NULL ," + // 13: readState
                "\"STATE\" INTEGER NOT NULL ," + // 14: state
                "\"DURATION\" INTEGER NOT NULL ," + // 15: duration
                "\"CALL_TYPE\" INTEGER NOT NULL ," + // 16: callType
                "\"ERROR_NOTIFY\" TEXT," + // 17: errorNotify
                "\"CHAT_STATE\" INTEGER NOT NULL );"); // 18: chatState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Statements are reused between rows, so clearing first makes every parameter skipped
        // below NULL instead of a value left over from the previous entity.
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        // A null id leaves parameter 1 NULL, which makes SQLite pick the next row id on insert.
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getTargetUserId());

        String netId = entity.getNetId();
        if (netId != null) {
            stmt.bindString(4, netId);
        }
        stmt.bindLong(5, entity.getOwner());
        // uuid and msg are bound without a null check, so both must be set before insert; their
        // columns are NOT NULL, and bindString rejects null.
        stmt.bindString(6, entity.getUuid());
        stmt.bindLong(7, entity.getMsgType());
        stmt.bindLong(8, entity.getFrom());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getSubtype());
        stmt.bindLong(11, entity.getShowType());
        stmt.bindString(12, entity.getMsg());
        stmt.bindLong(13, entity.getCreateTime());
        // true is stored as 1 and false as 0, matching the getShort(...) != 0 reads in readEntity.
        stmt.bindLong(14, entity.isReadState() ? 1L : 0L);
        stmt.bindLong(15, entity.isState() ? 1L : 0L);
        stmt.bindLong(16, entity.getDuration());
        stmt.bindLong(17, entity.getCallType());

        String errorNotify = entity.getErrorNotify();
        if (errorNotify != null) {
            stmt.bindString(18, errorNotify);
        }
        stmt.bindLong(19, entity.isChatState() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getTargetUserId());

        String netId = entity.getNetId();
        if (netId != null) {
            stmt.bindString(4, netId);
        }
        stmt.bindLong(5, entity.getOwner());
        stmt.bindString(6, entity.getUuid());
        stmt.bindLong(7, entity.getMsgType());
        stmt.bindLong(8, entity.getFrom());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getSubtype());
        stmt.bindLong(11, entity.getShowType());
        stmt.bindString(12, entity.getMsg());
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.isReadState() ? 1L : 0L);
        stmt.bindLong(15, entity.isState() ? 1L : 0L);
        stmt.bindLong(16, entity.getDuration());
        stmt.bindLong(17, entity.getCallType());

        String errorNotify = entity.getErrorNotify();
        if (errorNotify != null) {
            stmt.bindString(18, errorNotify);
        }
        stmt.bindLong(19, entity.isChatState() ? 1L : 0L);
    }

    @Override
    protected final void attachEntity(ChatMessage entity) {
        // Giving the entity the session is what makes ChatMessage.getTargetUser work; without it
        // that call throws DaoException.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, and a NULL MID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 5 the UUID
        // (ordinal 5) is read from column 10. NOT NULL columns are read without null checks; only
        // MID, NETID and ERROR_NOTIFY are tested with isNull.
        ChatMessage entity = new ChatMessage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
                cursor.getLong(offset + 1), // userId
                cursor.getLong(offset + 2), // targetUserId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // netId
                cursor.getLong(offset + 4), // owner
                cursor.getString(offset + 5), // uuid
                cursor.getInt(offset + 6), // msgType
                cursor.getInt(offset + 7), // from
                cursor.getInt(offset + 8), // type
                cursor.getInt(offset + 9), // subtype
                cursor.getInt(offset + 10), // showType
                cursor.getString(offset + 11), // msg
                cursor.getLong(offset + 12), // createTime
                cursor.getShort(offset + 13) != 0, // readState
                cursor.getShort(offset + 14) != 0, // state
                cursor.getLong(offset + 15), // duration
                cursor.getInt(offset + 16), // callType
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // errorNotify
                cursor.getShort(offset + 18) != 0 // chatState
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Overwrites an existing object in place with the same column mapping, keeping its
        // identity; a changed targetUserId makes getTargetUser reload on its next call.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setTargetUserId(cursor.getLong(offset + 2));
        entity.setNetId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOwner(cursor.getLong(offset + 4));
        entity.setUuid(cursor.getString(offset + 5));
        entity.setMsgType(cursor.getInt(offset + 6));
        entity.setFrom(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setSubtype(cursor.getInt(offset + 9));
        entity.setShowType(cursor.getInt(offset + 10));
        entity.setMsg(cursor.getString(offset + 11));
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setReadState(cursor.getShort(offset + 13) != 0);
        entity.setState(cursor.getShort(offset + 14) != 0);
        entity.setDuration(cursor.getLong(offset + 15));
        entity.setCallType(cursor.getInt(offset + 16));
        entity.setErrorNotify(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChatState(cursor.getShort(offset + 18) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // rowId is the id SQLite assigned; for example, an insert that returns 17 leaves
        // getMessageId() at 17, so the entity can be updated or deleted by key afterwards.
        entity.setMessageId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ChatMessage entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessage entity) {
        // Expects a non-null entity; a null id means the entity has not been inserted yet.
        return entity.getMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update existing rows of this entity.
        return true;
    }

}
