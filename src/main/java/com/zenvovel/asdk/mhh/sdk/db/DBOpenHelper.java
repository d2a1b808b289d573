/*
 * Opens the SQLite file named in the constants and creates both tables on first use; upgrades and
 * downgrades run the same create statements again.
 */
package com.zenvovel.asdk.mhh.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context) {
        super(context, DBConstant.DGYX_DB_NAME, null, DBConstant.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBConstant.USER_SQL);
        db.execSQL(DBConstant.USERLIST_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both statements use IF NOT EXISTS, so a version change keeps existing rows and only adds
        // a table that is missing.
        db.execSQL(DBConstant.USER_SQL);
        db.execSQL(DBConstant.USERLIST_SQL);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
