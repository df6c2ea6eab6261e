/*
 * Schema step from version 1 to 2 whose onUpgrade only writes a debug log line and leaves the
 * database unchanged.
 */
package com.bririvan.fcassistant.greendao.dbupdate.persistence;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bririvan.fcassistant.greendao.dbupdate.AbstractMigratorHelper;

/**
 * 升级版本1到版本2
 */

public class DBMigrationHelper1 extends AbstractMigratorHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        Log.d("DBMigrationHelper", "DBMigrationHelper1  onUpgrade 数据库升级 1--->2");

    }

}
