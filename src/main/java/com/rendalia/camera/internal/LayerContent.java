/*
 * Empty base type for a layer's content. The Color, Image, Text and Photo content classes extend
 * it, and PuzzleParser picks one by layer type.
 */
package com.rendalia.camera.internal;

public abstract class LayerContent {
}
