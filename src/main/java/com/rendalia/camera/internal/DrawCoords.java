/*
 * Two fixed arrays in triangle-strip corner order (bottom-left, bottom-right, top-left,
 * top-right). The texture's v runs top to bottom, against GL's upward y. Callers clone them before
 * changing them.
 */
package com.rendalia.camera.internal;

/**
 * The full-screen quad the GL views draw and the texture coordinates of an upright bitmap on it.
 */
public class DrawCoords {
    public static final float[] VERTICES = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public static final float[] TEXTURE_COORDS = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };
}
