/*
 * Maps MessageUser entities to the MESSAGE_USER table for greenDAO's AbstractDao. The key is the
 * uid column, which is supplied by the caller rather than generated. As in MessageRecentDao,
 * property ordinal n is cursor column offset+n and statement parameter n+1. Those positions tie
 * together Properties, createTable, bindValues and readEntity. Unlike MessageRecentDao, this class
 * keeps no session and does not override attachEntity, so it never hands a session to the entities
 * it loads. MessageRecent.getMessageUser loads through this DAO by uid.
 */
package cn.ixvatra.chat.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

public class MessageUserDao extends org.greenrobot.greendao.AbstractDao<MessageUser, Long> {

    public static final String TABLENAME = "MESSAGE_USER";

    /**
     * Properties of entity MessageUser, used for referencing column names.
     */
    public static class Properties {
        /**
         * uid is the primary key, at ordinal 0.
         */
        public final static Property uidProperty = new Property(0, long.class, "uid", true, "UID");
        public final static Property photoProperty = new Property(1, String.class, "photo", false, "PHOTO");
        public final static Property nicknameProperty = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property netidProperty = new Property(3, String.class, "netid", false, "NETID");
        public final static Property sexProperty = new Property(4, int.class, "sex", false, "SEX");
        public final static Property ageProperty = new Property(5, int.class, "age", false, "AGE");
        public final static Property heightProperty = new Property(6, int.class, "height", false, "HEIGHT");
        public final static Property locationProperty = new Property(7, String.class, "location", false, "LOCATION");
        public final static Property typeProperty = new Property(8, String.class, "type", false, "TYPE");
        public final static Property signatureProperty = new Property(9, String.class, "signature", false, "SIGNATURE");
        public final static Property balanceProperty = new Property(10, long.class, "balance", false, "BALANCE");
    };


    public MessageUserDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is declared INTEGER PRIMARY KEY, so in SQLite it is the row id itself. It is NOT
        // NULL and has no AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_USER\" (" +
                "\"UID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"PHOTO\" TEXT," + // 1: photo
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"NETID\" TEXT," + // 3: netid
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"AGE\" INTEGER NOT NULL ," + // 5: age
                "\"HEIGHT\" INTEGER NOT NULL ," + // 6: height
                "\"LOCATION\" TEXT," + // 7: location
                "\"TYPE\" TEXT," + // 8: type
                "\"SIGNATURE\" TEXT," + // 9: signature
                "\"BALANCE\" INTEGER NOT NULL );"); // 10: balance
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_USER\"";
        db.execSQL(sql);
    }

    /**
     * uid is a primitive and is always bound at parameter 1, so each insert stores the caller's
     * own key. Null strings are left unbound after clearBindings and are stored as NULL.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, MessageUser entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(2, photo);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String netid = entity.getNetid();
        if (netid != null) {
            stmt.bindString(4, netid);
        }
        // sex, age and height are primitive ints, so they are always bound and fill the NOT NULL
        // columns.
        stmt.bindLong(5, entity.getSex());
        stmt.bindLong(6, entity.getAge());
        stmt.bindLong(7, entity.getHeight());
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(10, signature);
        }
        stmt.bindLong(11, entity.getBalance());
    }

    /**
     * Duplicates the binding above for Android's SQLiteStatement. Keep both versions in step.
     */
    protected final void bindValues(SQLiteStatement stmt, MessageUser entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(2, photo);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String netid = entity.getNetid();
        if (netid != null) {
            stmt.bindString(4, netid);
        }
        stmt.bindLong(5, entity.getSex());
        stmt.bindLong(6, entity.getAge());
        stmt.bindLong(7, entity.getHeight());
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(10, signature);
        }
        stmt.bindLong(11, entity.getBalance());
    }

    public Long readKey(Cursor cursor, int offset) {
        // No null check is made because the UID column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 11 columns starting at offset. For example, with offset 0,
     * balance comes from column 10.
     */
    public MessageUser readEntity(Cursor cursor, int offset) {
        MessageUser entity = new MessageUser(
            cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.getString(offset + 3), // netid
            cursor.getInt(offset + 4), // sex
            cursor.getInt(offset + 5), // age
            cursor.getInt(offset + 6), // height
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // location
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // signature
            cursor.getLong(offset + 10) // balance
        );
        return entity;
    }
     
    /**
     * Overwrites an existing instance in place using the same column positions as the constructor
     * path.
     */
    public void readEntity(Cursor cursor, MessageUser entity, int offset) {
        entity.setUid(cursor.getLong(offset + 0));
        entity.setPhoto(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNetid(cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setAge(cursor.getInt(offset + 5));
        entity.setHeight(cursor.getInt(offset + 6));
        entity.setLocation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSignature(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBalance(cursor.getLong(offset + 10));
     }
    
    protected final Long updateKeyAfterInsert(MessageUser entity, long rowId) {
        // Because UID is the row id, rowId equals the uid that was bound. For example, inserting
        // uid 1001 returns 1001.
        entity.setUid(rowId);
        return rowId;
    }
    
    /**
     * Boxes the primitive uid. It returns null only when the entity itself is null.
     */
    public Long getKey(MessageUser entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    public boolean hasKey(MessageUser entity) {
        // For any non-null entity this is true, since getKey boxes a primitive uid.
        return getKey(entity) != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

}
