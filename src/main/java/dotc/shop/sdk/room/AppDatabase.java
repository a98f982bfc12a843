/*
 * Declares the Room schema: four entity tables at schema version 1. It also declares one abstract
 * accessor per DAO, which the concrete subclass AppDatabase_Impl implements with cached instances.
 */
package dotc.shop.sdk.room;

import android.arch.persistence.room.Database;

import android.arch.persistence.room.RoomDatabase;

import dotc.shop.sdk.room.dao.AlbumDao;
import dotc.shop.sdk.room.dao.EditableItemDao;
import dotc.shop.sdk.room.dao.PageDao;
import dotc.shop.sdk.room.entity.AlbumEntity;
import dotc.shop.sdk.room.entity.EditableItemEntity;
import dotc.shop.sdk.room.entity.PageEntity;
import dotc.shop.sdk.room.entity.UserEntity;

/**
 * The entity list and the version must agree with the table set and Delegate version in
 * AppDatabase_Impl.
 */
@Database(
        entities = {
                UserEntity.class,
                AlbumEntity.class,
                PageEntity.class,
                EditableItemEntity.class
        },
        version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AlbumDao albumDao();

    public abstract EditableItemDao editableItemDao();

    public abstract PageDao pageDao();
}
