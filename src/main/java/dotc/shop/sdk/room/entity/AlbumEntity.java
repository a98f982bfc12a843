/*
 * Room entity mapping the `albums` table; each public field becomes a column of the same name, and
 * Room assigns id on insert.
 */
package dotc.shop.sdk.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A row of `albums`: one draft album; data_id is its template's id.
 */
@Entity(tableName = "albums")
public class AlbumEntity {
    /**
     * A new instance has id 0, which Room's insert treats as unset and replaces with the next row
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String data_id;
    public String name;
    public String book_name;
    public String snapshot;
    public int width;
    public int height;
    public int version;
    public long create_time;
    public long update_time;
    public int status;
    public String identifier;
}
