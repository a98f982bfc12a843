/*
 * Holds one process-wide Room database file named "shopsdk_database" behind a lazily created
 * singleton. The first getInstance call builds the database; later calls return that same manager
 * and ignore their context argument. The DAO getters only forward to the database's accessors.
 */
package dotc.shop.sdk.room;

import android.content.Context;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;

import dotc.shop.sdk.room.dao.AlbumDao;
import dotc.shop.sdk.room.dao.EditableItemDao;
import dotc.shop.sdk.room.dao.PageDao;

public class AppDatabaseManager {

    private static AppDatabaseManager instance;

    private Context context;
    private AppDatabase database;

    private AppDatabaseManager(Context context) {
        this.context = context;
        database = Room.databaseBuilder(context, AppDatabase.class, "shopsdk_database")
                .build();
    }

    /**
     * Uses double-checked locking on the class, so two threads that both see null on the first
     * call still create only one manager.
     */
    public static AppDatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabaseManager.class) {
                if (instance == null) {
                    // Stores the application context rather than the caller's, so an Activity such
                    // as AlbumDraftActivity, which passes itself, is not held by the singleton.
                    instance = new AppDatabaseManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }

    public AlbumDao getAlbumDao() {
        return database.albumDao();
    }

    public EditableItemDao getEditableItemDao() {
        return database.editableItemDao();
    }

    public PageDao getPageDao() {
        return database.pageDao();
    }

    /**
     * Moves the schema from version 1 to 2 by adding a TEXT column named identifier to albums.
     * ALTER TABLE ADD COLUMN leaves that column NULL in existing rows.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE albums "
                    + " ADD COLUMN identifier TEXT");
        }
    };
}
