/*
 * Implements PageDao by hand: one row per album page, with the cover marked by a flag and the
 * order kept in position. Inserts replace by id and return the row id that item rows then refer
 * to. loadByAlbum reads one album's pages by position, and deleteByAlbum removes them all. The
 * class also holds bindText, the null-aware text binder that the other DAO implementations call.
 */
package dotc.shop.sdk.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import dotc.shop.sdk.room.entity.PageEntity;

import java.util.ArrayList;
import java.util.List;

public class PageDaoImpl implements PageDao {

    private final RoomDatabase db;
    private final EntityInsertionAdapter<PageEntity> insertion;
    private final SharedSQLiteStatement deleteByAlbum;

    public PageDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<PageEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so a new page gets a fresh id, which
                // insert returns for its items to use.
                return "INSERT OR REPLACE INTO `pages`(`id`,`album_id`,`data_id`,`cover`,`position`,`desc`,`background`,`background_gq`,`additional`,`snapshot`,`snapshot_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, PageEntity value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.album_id);
                bindText(stmt, 3, value.data_id);
                // Booleans are written as 1 or 0.
                stmt.bindLong(4, value.cover ? 1 : 0);
                stmt.bindLong(5, value.position);
                bindText(stmt, 6, value.desc);
                bindText(stmt, 7, value.background);
                bindText(stmt, 8, value.background_gq);
                stmt.bindLong(9, value.additional ? 1 : 0);
                bindText(stmt, 10, value.snapshot);
                stmt.bindLong(11, value.snapshot_time);
            }
        };
        this.deleteByAlbum = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Removes only page rows, so the album's items must be deleted first through
                // EditableItemDao.deleteByAlbum, whose subquery depends on these rows.
                return "DELETE FROM `pages` WHERE `album_id` = ?";
            }
        };
    }

    /** Binds a text column, null as NULL. */
    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        // A null value is bound explicitly as NULL rather than passed to bindString.
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public List<PageEntity> loadByAlbum(long albumId) {
        List<PageEntity> list = new ArrayList<>();
        // Several albums share the table, and the album_id filter isolates one; position order
        // puts the cover, saved at 0, ahead of the pages at 1, 2 and on.
        try (Cursor c = db.query("SELECT * FROM `pages` WHERE `album_id` = ? ORDER BY `position`", new Object[]{albumId})) {
            while (c.moveToNext()) {
                PageEntity p = new PageEntity();
                p.id = c.getLong(c.getColumnIndexOrThrow("id"));
                p.album_id = c.getLong(c.getColumnIndexOrThrow("album_id"));
                p.data_id = c.getString(c.getColumnIndexOrThrow("data_id"));
                // Any non-zero stored value reads back as true.
                p.cover = c.getInt(c.getColumnIndexOrThrow("cover")) != 0;
                p.position = c.getInt(c.getColumnIndexOrThrow("position"));
                p.desc = c.getString(c.getColumnIndexOrThrow("desc"));
                p.background = c.getString(c.getColumnIndexOrThrow("background"));
                p.background_gq = c.getString(c.getColumnIndexOrThrow("background_gq"));
                p.additional = c.getInt(c.getColumnIndexOrThrow("additional")) != 0;
                p.snapshot = c.getString(c.getColumnIndexOrThrow("snapshot"));
                p.snapshot_time = c.getLong(c.getColumnIndexOrThrow("snapshot_time"));
                list.add(p);
            }
        }
        return list;
    }

    @Override
    public long insert(PageEntity page) {
        return insertion.insertAndReturnId(page);
    }

    @Override
    public void deleteByAlbum(long albumId) {
        // acquire hands out the shared statement, and release in finally returns it even if the
        // delete throws.
        SupportSQLiteStatement stmt = deleteByAlbum.acquire();
        try {
            stmt.bindLong(1, albumId);
            stmt.executeUpdateDelete();
        } finally {
            deleteByAlbum.release(stmt);
        }
    }
}
