/*
 * Marker interface declaring no methods; implementers add no required behaviour.
 */
package com.rendalia.camera.internal;

public interface JobMarker {
}
