/*
 * Queries StatFs for the file system holding a path. A path that StatFs rejects with
 * IllegalArgumentException gives 0 instead of an exception, so callers cannot tell it apart from
 * an empty volume.
 */
package com.rendalia.camera.internal;

import android.os.StatFs;

/**
 * Total and free bytes of the file system holding a path.
 */
public class StorageUtils {

    public static long getTotalSize(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
