/*
 * Declares the reads, inserts and album-wide delete for the item rows that belong to pages.
 */
package dotc.shop.sdk.room.dao;

import dotc.shop.sdk.room.entity.EditableItemEntity;

import java.util.List;

public interface EditableItemDao {

    List<EditableItemEntity> loadByPage(long pageId);

    long insert(EditableItemEntity item);

    /** Deletes the items of all the album's pages. */
    void deleteByAlbum(long albumId);
}
