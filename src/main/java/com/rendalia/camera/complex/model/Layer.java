/*
 * A plain mutable holder for one layer: its kind, its content, its stacking position and its
 * bounding rectangle.
 */
package com.rendalia.camera.complex.model;

import android.graphics.Rect;

import com.rendalia.camera.internal.LayerContent;

public class Layer {

    public LayerType layerType;
    public LayerContent content;
    public int zOrder;
    public Rect bounds;

    public enum LayerType {
        LAYER_COLOR,
        LAYER_IMAGE,
        LAYER_PHOTO,
        LAYER_TEXT
    }
}
