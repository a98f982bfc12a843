/*
 * Lets a layer view take its bounds and content from a Layer. The Color, Image and Text layer
 * views implement it, and each casts or checks for the content type it expects.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.complex.model.Layer;

public interface SizeAware {
    void setSize(Layer layer);
}
