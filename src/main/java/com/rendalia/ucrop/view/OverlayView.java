/*
 * Holds the crop frame as one shared rectangle, rebuilt at the target ratio and centred whenever
 * the ratio or layout changes, after which GestureCropImageView is told to cover it again. onDraw
 * dims the four bands around the frame and outlines it. With freestyle crop on, a touch-down near
 * a corner claims the gesture, moves drag that corner while keeping a minimum frame size, and the
 * lift makes the picture cover the frame again; other touches are declined.
 */
package com.rendalia.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame: a rectangle of the target ratio in the middle of the view with the rest
 * dimmed. With freestyle crop on, a finger near a corner drags that corner.
 */
public class OverlayView extends View {
    /**
     * Both the reach for grabbing a corner and the smallest frame width and height, in pixels.
     */
    private static final float CORNER_TOUCH = 48;
    private final RectF mCropViewRect = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDimPaint = new Paint();
    private float mTargetAspectRatio;
    private boolean mFreestyleCropEnabled;
    /**
     * Corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, and -1 for
     * none.
     */
    private int mCorner = -1;
    private GestureCropImageView mCropImageView;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(3);
        mDimPaint.setColor(0x99000000);
    }

    void setCropImageView(GestureCropImageView cropImageView) {
        mCropImageView = cropImageView;
    }

    public RectF getCropViewRect() {
        // The live rectangle, not a copy: callers see later changes, and edits they make change
        // the frame.
        return mCropViewRect;
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        mFreestyleCropEnabled = freestyleCropEnabled;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        setupCropBounds();
    }

    /**
     * Fixes the frame to the ratio: it is no longer dragged freely.
     */
    public void setOverlayRatio(float ratio) {
        mFreestyleCropEnabled = false;
        setTargetAspectRatio(ratio);
    }

    private void setupCropBounds() {
        // The margin is a twentieth of the view width, on every side.
        float pad = getWidth() / 20f;
        float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        // With no size yet, or no ratio, the frame is left as it was.
        if (w <= 0 || h <= 0 || mTargetAspectRatio <= 0) {
            return;
        }
        // Fits the largest rectangle of the ratio in the padded area. Example: a 1080x1440 view
        // has a 972x1332 area; at ratio 1 the width limits, so h becomes 972 and the frame is (54,
        // 234, 1026, 1206).
        if (w / h > mTargetAspectRatio) {
            w = h * mTargetAspectRatio;
        } else {
            h = w / mTargetAspectRatio;
        }
        mCropViewRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        invalidate();
        if (mCropImageView != null) {
            mCropImageView.setImageToWrapCropBounds();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            setupCropBounds();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = mCropViewRect;
        // Four bands: full width above and below, then left and right only between the frame's top
        // and bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), r.top, mDimPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), mDimPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mDimPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, mDimPaint);
        canvas.drawRect(mCropViewRect, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mCorner = -1;
            float[] corners = {mCropViewRect.left, mCropViewRect.top, mCropViewRect.right, mCropViewRect.top,
                    mCropViewRect.right, mCropViewRect.bottom, mCropViewRect.left, mCropViewRect.bottom};
            // With freestyle off the loop never runs and the touch is declined; where corners lie
            // within reach of each other, the later index wins.
            for (int i = 0; mFreestyleCropEnabled && i < 4; i++) {
                if (Math.hypot(x - corners[i * 2], y - corners[i * 2 + 1]) < CORNER_TOUCH) {
                    mCorner = i;
                }
            }
            // Returning false on down, as for a touch away from the corners, means the rest of the
            // gesture is not sent to this view.
            return mCorner != -1;
        }
        if (mCorner == -1) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            RectF r = mCropViewRect;
            // The dragged edge follows the finger but stays at least CORNER_TOUCH from the
            // opposite edge; the ratio is not kept while dragging.
            if (mCorner == 0 || mCorner == 3) r.left = Math.min(x, r.right - CORNER_TOUCH);
            else r.right = Math.max(x, r.left + CORNER_TOUCH);
            if (mCorner < 2) r.top = Math.min(y, r.bottom - CORNER_TOUCH);
            else r.bottom = Math.max(y, r.top + CORNER_TOUCH);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP && mCropImageView != null) {
            // After the drag, the picture is scaled and moved to cover the new frame.
            mCropImageView.setImageToWrapCropBounds();
        }
        return true;
    }
}
