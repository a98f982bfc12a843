/*
 * An ImageView that draws its bitmap through mCurrentImageMatrix, which subclasses and the post
 * methods change and then pass to setImageMatrix. Scale and angle are read back from that matrix.
 * The listener hears about loads, scales and turns, but not about translations.
 */
package com.rendalia.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view whose picture is placed by one matrix that can be moved, scaled and turned; it
 * reports the angle and scale to a listener.
 */
public class TransformImageView extends AppCompatImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Matrix mCurrentImageMatrix = new Matrix();
    protected Bitmap mBitmap;
    protected TransformImageListener mTransformImageListener;

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes ImageView place the picture by the matrix given to
        // setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        if (mTransformImageListener != null) {
            mTransformImageListener.onLoadComplete();
        }
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        mCurrentImageMatrix.getValues(v);
        // Length of the matrix's first column, which is the scale whatever the turn: scale 2 at
        // 30° stores 1.732 and 1, giving 2.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        float[] v = new float[9];
        mCurrentImageMatrix.getValues(v);
        // For scale s and turn θ, MSKEW_X holds -s·sin θ and MSCALE_X holds s·cos θ, so the
        // negated atan2 gives θ in degrees, within -180..180.
        return (float) -Math.toDegrees(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
    }

    public void postTranslate(float dx, float dy) {
        mCurrentImageMatrix.postTranslate(dx, dy);
        setImageMatrix(mCurrentImageMatrix);
    }

    public void postScale(float deltaScale, float px, float py) {
        mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
        setImageMatrix(mCurrentImageMatrix);
        if (mTransformImageListener != null) {
            mTransformImageListener.onScale(getCurrentScale());
        }
    }

    /**
     * Turns the picture about the middle of the view.
     */
    public void postRotate(float deltaAngle) {
        mCurrentImageMatrix.postRotate(deltaAngle, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(mCurrentImageMatrix);
        if (mTransformImageListener != null) {
            mTransformImageListener.onRotate(getCurrentAngle());
        }
    }
}
