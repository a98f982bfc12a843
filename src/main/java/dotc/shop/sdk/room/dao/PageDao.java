/*
 * Declares the reads, inserts and album-wide delete for page rows, the cover included.
 */
package dotc.shop.sdk.room.dao;

import dotc.shop.sdk.room.entity.PageEntity;

import java.util.List;

public interface PageDao {

    /** The album's pages by position. */
    List<PageEntity> loadByAlbum(long albumId);

    long insert(PageEntity page);

    void deleteByAlbum(long albumId);
}
