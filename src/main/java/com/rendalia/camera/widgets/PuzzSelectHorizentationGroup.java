/*
 * A RecyclerView that lays its items out left to right in one row; the caller supplies the
 * adapter.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A horizontal row of choices (the collage's layouts or backgrounds).
 */
public class PuzzSelectHorizentationGroup extends RecyclerView {

    public PuzzSelectHorizentationGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // false keeps the first item at the left edge instead of reversing the order.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
