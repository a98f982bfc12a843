/*
 * Room entity for the `pages` table: one page of a draft album, ordered by position, with its
 * background images and the snapshot and the time it was taken.
 */
package dotc.shop.sdk.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A row of `pages`: one page of a draft album, the cover flagged; data_id is the template page's id.
 */
@Entity(tableName = "pages")
public class PageEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * Holds an AlbumEntity id, which Room does not check because no foreign key is declared.
     */
    public long album_id;
    public String data_id;
    public boolean cover;
    public int position;
    public String desc;
    public String background;
    public String background_gq;
    public boolean additional;
    public String snapshot;
    public long snapshot_time;
}
