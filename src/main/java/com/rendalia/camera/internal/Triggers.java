package com.rendalia.camera.internal;

/**
 * Factory for triggers. A window is checked when it is created.
 */
public final class Triggers {
    /**
     * Basic immediate trigger
     */
    public static final Trigger.NowTrigger NOW = new Trigger.NowTrigger();

    /**
     * Creates an execution window trigger.
     *
     * @param windowStart - start of the window.
     * @param windowEnd   - end of the window.
     * @return new trigger instance.
     */
    public static Trigger.ExecutionWindow createWindow(int windowStart, int windowEnd) {
        if (windowStart < 0) {
            throw new IllegalArgumentException("Window start can't be less than 0");
        }
        // Equal bounds are allowed. For example, createWindow(0, 0) is a valid zero-width window.
        if (windowEnd < windowStart) {
            throw new IllegalArgumentException("Window end can't be less than window start");
        }
        return new Trigger.ExecutionWindow(windowStart, windowEnd);
    }
}
