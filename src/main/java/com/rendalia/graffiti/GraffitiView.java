/*
 * Records finger strokes as GraffitiStroke objects and redraws them all on every draw. A
 * touch-down starts a stroke and adds it to the list at once, so it shows while the finger moves;
 * each move reshapes its path, and the lift ends it. Undo and redo move the newest stroke between
 * the strokes and undone lists, and every completed change is reported to the state listener.
 */
package com.rendalia.graffiti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rendalia.camera.internal.GraffitiStroke;
import com.rendalia.camera.internal.OnStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Doodle layer laid over the photo: a finger draws strokes with the chosen pen, shape, size and
 * colour; strokes can be undone, redone and cleared.
 */
public class GraffitiView extends View {

    public enum Pen {
        HAND, ERASER
    }

    public enum Shape {
        HAND_WRITE, LINE, HOLLOW_RECT, HOLLOW_CIRCLE
    }

    private final List<GraffitiStroke> strokes = new ArrayList<>();
    private final List<GraffitiStroke> undone = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Pen pen = Pen.HAND;
    private Shape shape = Shape.HAND_WRITE;
    /**
     * Stroke width in pixels for new strokes; no method of this class changes it, so every stroke
     * gets 12.
     */
    private float size = 12;
    private GraffitiColor color = new GraffitiColor(Color.RED);
    private GraffitiStroke current;
    /**
     * Touch-down point, used as the fixed end, corner or centre of the line, rectangle and circle
     * shapes.
     */
    private float startX, startY;
    private OnStateChangeListener stateChangeListener;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPen(Pen pen) {
        this.pen = pen;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setColor(GraffitiColor color) {
        this.color = color;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
        // Reports the state to a newly set listener at once, so it starts from the current state
        // instead of waiting for the next change.
        notifyState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                Path path = new Path();
                path.moveTo(x, y);
                // Pen, shape, size and colour are passed in as they are now; later setPen,
                // setShape or setColor calls replace this view's fields and so only reach strokes
                // begun afterwards.
                current = GraffitiStroke.create(pen, shape, size, color, path, 0, getWidth() / 2f, getHeight() / 2f);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (current == null) {
                    return false;
                }
                Path p = current.getRotatedPath(0);
                // Freehand strokes grow by one segment per event; the other shapes are rebuilt
                // from scratch on each event, from the down point to the finger, so only the
                // latest shape remains.
                if (shape == Shape.HAND_WRITE) {
                    p.lineTo(x, y);
                } else {
                    p.reset();
                    if (shape == Shape.LINE) {
                        p.moveTo(startX, startY);
                        p.lineTo(x, y);
                    } else if (shape == Shape.HOLLOW_RECT) {
                        // min and max keep the rectangle valid whichever way the finger drags from
                        // the down point.
                        p.addRect(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y), Path.Direction.CW);
                    } else {
                        // The circle is centred on the down point with the finger on its rim: down
                        // at (100,100) and finger at (130,140) give radius 50.
                        p.addCircle(startX, startY, (float) Math.hypot(x - startX, y - startY), Path.Direction.CW);
                    }
                }
                // Finishing a stroke empties undone, so redo can't bring back strokes that were
                // undone before it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    current = null;
                    undone.clear();
                    notifyState();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
    }

    /**
     * Draws the strokes on their own layer, so the eraser clears strokes and not what lies below.
     */
    public void drawStrokes(Canvas canvas) {
        // saveLayer with null bounds covers the whole canvas; restoreToCount merges the layer back
        // onto the canvas.
        int layer = canvas.saveLayer(null, null);
        for (GraffitiStroke stroke : strokes) {
            stroke.color.initColor(paint);
            paint.setStrokeWidth(stroke.strokeWidth);
            // CLEAR wipes the layer's pixels along the path, so an eraser stroke removes only
            // strokes earlier in the list and is not visible itself; its colour has no effect.
            paint.setXfermode(stroke.pen == Pen.ERASER ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            canvas.drawPath(stroke.getRotatedPath(0), paint);
        }
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }

    public boolean hasStrokes() {
        return !strokes.isEmpty();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // Undo and redo are last-in first-out: undo moves the newest stroke onto undone, and
            // redo moves the newest undone stroke back on top.
            undone.add(strokes.remove(strokes.size() - 1));
            changed();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            changed();
        }
    }

    /**
     * Empties both lists, so a clear can't be undone or redone.
     */
    public void clear() {
        strokes.clear();
        undone.clear();
        changed();
    }

    private void changed() {
        notifyState();
        invalidate();
    }

    private void notifyState() {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(!strokes.isEmpty(), !undone.isEmpty(), !strokes.isEmpty());
        }
    }
}
