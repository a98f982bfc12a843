/*
 * Implements AppDatabase on top of Room's runtime. Each DAO accessor lazily creates one
 * implementation instance and caches it. clearAllTables empties the four tables in one
 * transaction. createInvalidationTracker names those same tables so Room can notify observers of
 * writes. createOpenHelper wires a RoomOpenHelper delegate that creates and drops the tables, sets
 * up the invalidation tracker and runs callbacks on open, and checks after a migration that every
 * table has exactly the expected columns.
 */
package dotc.shop.sdk.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import dotc.shop.sdk.room.dao.AlbumDao;
import dotc.shop.sdk.room.dao.AlbumDaoImpl;
import dotc.shop.sdk.room.dao.EditableItemDao;
import dotc.shop.sdk.room.dao.EditableItemDaoImpl;
import dotc.shop.sdk.room.dao.PageDao;
import dotc.shop.sdk.room.dao.PageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {

    /**
     * volatile lets the unlocked null check in the accessors see a fully constructed DAO once
     * another thread has published it.
     */
    private volatile AlbumDao albumDaoCache;
    private volatile EditableItemDao editableItemDaoCache;
    private volatile PageDao pageDaoCache;

    /**
     * The fast path returns the cached DAO without locking. The slow path locks on this database
     * and checks again, so threads racing on the first call all get the same AlbumDaoImpl.
     */
    @Override
    public AlbumDao albumDao() {
        if (albumDaoCache != null) {
            return albumDaoCache;
        } else {
            synchronized (this) {
                if (albumDaoCache == null) {
                    albumDaoCache = new AlbumDaoImpl(this);
                }
                return albumDaoCache;
            }
        }
    }

    /**
     * Same double-checked caching as albumDao, here for the EditableItemDaoImpl.
     */
    @Override
    public EditableItemDao editableItemDao() {
        if (editableItemDaoCache != null) {
            return editableItemDaoCache;
        } else {
            synchronized (this) {
                if (editableItemDaoCache == null) {
                    editableItemDaoCache = new EditableItemDaoImpl(this);
                }
                return editableItemDaoCache;
            }
        }
    }

    /**
     * Same double-checked caching as albumDao, here for the PageDaoImpl.
     */
    @Override
    public PageDao pageDao() {
        if (pageDaoCache != null) {
            return pageDaoCache;
        } else {
            synchronized (this) {
                if (pageDaoCache == null) {
                    pageDaoCache = new PageDaoImpl(this);
                }
                return pageDaoCache;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Rejects calls made on the main thread before any SQL runs.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls everything back, so no table is left half cleared.
        try {
            super.beginTransaction();
            // The tables declare no foreign keys, as the empty ForeignKey sets in
            // validateMigration show, so the order of these deletes is not constrained.
            _db.execSQL("DELETE FROM `users`");
            _db.execSQL("DELETE FROM `albums`");
            _db.execSQL("DELETE FROM `pages`");
            _db.execSQL("DELETE FROM `editable_items`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the tables created below. Observers that watch one of them, such
        // as Flowable queries on albums, are told when writes touch it.
        return new InvalidationTracker(this, "users","albums","pages","editable_items");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The last constructor argument is the schema identity hash. RoomOpenHelper compares it
        // with the value stored in room_master_table when the database is opened.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // CREATE TABLE IF NOT EXISTS makes a repeated run harmless. Each id column is the
                // INTEGER PRIMARY KEY, so SQLite can assign it when it is null on insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`uid` INTEGER, `first_name` TEXT, `last_name` TEXT, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `albums` (`id` INTEGER, `data_id` TEXT, `name` TEXT, `book_name` TEXT, `snapshot` TEXT, `width` INTEGER, `height` INTEGER, `version` INTEGER, `create_time` INTEGER, `update_time` INTEGER, `status` INTEGER, `identifier` TEXT, PRIMARY KEY(`id`))");
                // Backticks are needed because column names such as desc are SQL keywords and
                // would not parse unquoted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pages` (`id` INTEGER, `album_id` INTEGER, `data_id` TEXT, `cover` INTEGER, `position` INTEGER, `desc` TEXT, `background` TEXT, `background_gq` TEXT, `additional` INTEGER, `snapshot` TEXT, `snapshot_time` INTEGER, PRIMARY KEY(`id`))");
                // left and limit are SQL keywords too, so the backticks matter here as well. This
                // table has 22 columns, which is the count validateMigration expects.
                db.execSQL("CREATE TABLE IF NOT EXISTS `editable_items` (`id` INTEGER, `page_id` INTEGER, `data_id` TEXT, `mime_type` INTEGER, `left` REAL, `top` REAL, `width` REAL, `height` REAL, `limit` INTEGER, `gravity` TEXT, `text` TEXT, `font` TEXT, `size` REAL, `color` TEXT, `editedText` TEXT, `editedFont` TEXT, `url` TEXT, `url_gq` TEXT, `maskUrl` TEXT, `maskUrl_gq` TEXT, `srcFilePath` TEXT, `cropFilePath` TEXT, PRIMARY KEY(`id`))");
                // room_master_table holds the schema hash that RoomOpenHelper checks on later
                // opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed primary key makes INSERT OR REPLACE overwrite a single row instead of
                // adding one on each create.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c61275682be8fa613df6af0c7576e6d4\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the four entity tables; room_master_table is left in place, and
                // createAllTables rewrites its row afterwards.
                db.execSQL("DROP TABLE IF EXISTS `users`");
                db.execSQL("DROP TABLE IF EXISTS `albums`");
                db.execSQL("DROP TABLE IF EXISTS `pages`");
                db.execSQL("DROP TABLE IF EXISTS `editable_items`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no callbacks were registered, hence the guard. Each
                // callback sees the freshly created tables.
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned and the invalidation tracker is set up on this connection
                // before the callbacks run, so callback code can already rely on change tracking.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Builds the expected TableInfo for each table and compares it with what
                // TableInfo.read finds in the file. The arguments are name, type, notNull (false
                // for every column) and primary-key position (1 for the key column, 0 otherwise).
                // For example, if albums were missing identifier, the 11 columns read would not
                // equal the 12 expected, and opening fails with both layouts in the message
                // instead of failing later at query time.
                final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(3);
                _columnsUsers.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1));
                _columnsUsers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
                _columnsUsers.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
                // An empty expected set means the existing table must also have no foreign keys to
                // pass.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers);
                final TableInfo _existingUsers = TableInfo.read(db, "users");
                if (!_infoUsers.equals(_existingUsers)) {
                    throw new IllegalStateException("Migration didn't properly handle users(dotc.shop.sdk.room.entity.UserEntity).\n"
                            + " Expected:\n" + _infoUsers + "\n"
                            + " Found:\n" + _existingUsers);
                }
                // The initial capacity of 12 equals the number of albums columns put below.
                final HashMap<String, TableInfo.Column> _columnsAlbums = new HashMap<String, TableInfo.Column>(12);
                _columnsAlbums.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                _columnsAlbums.put("data_id", new TableInfo.Column("data_id", "TEXT", false, 0));
                _columnsAlbums.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsAlbums.put("book_name", new TableInfo.Column("book_name", "TEXT", false, 0));
                _columnsAlbums.put("snapshot", new TableInfo.Column("snapshot", "TEXT", false, 0));
                _columnsAlbums.put("width", new TableInfo.Column("width", "INTEGER", false, 0));
                _columnsAlbums.put("height", new TableInfo.Column("height", "INTEGER", false, 0));
                _columnsAlbums.put("version", new TableInfo.Column("version", "INTEGER", false, 0));
                _columnsAlbums.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
                _columnsAlbums.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0));
                _columnsAlbums.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
                _columnsAlbums.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAlbums = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _infoAlbums = new TableInfo("albums", _columnsAlbums, _foreignKeysAlbums);
                final TableInfo _existingAlbums = TableInfo.read(db, "albums");
                if (!_infoAlbums.equals(_existingAlbums)) {
                    throw new IllegalStateException("Migration didn't properly handle albums(dotc.shop.sdk.room.entity.AlbumEntity).\n"
                            + " Expected:\n" + _infoAlbums + "\n"
                            + " Found:\n" + _existingAlbums);
                }
                // Eleven pages columns, matching the CREATE statement for pages.
                final HashMap<String, TableInfo.Column> _columnsPages = new HashMap<String, TableInfo.Column>(11);
                _columnsPages.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                _columnsPages.put("album_id", new TableInfo.Column("album_id", "INTEGER", false, 0));
                _columnsPages.put("data_id", new TableInfo.Column("data_id", "TEXT", false, 0));
                _columnsPages.put("cover", new TableInfo.Column("cover", "INTEGER", false, 0));
                _columnsPages.put("position", new TableInfo.Column("position", "INTEGER", false, 0));
                _columnsPages.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
                _columnsPages.put("background", new TableInfo.Column("background", "TEXT", false, 0));
                _columnsPages.put("background_gq", new TableInfo.Column("background_gq", "TEXT", false, 0));
                _columnsPages.put("additional", new TableInfo.Column("additional", "INTEGER", false, 0));
                _columnsPages.put("snapshot", new TableInfo.Column("snapshot", "TEXT", false, 0));
                _columnsPages.put("snapshot_time", new TableInfo.Column("snapshot_time", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPages = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _infoPages = new TableInfo("pages", _columnsPages, _foreignKeysPages);
                final TableInfo _existingPages = TableInfo.read(db, "pages");
                if (!_infoPages.equals(_existingPages)) {
                    throw new IllegalStateException("Migration didn't properly handle pages(dotc.shop.sdk.room.entity.PageEntity).\n"
                            + " Expected:\n" + _infoPages + "\n"
                            + " Found:\n" + _existingPages);
                }
                // Twenty-two editable_items columns, matching its CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsEditableItems = new HashMap<String, TableInfo.Column>(22);
                _columnsEditableItems.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                _columnsEditableItems.put("page_id", new TableInfo.Column("page_id", "INTEGER", false, 0));
                _columnsEditableItems.put("data_id", new TableInfo.Column("data_id", "TEXT", false, 0));
                _columnsEditableItems.put("mime_type", new TableInfo.Column("mime_type", "INTEGER", false, 0));
                _columnsEditableItems.put("left", new TableInfo.Column("left", "REAL", false, 0));
                _columnsEditableItems.put("top", new TableInfo.Column("top", "REAL", false, 0));
                _columnsEditableItems.put("width", new TableInfo.Column("width", "REAL", false, 0));
                _columnsEditableItems.put("height", new TableInfo.Column("height", "REAL", false, 0));
                _columnsEditableItems.put("limit", new TableInfo.Column("limit", "INTEGER", false, 0));
                _columnsEditableItems.put("gravity", new TableInfo.Column("gravity", "TEXT", false, 0));
                _columnsEditableItems.put("text", new TableInfo.Column("text", "TEXT", false, 0));
                _columnsEditableItems.put("font", new TableInfo.Column("font", "TEXT", false, 0));
                _columnsEditableItems.put("size", new TableInfo.Column("size", "REAL", false, 0));
                _columnsEditableItems.put("color", new TableInfo.Column("color", "TEXT", false, 0));
                _columnsEditableItems.put("editedText", new TableInfo.Column("editedText", "TEXT", false, 0));
                _columnsEditableItems.put("editedFont", new TableInfo.Column("editedFont", "TEXT", false, 0));
                _columnsEditableItems.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                _columnsEditableItems.put("url_gq", new TableInfo.Column("url_gq", "TEXT", false, 0));
                _columnsEditableItems.put("maskUrl", new TableInfo.Column("maskUrl", "TEXT", false, 0));
                _columnsEditableItems.put("maskUrl_gq", new TableInfo.Column("maskUrl_gq", "TEXT", false, 0));
                _columnsEditableItems.put("srcFilePath", new TableInfo.Column("srcFilePath", "TEXT", false, 0));
                _columnsEditableItems.put("cropFilePath", new TableInfo.Column("cropFilePath", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEditableItems = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _infoEditableItems = new TableInfo("editable_items", _columnsEditableItems, _foreignKeysEditableItems);
                final TableInfo _existingEditableItems = TableInfo.read(db, "editable_items");
                if (!_infoEditableItems.equals(_existingEditableItems)) {
                    throw new IllegalStateException("Migration didn't properly handle editable_items(dotc.shop.sdk.room.entity.EditableItemEntity).\n"
                            + " Expected:\n" + _infoEditableItems + "\n"
                            + " Found:\n" + _existingEditableItems);
                }
            }
        }, "c61275682be8fa613df6af0c7576e6d4");
        // The version is the Delegate's 1, which must match @Database(version = 1) on AppDatabase.
        final SupportSQLiteOpenHelper.Configuration _sqLiteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openHelper)
                .build();
        // Passing openHelper as the callback routes SQLite's create, upgrade and open events into
        // the delegate above, under the database name from the builder configuration.
        return config.sqliteOpenHelperFactory.create(_sqLiteConfig);
    }
}
