/*
 * Holds one process-wide scale factor in a static field, default 1, that any code can read or set.
 */
package com.rendalia.camera.internal;

public class ScaleConfig {
    public static float scale = 1;

    public static void setScale(float scale) {
        ScaleConfig.scale = scale;
    }
}
