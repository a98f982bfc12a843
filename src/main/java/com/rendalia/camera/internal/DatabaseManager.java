/*
 * Lazily opens the "vcamera-db" database once per process and keeps one session from it for
 * getDao. Creation is synchronized, and the writable database is opened on the thread that makes
 * the first call.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
    private static DatabaseManager instance;
    private DbMaster.DbOpenHelper helper;
    private DbSession dao;
    private DbMaster schema;
    private SQLiteDatabase database;

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    private DatabaseManager(Context context) {
        helper = new DbMaster.DbOpenHelper(context, "vcamera-db", null);
        database = helper.getWritableDatabase();
        schema = new DbMaster(database);
        dao = schema.newSession();
    }

    public DbSession getDao() {
        return dao;
    }
}
