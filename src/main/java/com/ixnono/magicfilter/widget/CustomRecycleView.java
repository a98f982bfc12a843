/*
 * A RecyclerView that records whether the user is touching it or it is still scrolling, and that
 * keeps ViewPager ancestors from intercepting its gestures. onTouchEvent updates a flag that
 * isTouch combines with the scroll state. dispatchTouchEvent walks up the parent chain before the
 * normal dispatch, so the disallow request is in place before a pager can claim the gesture.
 */
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class CustomRecycleView extends RecyclerView {
    /**
     * Set on DOWN and MOVE, cleared on UP and CANCEL; any other action leaves it unchanged.
     */
    private boolean isTouch;

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouch = false;
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouch = true;
                break;
        }
        super.onTouchEvent(e);
        // Returning true whatever the superclass returned keeps this view as the target for the
        // rest of the gesture.
        return true;
    }

    public boolean isTouch() {
        // Stays true after the finger lifts while a fling or settle is running, because only
        // SCROLL_STATE_IDLE counts as at rest.
        return isTouch || SCROLL_STATE_IDLE != getScrollState();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent p = getParent();
        // Checks each ancestor above the direct parent; the direct parent itself is not tested.
        while (p.getParent() != null) {
            if(p.getParent() instanceof ViewPager){
                p.getParent().requestDisallowInterceptTouchEvent(true);
            }
            p = p.getParent();
        }

        return super.dispatchTouchEvent(ev);
    }
    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }
}
