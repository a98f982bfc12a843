/*
 * Callback with one no-argument method, invoked when some operation completes.
 */
package com.rendalia.camera.internal;

public interface OnCompleteListener {
    void onComplete();
}
