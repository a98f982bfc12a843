/*
 * Wraps one colour int and applies it to a Paint, so drawing can set the paint colour stroke by
 * stroke.
 */
package com.rendalia.graffiti;

import android.graphics.Paint;

/**
 * The colour a graffiti stroke is drawn in.
 */
public class GraffitiColor {
    private final int color;

    public GraffitiColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void initColor(Paint paint) {
        paint.setColor(color);
    }
}
