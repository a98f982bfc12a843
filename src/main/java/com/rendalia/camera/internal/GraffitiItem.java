/*
 * Marker interface with no methods, implemented by GraffitiStroke so that graffiti items share one
 * type.
 */
package com.rendalia.camera.internal;

public interface GraffitiItem {
}
