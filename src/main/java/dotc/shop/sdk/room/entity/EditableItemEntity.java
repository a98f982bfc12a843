/*
 * Room entity for the `editable_items` table: one item placed on a page. Its kind is in mime_type,
 * and its box, text styling, edited text and image sources are plain columns.
 */
package dotc.shop.sdk.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A row of `editable_items`: one photo, text or decoration item of a page (mime_type).
 */
@Entity(tableName = "editable_items")
public class EditableItemEntity {
    /**
     * These values are stored in mime_type and so are persisted; renumbering them would misread
     * rows already saved.
     */
    public static final int MIME_PHOTO = 0;
    public static final int MIME_TEXT = 1;
    public static final int MIME_DECORATION = 2;

    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * Holds a PageEntity id; the entity declares no foreign key, so Room neither checks nor
     * cascades it.
     */
    public long page_id;
    public String data_id;
    public int mime_type;
    public float left;
    public float top;
    public float width;
    public float height;
    public int limit;
    public String gravity;
    public String text;
    public String font;
    public float size;
    public String color;
    public String editedText;
    public String editedFont;
    public String url;
    public String url_gq;
    public String maskUrl;
    public String maskUrl_gq;
    public String srcFilePath;
    public String cropFilePath;
}
