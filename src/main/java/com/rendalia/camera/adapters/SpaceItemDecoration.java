/*
 * Spaces RecyclerView items: each item gets a left and a bottom gap of the dp value given to the
 * constructor, converted once to pixels. The item at layout position 0 gets a 15dp left gap
 * instead, and the top gap is always zero.
 */
package com.rendalia.camera.adapters;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.internal.GraphicsUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = GraphicsUtil.dpToPx(CameraApp.getAppContext(), space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.bottom = space;
        int childPosition = parent.getChildLayoutPosition(view);
        if (childPosition == 0) {
            outRect.left = GraphicsUtil.dpToPx(CameraApp.getAppContext(), 15);
        }
        outRect.top = 0;
    }
}
