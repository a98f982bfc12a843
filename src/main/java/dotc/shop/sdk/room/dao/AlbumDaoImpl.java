/*
 * Implements AlbumDao by hand on a RoomDatabase. Inserts go through an EntityInsertionAdapter
 * whose statement replaces any row with the same id. Reads run raw queries and copy the cursor
 * columns into objects. loadAll runs its query each time it is subscribed, on the subscriber's
 * scheduler, while load runs on the caller's thread.
 */
package dotc.shop.sdk.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import dotc.shop.sdk.room.entity.AlbumEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AlbumDaoImpl implements AlbumDao {

    private final RoomDatabase db;
    private final EntityInsertionAdapter<AlbumEntity> insertion;

    public AlbumDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<AlbumEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL so the database assigns a new id; a
                // non-zero id replaces the row with that id, which is how DraftRepository rewrites
                // an album in place.
                return "INSERT OR REPLACE INTO `albums`(`id`,`data_id`,`name`,`book_name`,`snapshot`,`width`,`height`,`version`,`create_time`,`update_time`,`status`,`identifier`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AlbumEntity value) {
                // Bind indexes follow the column list in the query, so adding a column means
                // changing both together. Text goes through PageDaoImpl.bindText so that null
                // becomes NULL.
                stmt.bindLong(1, value.id);
                PageDaoImpl.bindText(stmt, 2, value.data_id);
                PageDaoImpl.bindText(stmt, 3, value.name);
                PageDaoImpl.bindText(stmt, 4, value.book_name);
                PageDaoImpl.bindText(stmt, 5, value.snapshot);
                stmt.bindLong(6, value.width);
                stmt.bindLong(7, value.height);
                stmt.bindLong(8, value.version);
                stmt.bindLong(9, value.create_time);
                stmt.bindLong(10, value.update_time);
                stmt.bindLong(11, value.status);
                PageDaoImpl.bindText(stmt, 12, value.identifier);
            }
        };
    }

    @Override
    public Flowable<List<AlbumSummary>> loadAll() {
        // fromCallable runs the query on subscription and emits the list once; later changes to
        // the table are not pushed to the subscriber.
        return Flowable.fromCallable(new Callable<List<AlbumSummary>>() {
            @Override
            public List<AlbumSummary> call() {
                List<AlbumSummary> list = new ArrayList<>();
                // Newest update_time comes first, and try-with-resources closes the cursor even if
                // reading throws.
                try (Cursor c = db.query("SELECT `id`,`name`,`snapshot`,`update_time` FROM `albums` ORDER BY `update_time` DESC", null)) {
                    while (c.moveToNext()) {
                        AlbumSummary summary = new AlbumSummary();
                        summary.id = c.getLong(0);
                        summary.name = c.getString(1);
                        summary.snapshot = c.getString(2);
                        summary.update_time = c.getLong(3);
                        list.add(summary);
                    }
                }
                return list;
            }
        });
    }

    @Override
    public AlbumEntity load(long id) {
        try (Cursor c = db.query("SELECT * FROM `albums` WHERE `id` = ?", new Object[]{id})) {
            // No row for the id gives null, which DraftRepository reads as a new album or an empty
            // draft.
            if (!c.moveToFirst()) {
                return null;
            }
            AlbumEntity a = new AlbumEntity();
            // Columns are looked up by name, so SELECT * works whatever the column order; a
            // missing column throws.
            a.id = c.getLong(c.getColumnIndexOrThrow("id"));
            a.data_id = c.getString(c.getColumnIndexOrThrow("data_id"));
            a.name = c.getString(c.getColumnIndexOrThrow("name"));
            a.book_name = c.getString(c.getColumnIndexOrThrow("book_name"));
            a.snapshot = c.getString(c.getColumnIndexOrThrow("snapshot"));
            a.width = c.getInt(c.getColumnIndexOrThrow("width"));
            a.height = c.getInt(c.getColumnIndexOrThrow("height"));
            a.version = c.getInt(c.getColumnIndexOrThrow("version"));
            a.create_time = c.getLong(c.getColumnIndexOrThrow("create_time"));
            a.update_time = c.getLong(c.getColumnIndexOrThrow("update_time"));
            a.status = c.getInt(c.getColumnIndexOrThrow("status"));
            a.identifier = c.getString(c.getColumnIndexOrThrow("identifier"));
            return a;
        }
    }

    @Override
    public long insert(AlbumEntity album) {
        // Returns the row id of the inserted or replaced row.
        return insertion.insertAndReturnId(album);
    }
}
