/*
 * Opens the writable "message.db" SQLite database through DaoMaster.UpgradeHelper and builds one
 * DaoSession from it, which this package reads through getDaoSession.
 */
package cn.ixvatra.chat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class MessageDbHelper {

    private DaoSession daoSession;

    public MessageDbHelper(Context context){
        DaoMaster.UpgradeHelper upgradeHelper =
                new DaoMaster.UpgradeHelper(context, "message.db", null);
        SQLiteDatabase db = upgradeHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    protected DaoSession getDaoSession(){
        return daoSession;
    }

}
