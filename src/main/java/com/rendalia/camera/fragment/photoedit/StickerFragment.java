/*
 * Keeps the photo under edit in the static sourceBitmap, so every screen reads and replaces that
 * one bitmap; reset and resetSticker both just set it back to null.
 */
package com.rendalia.camera.fragment.photoedit;

import android.graphics.Bitmap;

import com.rendalia.camera.internal.PhotoEditBaseFragment;

/**
 * Holds the photo being edited, shared by the editor, the camera screen and the crop screen.
 */
public class StickerFragment extends PhotoEditBaseFragment {
    public static Bitmap sourceBitmap;

    /**
     * The crop screen's result replaces the photo being edited.
     */
    public static void setCroppedBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    public static void reset() {
        sourceBitmap = null;
    }

    public static void resetSticker() {
        reset();
    }
}
