/*
 * Helpers that check for, inspect and open the app's SQLite files by name in the context's
 * database directory.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbUtil {

    public static boolean databaseExists(Context context, String name) {
        return context.getDatabasePath(name).exists();
    }

    public static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            // moveToFirst is true only when the query returned a row, that is, when a table of
            // exactly that name exists. The cursor is closed either way.
            return cursor.moveToFirst();
        } finally {
            CloseUtil.close(cursor);
        }
    }

    public static SQLiteDatabase openDatabase(Context context, String name) {
        // Opens read-write without a create flag, so a missing file makes the open fail instead of
        // creating an empty database; databaseExists can check this first.
        return SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
