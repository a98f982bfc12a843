/*
 * Serves the print-shop SDK in three roles at once: the app's identity (device id and package
 * name), a bridge that forwards the SDK's page and event calls to Analytics2, and the source of
 * albums and files. Album and file lookups both go through one media-store query over external
 * images, sorted by date added with the newest first. An album is a bucket: its cover is the path
 * of the first image seen, which is the newest, and its count is the number of rows in that
 * bucket.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import dotc.shop.sdk.AppInfoCallback;
import dotc.shop.sdk.ShopSdk;
import dotc.shop.sdk.integration.vera.VeraAcquirer;
import dotc.shop.sdk.integration.vera.VeraAlbum;
import dotc.shop.sdk.integration.vera.VeraFile;
import dotc.shop.sdk.support.device.DeviceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app hands the print shop: its identity, its analytics, and its photo albums, the
 * device's images grouped by folder (newest first), from the media store.
 */
public class ShopHost implements AppInfoCallback, VeraAcquirer, ShopSdk.AnalyticsProvider {

    /**
     * Column order matters because getAlbums and getFiles read these by index (0 id, 1 name, 2
     * path), so reordering breaks both.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};

    private final Context context;

    public ShopHost(Context context) {
        this.context = context;
    }

    @Override
    public Class<? extends Activity> getTargetActivity() {
        return null;
    }

    @Override
    public String getAppUid() {
        return DeviceUtils.getDeviceId(context);
    }

    @Override
    public String getAppId() {
        return context.getPackageName();
    }

    @Override
    public void onPageBegin(Object pageId, String preId) {
        Analytics2.getInstance().logPage(String.valueOf(pageId), preId);
    }

    @Override
    public void onPageEnd(Object pageId) {
    }

    @Override
    public void sendEvent(String eventCode, String category, String action, String lable, String p1, String p2) {
        // eventCode, p1 and p2 are dropped; only category, action and label reach Analytics2.
        Analytics2.getInstance().logEvent(category, action, lable);
    }

    @Override
    public void sendCountableEvent(String eventCode, String category, String action, int count) {
        // The count travels as the event label, in text form.
        Analytics2.getInstance().logEvent(category, action, String.valueOf(count));
    }

    @Override
    public List<VeraAlbum> getAlbums() {
        // A LinkedHashMap keeps buckets in the order they are first met, which under the
        // newest-first sort orders albums by their newest image.
        Map<String, VeraAlbum> albums = new LinkedHashMap<>();
        try (Cursor c = query(null, null)) {
            // ContentResolver.query may return null; the null check then gives an empty list
            // rather than a crash, and try-with-resources closes the cursor only when it is
            // non-null.
            while (c != null && c.moveToNext()) {
                VeraAlbum album = albums.get(c.getString(0));
                if (album == null) {
                    album = new VeraAlbum(c.getString(0), c.getString(1), c.getString(2), 0);
                    albums.put(album.id, album);
                }
                // Example: three images in bucket X give one album with count 3, whose cover path
                // is the newest of the three.
                album.count++;
            }
        }
        return new ArrayList<>(albums.values());
    }

    @Override
    public List<VeraFile> getFiles(String albumId) {
        List<VeraFile> files = new ArrayList<>();
        try (Cursor c = query(MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{albumId})) {
            while (c != null && c.moveToNext()) {
                files.add(new VeraFile(c.getString(2)));
            }
        }
        return files;
    }

    private Cursor query(String selection, String[] args) {
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
