/*
 * Draws a layer as a solid fill of its ColorContent color, sized to the layer's bounds. setSize
 * must run before measure and draw, because both read fields that it sets.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.rendalia.camera.complex.model.Layer;

public class ColorLayerView extends View implements SizeAware {
    private Point size;
    private ColorContent colorContent;

    public ColorLayerView(Context context) {
        super(context);
    }

    @Override
    public void setSize(Layer layer) {
        Rect bounds = layer.bounds;
        size = new Point(bounds.width(), bounds.height());

        // Content of any other type leaves the previous colorContent in place.
        if (layer.content instanceof ColorContent) {
            colorContent = (ColorContent) layer.content;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is always the layer's width and height, whatever the parent's
        // constraints.
        setMeasuredDimension(size.x, size.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(colorContent.color);
    }
}
