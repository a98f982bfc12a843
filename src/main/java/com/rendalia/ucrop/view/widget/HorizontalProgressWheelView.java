/*
 * Turns sideways drags into a running scroll total, reports it to an optional ScrollingListener,
 * and redraws evenly spaced ticks shifted by that total so they follow the finger. onTouchEvent
 * keeps the last touch x and updates the total, and onDraw only reads the total. Nothing here
 * resets the total, so it keeps adding up across drags.
 */
package com.rendalia.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of ticks dragged sideways; it reports how far it was turned.
 */
public class HorizontalProgressWheelView extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollingListener mScrollingListener;
    private float mLastTouchedPosition;
    private float mTotalScrollDistance;

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(2);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        mScrollingListener = scrollingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchedPosition = event.getX();
                if (mScrollingListener != null) mScrollingListener.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getX() - mLastTouchedPosition;
                // Zero-length moves are skipped, so the listener never gets a delta of 0 and no
                // redraw is asked for. Dragging right lowers the total: a 5 px move to the right
                // reports a delta of -5.
                if (distance != 0) {
                    mLastTouchedPosition = event.getX();
                    mTotalScrollDistance -= distance;
                    invalidate();
                    if (mScrollingListener != null) mScrollingListener.onScroll(-distance, mTotalScrollDistance);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mScrollingListener != null) mScrollingListener.onScrollEnd();
                break;
            default:
                break;
        }
        // Every event is consumed, ACTION_DOWN included, which is what makes the later moves and
        // the up reach this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / 30f;
        // Java's % keeps the sign of the dividend, so adding step and taking % again keeps the
        // offset in [0, step). With step 10 and total 23 this gives -3, then 7, so the first tick
        // is drawn at x 7.
        float offset = ((-mTotalScrollDistance % step) + step) % step;
        for (float x = offset; x < getWidth(); x += step) {
            canvas.drawLine(x, getHeight() / 4f, x, getHeight() * 3 / 4f, mLinePaint);
        }
    }
}
