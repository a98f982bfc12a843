/*
 * Database operations that an OpenHelper returns: transaction control, statement compiling, SQL
 * execution, and raw and structured queries. Because it is Closeable, it can be used in
 * try-with-resources.
 */
package com.rendalia.camera.internal;

import android.database.Cursor;
import android.database.SQLException;
import android.arch.persistence.db.SupportSQLiteQuery;

import java.io.Closeable;

public interface SqlDatabase extends Closeable {
    void beginTransaction();

    Timed compileStatement(String name);

    void endTransaction();

    void execSQL(String name) throws SQLException;

    boolean inTransaction();

    boolean isOpen();

    Cursor query(SupportSQLiteQuery kl);

    Cursor rawQuery(String name);

    void setTransactionSuccessful();
}
