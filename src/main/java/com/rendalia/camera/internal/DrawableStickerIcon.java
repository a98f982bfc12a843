/*
 * Wraps one Drawable for the sticker view. draw paints it within the bounds already set on the
 * drawable, so the caller must set bounds first, or it draws into empty bounds.
 */
package com.rendalia.camera.internal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Control icon of the selected sticker: a drawable that the sticker view places at a corner.
 */
public class DrawableStickerIcon {
    private final Drawable drawable;

    public DrawableStickerIcon(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }
}
