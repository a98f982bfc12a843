/*
 * Holds one process-wide, mutable channel string, which SecurityScanLauncher.init assigns and any
 * code can read.
 */
package com.rendalia.camera.internal;

public class AppConfig2 {
    public static String channel;
}
