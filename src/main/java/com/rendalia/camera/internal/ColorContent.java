/*
 * Layer content carrying one ARGB color int, which PuzzleParser fills from the "backgroundColor"
 * field.
 */
package com.rendalia.camera.internal;

public class ColorContent extends LayerContent {
    public int color;
}
