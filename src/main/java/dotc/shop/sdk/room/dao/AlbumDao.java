/*
 * Declares the album table's reads and insert, used by the draft box list and by DraftRepository.
 */
package dotc.shop.sdk.room.dao;

import dotc.shop.sdk.room.entity.AlbumEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface AlbumDao {

    /** The draft albums, newest first. */
    Flowable<List<AlbumSummary>> loadAll();

    AlbumEntity load(long id);

    /** Inserts, or replaces the row with the same id; returns the row's id. */
    long insert(AlbumEntity album);

    /**
     * Holds only the four columns the draft box list needs, read without the rest of the row.
     */
    class AlbumSummary {
        public long id;
        public String name;
        public String snapshot;
        public long update_time;
    }
}
