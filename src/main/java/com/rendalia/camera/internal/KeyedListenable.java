package com.rendalia.camera.internal;

/** A query with its arguments, as SqlDatabase.query takes it (Room's SupportSQLiteQuery). */
public interface KeyedListenable {
}
