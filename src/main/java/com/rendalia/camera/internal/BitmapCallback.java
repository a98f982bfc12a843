/*
 * One-method interface through which a finished Bitmap is handed back.
 */
package com.rendalia.camera.internal;

import android.graphics.Bitmap;

/**
 * Receives a rendered picture.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
