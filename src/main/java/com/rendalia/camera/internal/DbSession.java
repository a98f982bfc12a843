/*
 * Holds the database passed in by DbMaster.newSession; all sessions of one DbMaster share the same
 * object.
 */
package com.rendalia.camera.internal;

import android.database.sqlite.SQLiteDatabase;

/** Access to the app's local database. */
public class DbSession {

    private final SQLiteDatabase db;

    public DbSession(SQLiteDatabase db) {
        this.db = db;
    }
}
