/*
 * Callback with one no-argument method that a caller invokes when an action happens.
 */
package com.rendalia.camera.internal;

public interface ActionCallback {
    void onAction();
}
