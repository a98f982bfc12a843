/*
 * Keeps a single ScanCardManager instance, created lazily on first request.
 */
package com.rendalia.camera.internal;

import android.content.Context;

/**
 * Holder of the scan result cards, created once a scan ends.
 */
public class ScanCardManager {

    private static ScanCardManager instance;

    /**
     * Synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized ScanCardManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScanCardManager();
        }
        return instance;
    }
}
