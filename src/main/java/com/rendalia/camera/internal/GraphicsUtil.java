/*
 * Bitmap helpers: dpToPx forwards to DensityUtil, and rotateByExif rotates an already decoded
 * bitmap to match its file's EXIF orientation.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class GraphicsUtil {

    public static int dpToPx(Context context, int dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    /**
     * Turns the bitmap decoded from path upright, as the file's EXIF orientation says.
     */
    public static Bitmap rotateByExif(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int orientation;
        try {
            // A file without the orientation tag counts as normal. A file whose EXIF cannot be
            // read returns the bitmap unchanged.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        // Only the three pure rotations are handled. Mirrored and unknown orientations map to 0
        // and are returned as decoded.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Builds a new, filtered bitmap whose size swaps for 90 and 270, so a 4000x3000 bitmap
        // tagged ROTATE_90 comes back 3000x4000. The input bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
