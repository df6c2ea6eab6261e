package com.bririvan.fcassistant.greendao.dbupdate;

import android.database.sqlite.SQLiteDatabase;

/**
 * One step of the schema upgrade, run by DaoMaster.MigrationOpenHelper.
 */
public abstract class AbstractMigratorHelper {

    public abstract void onUpgrade(SQLiteDatabase db);
}
