package com.rendalia.camera.internal;

/**
 * Marks only the start and end of a load; no result or error is passed.
 */
public interface LoadListener {
    void onLoadStart();

    void onLoadEnd();
}
