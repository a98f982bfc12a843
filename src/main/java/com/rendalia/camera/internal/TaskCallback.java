/*
 * Callback that receives a task's integer result once it finishes.
 */
package com.rendalia.camera.internal;

public interface TaskCallback {
    void notifyTaskFinished(int result);
}
