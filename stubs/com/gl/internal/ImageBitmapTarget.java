/*
 * Stand-in for the com.gl helper library's bitmap target (not served), written on Glide 3's
 * ImageViewTarget: the loaded resource goes through setResource and setBitmap into the view, so
 * callers may override either.
 */
package com.gl.internal;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class ImageBitmapTarget<Z> extends ImageViewTarget<Z> {

    public ImageBitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Z resource) {
        setBitmap((Bitmap) resource);
    }

    protected void setBitmap(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
