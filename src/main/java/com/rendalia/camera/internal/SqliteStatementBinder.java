/*
 * Implements KeyValueWriter by binding each value to a compiled SQLite statement at the given
 * parameter index, with remove binding NULL. Indexes follow SQLiteProgram's 1-based binding.
 */
package com.rendalia.camera.internal;

import android.database.sqlite.SQLiteProgram;

class SqliteStatementBinder implements KeyValueWriter {
    private final SQLiteProgram statement;

    SqliteStatementBinder(SQLiteProgram statement) {
        this.statement = statement;
    }

    @Override
    public void remove(int index) {
        statement.bindNull(index);
    }

    @Override
    public void putLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void putDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void putString(int index, String value) {
        // Android's bindString and bindBlob reject null values, so nulls must go through remove.
        statement.bindString(index, value);
    }

    @Override
    public void putBytes(int index, byte[] value) {
        statement.bindBlob(index, value);
    }
}
