/*
 * Draws a clockwise arc from the top of the view whose sweep follows the progress. It is red when
 * the download state is 3 and white otherwise, and each setter triggers a redraw.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with the download progress; red once the download failed (state 3).
 */
public class RingProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;
    private int mDownloadState;

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void setDownloadState(int downloadState) {
        mDownloadState = downloadState;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by the stroke width, so the stroke, which is centred on the arc,
        // stays inside the view.
        RectF r = new RectF(4, 4, getWidth() - 4, getHeight() - 4);
        mPaint.setColor(mDownloadState == 3 ? Color.RED : Color.WHITE);
        // -90 starts the arc at twelve o'clock; progress 0 to 100 maps to 0 to 360 degrees, so 25
        // sweeps 90 degrees.
        canvas.drawArc(r, -90, mProgress * 3.6f, false, mPaint);
    }
}
