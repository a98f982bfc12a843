/*
 * Implements EditableItemDao by hand over one table that holds every kind of page item. mime_type
 * tells photo, text and decoration rows apart, and each row carries the columns of all kinds, left
 * unset where a kind does not use them. Inserts replace by id, loadByPage reads one page's rows in
 * id order, and deleteByAlbum removes the items of all an album's pages through a subquery on
 * pages. That subquery needs the page rows to still exist, so items must be deleted before pages.
 */
package dotc.shop.sdk.room.dao;

import static dotc.shop.sdk.room.dao.PageDaoImpl.bindText;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import dotc.shop.sdk.room.entity.EditableItemEntity;

import java.util.ArrayList;
import java.util.List;

public class EditableItemDaoImpl implements EditableItemDao {

    private final RoomDatabase db;
    private final EntityInsertionAdapter<EditableItemEntity> insertion;
    private final SharedSQLiteStatement deleteByAlbum;

    public EditableItemDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<EditableItemEntity>(db) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so the row gets a fresh id;
                // DraftRepository never sets an item id, so every save inserts new rows.
                return "INSERT OR REPLACE INTO `editable_items`(`id`,`page_id`,`data_id`,`mime_type`,`left`,`top`,`width`,`height`,`limit`,`gravity`,`text`,`font`,`size`,`color`,`editedText`,`editedFont`,`url`,`url_gq`,`maskUrl`,`maskUrl_gq`,`srcFilePath`,`cropFilePath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, EditableItemEntity value) {
                // Positions 1 to 22 follow the order of the column list, and the two must stay in
                // step.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.page_id);
                bindText(stmt, 3, value.data_id);
                stmt.bindLong(4, value.mime_type);
                // Geometry and text size are floats bound as doubles and read back with getFloat.
                stmt.bindDouble(5, value.left);
                stmt.bindDouble(6, value.top);
                stmt.bindDouble(7, value.width);
                stmt.bindDouble(8, value.height);
                stmt.bindLong(9, value.limit);
                bindText(stmt, 10, value.gravity);
                bindText(stmt, 11, value.text);
                bindText(stmt, 12, value.font);
                stmt.bindDouble(13, value.size);
                bindText(stmt, 14, value.color);
                bindText(stmt, 15, value.editedText);
                bindText(stmt, 16, value.editedFont);
                bindText(stmt, 17, value.url);
                bindText(stmt, 18, value.url_gq);
                bindText(stmt, 19, value.maskUrl);
                bindText(stmt, 20, value.maskUrl_gq);
                bindText(stmt, 21, value.srcFilePath);
                bindText(stmt, 22, value.cropFilePath);
            }
        };
        // Compiled once and reused through acquire and release, so repeated saves do not build the
        // statement again.
        this.deleteByAlbum = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Matches items through pages.album_id, so it finds nothing once that album's page
                // rows are gone.
                return "DELETE FROM `editable_items` WHERE `page_id` IN (SELECT `id` FROM `pages` WHERE `album_id` = ?)";
            }
        };
    }

    @Override
    public List<EditableItemEntity> loadByPage(long pageId) {
        List<EditableItemEntity> list = new ArrayList<>();
        // Ordering by id returns items in insertion order, which keeps the order within each
        // kind's list.
        try (Cursor c = db.query("SELECT * FROM `editable_items` WHERE `page_id` = ? ORDER BY `id`", new Object[]{pageId})) {
            while (c.moveToNext()) {
                EditableItemEntity e = new EditableItemEntity();
                e.id = c.getLong(c.getColumnIndexOrThrow("id"));
                e.page_id = c.getLong(c.getColumnIndexOrThrow("page_id"));
                e.data_id = c.getString(c.getColumnIndexOrThrow("data_id"));
                e.mime_type = c.getInt(c.getColumnIndexOrThrow("mime_type"));
                e.left = c.getFloat(c.getColumnIndexOrThrow("left"));
                e.top = c.getFloat(c.getColumnIndexOrThrow("top"));
                e.width = c.getFloat(c.getColumnIndexOrThrow("width"));
                e.height = c.getFloat(c.getColumnIndexOrThrow("height"));
                e.limit = c.getInt(c.getColumnIndexOrThrow("limit"));
                e.gravity = c.getString(c.getColumnIndexOrThrow("gravity"));
                e.text = c.getString(c.getColumnIndexOrThrow("text"));
                e.font = c.getString(c.getColumnIndexOrThrow("font"));
                e.size = c.getFloat(c.getColumnIndexOrThrow("size"));
                e.color = c.getString(c.getColumnIndexOrThrow("color"));
                e.editedText = c.getString(c.getColumnIndexOrThrow("editedText"));
                e.editedFont = c.getString(c.getColumnIndexOrThrow("editedFont"));
                e.url = c.getString(c.getColumnIndexOrThrow("url"));
                e.url_gq = c.getString(c.getColumnIndexOrThrow("url_gq"));
                e.maskUrl = c.getString(c.getColumnIndexOrThrow("maskUrl"));
                e.maskUrl_gq = c.getString(c.getColumnIndexOrThrow("maskUrl_gq"));
                e.srcFilePath = c.getString(c.getColumnIndexOrThrow("srcFilePath"));
                e.cropFilePath = c.getString(c.getColumnIndexOrThrow("cropFilePath"));
                list.add(e);
            }
        }
        return list;
    }

    @Override
    public long insert(EditableItemEntity item) {
        return insertion.insertAndReturnId(item);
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
