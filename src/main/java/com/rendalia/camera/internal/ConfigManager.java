/*
 * Holds a single static flag, false until setEnabled changes it.
 */
package com.rendalia.camera.internal;

/**
 * Whether the security feature is on; SecurityScanLauncher.init turns it on.
 */
public class ConfigManager {

    private static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
