package com.rendalia.camera.internal;

import android.arch.persistence.room.RoomDatabase;

/**
 * Room's migration container and database callback under the names AdRequestConfig uses.
 */
public class AdRegistry {

    public static class Config extends RoomDatabase.MigrationContainer {
    }

    public abstract static class Adapter extends RoomDatabase.Callback {
    }
}
