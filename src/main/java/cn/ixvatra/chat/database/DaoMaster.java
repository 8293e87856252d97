/*
 * Defines the version 7 database schema of three tables, creates or drops them together, and
 * registers their DAO classes so sessions can be opened on one database. BaseOpenHelper builds all
 * tables on a fresh database. UpgradeHelper brings an older database forward with version-specific
 * steps chosen from oldVersion. Each session opened here receives the shared DAO configuration
 * map, which DaoSession copies per table.
 */
package cn.ixvatra.chat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {

    /**
     * Passed to the open helper; raising it makes the platform call onUpgrade on existing
     * databases with their stored version.
     */
    public static final int SCHEMA_VERSION = 7;

    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        MessageUserDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        MessageRecentDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        MessageUserDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        MessageRecentDao.dropTable(db, ifExists);
    }

    /**
     * Hands SCHEMA_VERSION to the open helper and, on a fresh database, creates all tables without
     * IF NOT EXISTS.
     */
    public static abstract class BaseOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class UpgradeHelper extends BaseOpenHelper {
        public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        // 按旧版本号逐步迁移表结构
        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Each branch runs every step from that version up to 7 at once. Version 1 is rebuilt
            // from scratch and loses its data; any oldVersion not listed, including 7 and above,
            // changes nothing.
            if (oldVersion == 1) {
                DaoMaster.dropAllTables(db, true);
                onCreate(db);
            } else if (oldVersion >= 2 && oldVersion <= 3) {
                // For versions 2 and 3 the user table is dropped here and recreated empty by
                // createAllTables inside addChatMessageColumns; the column additions for versions
                // 4 to 6 follow.
                MessageUserDao.dropTable(db, true);
                addChatMessageColumns(db);
                addRecentColumns(db);
                addChatMessageExtraColumn(db);
            } else if (oldVersion == 4) {
                // Version 4 already has duration and callType, so only legacy rows are purged, the
                // user table is rebuilt empty, and the later columns are added.
                removeLegacyRows(db);
                MessageUserDao.dropTable(db, true);
                MessageUserDao.createTable(db, true);
                addRecentColumns(db);
                addChatMessageExtraColumn(db);
            } else if (oldVersion == 5) {
                addRecentColumns(db);
                addChatMessageExtraColumn(db);
            } else if (oldVersion == 6) {
                addChatMessageExtraColumn(db);
            }
        }

        private void removeLegacyRows(org.greenrobot.greendao.database.Database db) {
            // Deletes showType 0 and 1 rows from CHAT_MESSAGE.
            db.execSQL("DELETE FROM CHAT_MESSAGE WHERE " + ChatMessageDao.Properties.showType.columnName + " = 0 OR " + ChatMessageDao.Properties.showType.columnName + " = 1");
            // Deletes showType 0 and 1 rows from MESSAGE_RECENT, using the CHAT_MESSAGE showType
            // column name.
            db.execSQL("DELETE FROM MESSAGE_RECENT WHERE " + ChatMessageDao.Properties.showType.columnName + " = 0 OR " + ChatMessageDao.Properties.showType.columnName + " = 1");
        }

        private void addChatMessageColumns(org.greenrobot.greendao.database.Database db) {
            // IF NOT EXISTS creation supplies any table missing from the old schema before rows
            // are deleted or columns added.
            DaoMaster.createAllTables(db, true);
            removeLegacyRows(db);
            db.execSQL("ALTER TABLE CHAT_MESSAGE ADD " + ChatMessageDao.Properties.duration.columnName + " INTEGER;");
            db.execSQL("ALTER TABLE CHAT_MESSAGE ADD " + ChatMessageDao.Properties.callType.columnName + " INTEGER;");
            // SQLite evaluates every SET expression against the old row, so the two columns trade
            // values. Example: userId 5, targetUserId 9, owner 9 becomes userId 9, targetUserId 5.
            db.execSQL("UPDATE CHAT_MESSAGE SET " + ChatMessageDao.Properties.userId.columnName + "=" + ChatMessageDao.Properties.targetUserId.columnName + "," + ChatMessageDao.Properties.targetUserId.columnName + "=" + ChatMessageDao.Properties.userId.columnName + " WHERE " + ChatMessageDao.Properties.targetUserId.columnName + "=" + ChatMessageDao.Properties.owner.columnName);
        }

        private void addRecentColumns(org.greenrobot.greendao.database.Database db) {
            // ALTER TABLE ADD fails when the column already exists, so each add step runs only in
            // branches whose old version lacks it.
            db.execSQL("ALTER TABLE CHAT_MESSAGE ADD " + ChatMessageDao.Properties.errorNotify.columnName + " TEXT;");
            db.execSQL("ALTER TABLE MESSAGE_RECENT ADD " + MessageRecentDao.Properties.stateProperty.columnName + " INTEGER;");
            db.execSQL("ALTER TABLE MESSAGE_RECENT ADD " + MessageRecentDao.Properties.errorNotifyProperty.columnName + " TEXT;");
        }

        private void addChatMessageExtraColumn(org.greenrobot.greendao.database.Database db) {
            db.execSQL("ALTER TABLE CHAT_MESSAGE ADD " + ChatMessageDao.Properties.chatState.columnName + " INTEGER;");
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface.
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MessageUserDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(MessageRecentDao.class);
    }

    // 新建一个会话
    public DaoSession newSession() {
        // Session scope: entities loaded within one session are cached by key and reused until the
        // scope is cleared.
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
