package cn.ixvatra.chat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DaoMaster extends org.greenrobot.greendao.b_2 {

    /**
     * Raising this number sends existing installs through UpgradeHelper. Every branch there has to
     * bring its old version up to this one.
     */
    public static final int SCHEMA_VERSION = 7;

    /**
     * Tables are created in a fixed order. With ifNotExists true, tables that already exist keep
     * their rows, and the upgrade steps depend on that.
     */
    public static void createAllTables(org.greenrobot.greendao.a.a_2 db, boolean ifNotExists) {
        MessageUserDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        MessageRecentDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.greenrobot.greendao.a.a_2 db, boolean ifExists) {
        MessageUserDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        MessageRecentDao.dropTable(db, ifExists);
    }

    public static abstract class BaseOpenHelper extends org.greenrobot.greendao.a.b_2 {
        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void a(org.greenrobot.greendao.a.a_2 db) {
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
        public void a(org.greenrobot.greendao.a.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Each branch applies every later change in sequence. For example, a version 5
            // database gets errorNotify and the two snapshot columns, then chatState. Versions
            // outside 1 to 6 are left unchanged.
            if (oldVersion == 1) {
                // Version 1 data is discarded. All tables are dropped and then rebuilt through the
                // create callback.
                DaoMaster.dropAllTables(db, true);
                a(db);
            } else if (oldVersion >= 2 && oldVersion <= 3) {
                // The user table is dropped here. createAllTables inside addChatMessageColumns
                // then recreates it, along with any other missing table.
                MessageUserDao.dropTable(db, true);
                addChatMessageColumns(db);
                addRecentColumns(db);
                addChatMessageExtraColumn(db);
            } else if (oldVersion == 4) {
                // Rows with showType 0 or 1 are deleted before any columns are added.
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

        private void removeLegacyRows(org.greenrobot.greendao.a.a_2 db) {
            db.a("DELETE FROM CHAT_MESSAGE WHERE " + ChatMessageDao.Properties.showType.e + " = 0 OR " + ChatMessageDao.Properties.showType.e + " = 1");
            db.a("DELETE FROM MESSAGE_RECENT WHERE " + ChatMessageDao.Properties.showType.e + " = 0 OR " + ChatMessageDao.Properties.showType.e + " = 1");
        }

        private void addChatMessageColumns(org.greenrobot.greendao.a.a_2 db) {
            // This has to run before the ALTER statements so that every table they touch exists.
            DaoMaster.createAllTables(db, true);
            removeLegacyRows(db);
            db.a("ALTER TABLE CHAT_MESSAGE ADD " + ChatMessageDao.Properties.duration.e + " INTEGER;");
            db.a("ALTER TABLE CHAT_MESSAGE ADD " + ChatMessageDao.Properties.callType.e + " INTEGER;");
            // Swaps userId and targetUserId in rows where targetUserId equals owner. Afterwards
            // those rows have userId equal to owner, which is the shape the private chat queries
            // in ChatMessageHelper filter on.
            db.a("UPDATE CHAT_MESSAGE SET " + ChatMessageDao.Properties.userId.e + "=" + ChatMessageDao.Properties.targetUserId.e + "," + ChatMessageDao.Properties.targetUserId.e + "=" + ChatMessageDao.Properties.userId.e + " WHERE " + ChatMessageDao.Properties.targetUserId.e + "=" + ChatMessageDao.Properties.owner.e);
        }

        private void addRecentColumns(org.greenrobot.greendao.a.a_2 db) {
            // This also adds errorNotify to CHAT_MESSAGE. Every ALTER here fails if its column
            // already exists, so each step may run only once per database.
            db.a("ALTER TABLE CHAT_MESSAGE ADD " + ChatMessageDao.Properties.errorNotify.e + " TEXT;");
            db.a("ALTER TABLE MESSAGE_RECENT ADD " + MessageRecentDao.Properties.stateProperty.e + " INTEGER;");
            db.a("ALTER TABLE MESSAGE_RECENT ADD " + MessageRecentDao.Properties.errorNotifyProperty.e + " TEXT;");
        }

        private void addChatMessageExtraColumn(org.greenrobot.greendao.a.a_2 db) {
            db.a("ALTER TABLE CHAT_MESSAGE ADD " + ChatMessageDao.Properties.chatState.e + " INTEGER;");
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new org.greenrobot.greendao.a.d_2(db));
    }

    public DaoMaster(org.greenrobot.greendao.a.a_2 db) {
        super(db, SCHEMA_VERSION);
        a(MessageUserDao.class);
        a(ChatMessageDao.class);
        a(MessageRecentDao.class);
    }

    // 新建一个会话
    public DaoSession a() {
        return new DaoSession(a, org.greenrobot.greendao.b.d_2.Session, c);
    }

}
