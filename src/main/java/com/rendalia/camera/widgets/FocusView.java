/*
 * Draws a white focus circle at the last point given to focusAt and nothing before that. The
 * stroke and the radius are in density-independent units, so the ring looks the same size on any
 * screen.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The focus ring drawn where the camera focuses.
 */
public class FocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A negative x means there is no ring; it starts at -1, so nothing is drawn until focusAt.
     */
    private float x = -1;
    private float y;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 3 dp converted to pixels using the screen density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xffffffff);
    }

    /** Shows the ring at a point of the preview. */
    public void focusAt(float x, float y) {
        // The point is stored and the view redraws; a negative x also hides the ring, since onDraw
        // tests it.
        this.x = x;
        this.y = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (x >= 0) {
            // The radius is 36 dp, for example 108 pixels at a density of 3.
            canvas.drawCircle(x, y, 36 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
