/*
 * Package-private single-method interface that yields a String on demand; the caller decides when
 * get runs.
 */
package com.rendalia.camera.internal;

interface StringSupplier {
    String get();
}
