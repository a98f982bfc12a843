/*
 * Draws a white ring arc whose sweep follows a progress value and notifies one listener on every
 * change. setProgress reports each step as INPROCESS, and finish sets 100 and reports FINISHED.
 * Both redraw first and then call the listener, whose single method receives the progress and the
 * state.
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
 * A ring that fills with the progress (0 to 100) and reports each step and the finish.
 */
public class CompleteProcessView extends View {

    public enum ProcessState {
        INPROCESS, FINISHED
    }

    public interface IProcessState {
        void onStateChanged(int progress, ProcessState state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Null until set; the progress methods skip the callback while it is null.
     */
    private IProcessState listener;
    private int progress;

    public CompleteProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setmIProcessState(IProcessState listener) {
        this.listener = listener;
    }

    /**
     * The value is stored as given, without clamping, and the state reported is always INPROCESS,
     * even at 100; only finish reports FINISHED.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onStateChanged(progress, ProcessState.INPROCESS);
        }
    }

    public void finish() {
        progress = 100;
        invalidate();
        if (listener != null) {
            listener.onStateChanged(progress, ProcessState.FINISHED);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twentieth of the width, and the oval is inset by that amount on every
        // side. For a 200-pixel-wide view the stroke is 10 and the oval runs from 10 to 190.
        float stroke = getWidth() / 20f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The arc starts at the top (-90 degrees) and sweeps clockwise in proportion to progress.
        // For example, 25 gives a 90-degree quarter ring.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
