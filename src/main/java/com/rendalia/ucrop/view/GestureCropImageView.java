/*
 * Places a bitmap through TransformImageView's matrix under the frame of an OverlayView and keeps
 * that frame covered. Finger moves translate or scale the picture freely; on lift,
 * setImageToWrapCropBounds scales it up to the smallest size that covers the frame at the current
 * angle and shifts it back over the frame. getCroppedBitmap redraws the picture through the same
 * matrix into a bitmap the size of the frame, at picture resolution. mOverlayView must be set
 * before a bitmap is given or layout happens, since both read its frame.
 */
package com.rendalia.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture under the crop frame: one finger moves it, two fingers scale it; it always covers
 * the frame of its OverlayView, and gives the part under the frame as a bitmap.
 */
public class GestureCropImageView extends TransformImageView {
    OverlayView mOverlayView;
    private boolean mScaleEnabled = true;
    private float mTargetAspectRatio;
    private float mLastX, mLastY, mLastDistance;

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    /**
     * 0 keeps the frame's own ratio (free crop).
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // An overlay with no ratio yet takes the bitmap's: a 4000x3000 bitmap gives 1.333.
        if (bitmap != null && mOverlayView.getTargetAspectRatio() == 0) {
            mOverlayView.setTargetAspectRatio(bitmap.getWidth() / (float) bitmap.getHeight());
        }
        // Starts from identity, the picture at 1:1 at the top-left, and lets the wrap step scale
        // it and move it into place.
        mCurrentImageMatrix.reset();
        setImageToWrapCropBounds();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            setImageToWrapCropBounds();
        }
    }

    /**
     * Nothing here animates, so there is nothing to stop.
     */
    public void cancelAllAnimations() {
    }

    /**
     * Scales the picture up until it covers the frame at its angle, then moves it back over the
     * frame.
     */
    public void setImageToWrapCropBounds() {
        RectF crop = mOverlayView.getCropViewRect();
        if (mBitmap == null || crop.isEmpty()) {
            return;
        }
        // Forces the frame back to the target ratio when it differs by more than 0.01. That call
        // rebuilds the frame and may come back into this method through the overlay; by then the
        // ratios match, so it goes no deeper.
        if (mTargetAspectRatio > 0 && Math.abs(crop.width() / crop.height() - mTargetAspectRatio) > 0.01f) {
            mOverlayView.setTargetAspectRatio(mTargetAspectRatio);
            crop = mOverlayView.getCropViewRect();
        }
        double angle = Math.toRadians(getCurrentAngle());
        float cos = (float) Math.abs(Math.cos(angle)), sin = (float) Math.abs(Math.sin(angle));
        // Size of the frame's bounding box along the picture's axes: at 0° it is the frame itself,
        // at 90° width and height swap, and a 100x100 frame at 45° needs about 141x141.
        float needWidth = crop.width() * cos + crop.height() * sin;
        float needHeight = crop.width() * sin + crop.height() * cos;
        float scale = getCurrentScale();
        // Smallest scale at which the bitmap covers that box: a 141x141 need over a 1000x500
        // bitmap gives max(0.141, 0.282) = 0.282.
        float minScale = Math.max(needWidth / mBitmap.getWidth(), needHeight / mBitmap.getHeight());
        if (scale < minScale) {
            // Scaling about the frame centre keeps that point fixed, so the frame stays over the
            // same part of the picture.
            mCurrentImageMatrix.postScale(minScale / scale, minScale / scale, crop.centerX(), crop.centerY());
        }
        Matrix inverse = new Matrix();
        mCurrentImageMatrix.invert(inverse);
        float[] corners = {crop.left, crop.top, crop.right, crop.top, crop.right, crop.bottom, crop.left, crop.bottom};
        // Maps the frame corners into bitmap pixels; a corner outside 0..width or 0..height means
        // the frame reaches past the picture.
        inverse.mapPoints(corners);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < 8; i += 2) {
            minX = Math.min(minX, corners[i]);
            maxX = Math.max(maxX, corners[i]);
            minY = Math.min(minY, corners[i + 1]);
            maxY = Math.max(maxY, corners[i + 1]);
        }
        // How far the frame reaches past the picture on each axis, in bitmap pixels: a frame left
        // edge at -10 gives -10, a right edge 20 past the width gives 20, and a frame inside gives
        // 0.
        float[] shift = {minX < 0 ? minX : Math.max(0, maxX - mBitmap.getWidth()),
                minY < 0 ? minY : Math.max(0, maxY - mBitmap.getHeight())};
        // mapVectors applies scale and turn but not translation, giving view pixels: at scale 2,
        // -10 becomes -20, and translating by it brings the picture's edge onto the frame's edge.
        mCurrentImageMatrix.mapVectors(shift);
        mCurrentImageMatrix.postTranslate(shift[0], shift[1]);
        setImageMatrix(mCurrentImageMatrix);
    }

    /**
     * The part of the picture under the crop frame, at the picture's own resolution.
     */
    public Bitmap getCroppedBitmap() {
        RectF crop = mOverlayView.getCropViewRect();
        float scale = getCurrentScale();
        // Output is the frame divided by the scale: an 800x600 frame at scale 2 gives a 400x300
        // bitmap, and never less than 1x1.
        Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(crop.width() / scale)),
                Math.max(1, Math.round(crop.height() / scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Order matters: points are translated first, moving the frame's top-left to the origin,
        // and then scaled from view pixels down to picture pixels.
        canvas.scale(1 / scale, 1 / scale);
        canvas.translate(-crop.left, -crop.top);
        canvas.drawBitmap(mBitmap, mCurrentImageMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                mLastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (mScaleEnabled) {
                        float d = distance(event);
                        // Scales by the change in finger distance since the last event, about the
                        // midpoint between the fingers; with scaling off, two fingers do nothing.
                        postScale(d / mLastDistance, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        mLastDistance = d;
                    }
                } else {
                    postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The picture may be left anywhere during the gesture; only on the last lift is it
                // pulled back to cover the frame.
                setImageToWrapCropBounds();
                break;
            default:
                break;
        }
        // Keeps tracking the finger that stays: if finger 0 lifts, finger 1's position is stored,
        // so the next one-finger move doesn't jump.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        mLastX = event.getX(index);
        mLastY = event.getY(index);
        return true;
    }

    private static float distance(MotionEvent e) {
        return Math.max(1f, (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1)));
    }
}
