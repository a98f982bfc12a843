/*
 * Wraps one open SQLiteDatabase and hands out DbSession objects that all share it. DbOpenHelper
 * opens its database at schema version 1 and creates no tables and changes nothing on upgrade.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's local database and the sessions opened on it. */
public class DbMaster {

    private final SQLiteDatabase db;

    public DbMaster(SQLiteDatabase db) {
        this.db = db;
    }

    public DbSession newSession() {
        // Every session gets the same database object. None of these classes close it; that stays
        // with whoever opened it.
        return new DbSession(db);
    }

    public static class DbOpenHelper extends SQLiteOpenHelper {

        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
