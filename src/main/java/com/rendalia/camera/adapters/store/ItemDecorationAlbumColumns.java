/*
 * Computes horizontal offsets for grid cells: the first adapter position gets none, and later
 * positions are counted in rows of mGridSize. Leftmost cells get zero left and a fixed 30dp right
 * gap, rightmost cells get zero right and mod on the left, and inner cells split the spacing.
 * mNeedLeftSpacing carries state from one call to the next so the cell after a leftmost one gets
 * its own left offset, which means results depend on items being measured in order.
 */
package com.rendalia.camera.adapters.store;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendalia.camera.internal.DensityUtil;

// 用于配合grid layout manager 设置每格 的间距
public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {

    private int mSizeGridSpacingPx;
    private int mGridSize;

    private boolean mNeedLeftSpacing = false;

    public ItemDecorationAlbumColumns(int sizeGridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = sizeGridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int frameWidth = parent.getWidth();
        int viewPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // Position 0 returns without setting any offset.
        if (viewPosition == 0) {
            return;
        }


        // Example: width 1000, spacing 20 and 3 columns give (1000 - 40) / 3 = 320.
        int columnWidth = (int) ((frameWidth - (float) mSizeGridSpacingPx * (mGridSize - 1)) / mGridSize);

        // mod is the gap between an even split and columnWidth; in the same example 1000 / 3 - 320
        // = 333 - 320 = 13.
        int mod = parent.getWidth() / mGridSize - columnWidth;


        // Positions are counted from 1 after the skipped position 0, so with 3 columns positions
        // 1, 4, 7 take this branch and 3, 6, 9 the next.
        if ((viewPosition - 1) % mGridSize == 0) {
            //最左边一列
            outRect.left = 0;
            outRect.right = DensityUtil.dpToPx(parent.getContext(), 30.0F);
            mNeedLeftSpacing = true;
        } else if (viewPosition % mGridSize == 0) {
            //最右边一列
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = mod;
        } else if (mNeedLeftSpacing) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx - mod;
            // With 4 columns this holds for positions 2, 6, 10, the cell right after the leftmost
            // one.
            if ((viewPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - mod;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if ((viewPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - mod;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }
}
