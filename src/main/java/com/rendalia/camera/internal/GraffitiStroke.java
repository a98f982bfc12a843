/*
 * Records one graffiti stroke: pen, shape, width, color, its Path, the rotation in degrees at
 * which it was drawn, and a pivot point. create fills in all of these in one call. getRotatedPath
 * re-expresses the path for another rotation and leaves the stored path untouched.
 */
package com.rendalia.camera.internal;

import android.graphics.Matrix;
import android.graphics.Path;

import com.rendalia.graffiti.GraffitiColor;
import com.rendalia.graffiti.GraffitiView;

public class GraffitiStroke implements GraffitiItem {
    public static GraffitiStroke create(GraffitiView.Pen pen, GraffitiView.Shape shape, float strokeWidth, GraffitiColor color,
                                        Path path, int rotation, float pivotX, float pivotY) {
        GraffitiStroke stroke = new GraffitiStroke();
        stroke.pen = pen;
        stroke.shape = shape;
        stroke.strokeWidth = strokeWidth;
        stroke.color = color;
        stroke.path = path;
        stroke.rotation = rotation;
        stroke.pivotX = pivotX;
        stroke.pivotY = pivotY;
        return stroke;
    }

    public GraffitiView.Pen pen;

    public GraffitiView.Shape shape;

    public float strokeWidth;

    public GraffitiColor color;

    Path path;

    float pivotX;

    float pivotY;

    Matrix matrix = new Matrix();

    public int rotation = 0;

    public Path getRotatedPath(int rotation) {
        // For example, a stroke drawn at rotation 0 and asked for 90 gets a delta of 90. At the
        // same rotation the stored path itself is returned, not a copy.
        int delta = rotation - this.rotation;
        if (delta == 0) {
            return path;
        } else {
            // The transform is applied to a copy, so the recorded path keeps its original
            // orientation.
            Path rotatedPath = new Path(path);

            Matrix matrix = new Matrix();

            float x = pivotX;
            float y = pivotY;
            // the stored pivot was recorded in the stroke's own orientation
            if (this.rotation == 90 || this.rotation == 270) {
                float temp = x;
                x = y;
                y = temp;
            }
            matrix.setRotate(delta, x, y);
            // A quarter turn also shifts the result by (y - x, x - y). For example, pivot (100,
            // 300) rotated by 90 is then moved 200 right and 200 up.
            if (Math.abs(delta) == 90 || Math.abs(delta) == 270) {
                matrix.postTranslate(y - x, -(y - x));
            }
            rotatedPath.transform(matrix);
            return rotatedPath;
        }
    }

    /**
     * Returns the stroke's own matrix field; the rotation argument does not affect the result.
     */
    public Matrix getMatrix(int rotation) {
        if (matrix == null) {
            return null;
        } else {
            return matrix;
        }
    }
}
