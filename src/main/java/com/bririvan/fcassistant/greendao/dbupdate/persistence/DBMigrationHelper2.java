/*
 * Schema step 2 to 3: rebuilds USER with a text USER_ID primary key, then adds USER_SEX.
 */
package com.bririvan.fcassistant.greendao.dbupdate.persistence;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bririvan.fcassistant.greendao.dbupdate.AbstractMigratorHelper;

/**
 * 升级版本2到版本3
 */

public class DBMigrationHelper2 extends AbstractMigratorHelper{


    @Override
    public void onUpgrade(SQLiteDatabase db) {
        Log.d("DBMigrationHelper", "DBMigrationHelper2  onUpgrade 数据库升级 2--->3");

        db.execSQL("CREATE TABLE 'USER2' ('USER_ID' TEXT PRIMARY KEY ,'USER_NAME' TEXT,'USER_TEL' TEXT);");
        // Only these three columns are copied, so any other USER column is dropped with the old
        // table; the steps must run in this order.
        db.execSQL("INSERT INTO USER2 (USER_ID, USER_NAME,USER_TEL)   SELECT USER_ID,USER_NAME,USER_TEL FROM USER;");
        db.execSQL("DROP TABLE USER");
        db.execSQL("ALTER TABLE USER2 RENAME TO USER");
        db.execSQL("ALTER TABLE USER ADD COLUMN USER_SEX TEXT");

    }
}
