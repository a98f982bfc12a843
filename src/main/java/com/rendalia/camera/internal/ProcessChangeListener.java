/*
 * Receives the scan ring's progress value.
 */
package com.rendalia.camera.internal;

/**
 * Told of the scan ring's progress.
 */
public interface ProcessChangeListener {
    void onProgressChange(float progress);
}
