/*
 * Callback that reports in one call whether undo, redo and clear are currently possible.
 */
package com.rendalia.camera.internal;

public interface OnStateChangeListener {
    void onStateChanged(boolean canUndo, boolean canRedo, boolean canClear);
}
