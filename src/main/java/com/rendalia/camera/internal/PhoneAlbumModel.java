/*
 * Queries the media store for image paths and album names, newest first, and collects them into
 * one album per album name.
 */
package com.rendalia.camera.internal;

import android.database.Cursor;
import android.provider.MediaStore;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.beans.PhoneAlbumItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's photos from the media store, newest first, grouped into albums by folder.
 */
public class PhoneAlbumModel {

    public ArrayList<PhoneAlbumItem> getAlbums() {
        // LinkedHashMap keeps albums in the order first met, so the album with the newest photo
        // comes first.
        Map<String, PhoneAlbumItem> albums = new LinkedHashMap<>();
        // The projection order fixes column 0 as the file path and column 1 as the album name.
        Cursor cursor = CameraApp.getAppContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String name = cursor.getString(1);
                // Albums are keyed by display name, not folder path, so two folders with the same
                // name merge. The album keeps the folder of its newest photo. Example: a/1.jpg
                // (newest), b/2.jpg and a/3.jpg give a:[1,3] and b:[2].
                PhoneAlbumItem album = albums.get(name);
                if (album == null) {
                    album = new PhoneAlbumItem(name, new File(path).getParent());
                    albums.put(name, album);
                }
                album.getPhotoUriList().add(path);
            }
            cursor.close();
        }
        return new ArrayList<>(albums.values());
    }
}
