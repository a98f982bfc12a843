/*
 * Clips the image to a rounded rectangle covering the whole view before the normal image drawing
 * runs.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view with rounded corners.
 */
public class RoundCornerImageView extends AppCompatImageView {
    private final Path mPath = new Path();

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 8 dp radius is converted to pixels on every draw, for example 24 px at density 3.
        float radius = 8 * getResources().getDisplayMetrics().density;
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Clipping must come before super.onDraw, otherwise the image draws with square corners.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
