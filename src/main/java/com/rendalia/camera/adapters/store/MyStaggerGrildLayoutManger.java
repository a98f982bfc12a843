/*
 * StaggeredGridLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller with an
 * adjustable speed. MILLISECONDS_PER_INCH is divided by screen density to give milliseconds per
 * pixel, and setSpeedSlow or setSpeedFast replaces it before a scroll starts.
 */
package com.rendalia.camera.adapters.store;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;

public class MyStaggerGrildLayoutManger extends StaggeredGridLayoutManager {

    /**
     * Starts at 1, so until a speed setter runs a scroll takes 1 / density ms per pixel, e.g. 0.5
     * ms at density 2.
     */
    private float MILLISECONDS_PER_INCH = 1f;

    private Context contxt;

    public MyStaggerGrildLayoutManger(Context context, int spanCount, int orientation) {
        super(spanCount, orientation);
        contxt = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return null;
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public void setSpeedSlow() {
        // Density times 0.3, divided again by density in calculateSpeedPerPixel, leaves a constant
        // 0.3 ms per pixel on any screen; setSpeedFast likewise gives 0.03, ten times faster.
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.3f;
    }

    public void setSpeedFast() {
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.03f;
    }


}
