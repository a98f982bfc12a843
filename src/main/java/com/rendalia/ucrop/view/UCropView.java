/*
 * Builds the crop screen from two full-size children, a GestureCropImageView and an OverlayView,
 * each linked to the other before either is added. The overlay is added second, so it draws above
 * the image. The given attrs reach only this frame; both children are built with null attrs.
 */
package com.rendalia.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The crop screen's picture with its crop frame laid over it.
 */
public class UCropView extends FrameLayout {
    private final GestureCropImageView mGestureCropImageView;
    private final OverlayView mViewOverlay;

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureCropImageView = new GestureCropImageView(context, null);
        mViewOverlay = new OverlayView(context, null);
        mGestureCropImageView.mOverlayView = mViewOverlay;
        mViewOverlay.setCropImageView(mGestureCropImageView);
        addView(mGestureCropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mViewOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GestureCropImageView getCropImageView() {
        return mGestureCropImageView;
    }

    public OverlayView getOverlayView() {
        return mViewOverlay;
    }
}
