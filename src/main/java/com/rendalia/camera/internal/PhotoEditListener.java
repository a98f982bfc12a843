/*
 * Callbacks for a photo edit: start, finished bitmap, cancellation or failure.
 */
package com.rendalia.camera.internal;

import android.graphics.Bitmap;

public interface PhotoEditListener {
    void onStart();

    void onComplete(Bitmap bitmap);

    void onCancel();

    void onFailed();
}
