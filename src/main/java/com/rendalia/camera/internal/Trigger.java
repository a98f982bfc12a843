/*
 * Base type for job triggers: ExecutionWindow holds start and end bounds, and NowTrigger carries
 * no data.
 */
package com.rendalia.camera.internal;

class Trigger {
    static final class ExecutionWindow extends Trigger {
        private final int windowStart;
        private final int windowEnd;

        ExecutionWindow(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }
    }

    static final class NowTrigger extends Trigger {

    }
}
