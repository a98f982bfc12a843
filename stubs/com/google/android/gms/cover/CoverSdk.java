/*
 * Stand-in for the lock-screen cover SDK packaged as com.google.android.gms.cover (an outside,
 * obfuscated SDK no registry serves; not Google's). It keeps only the switch the app sets.
 */
package com.google.android.gms.cover;

import android.content.Context;

public class CoverSdk {

    private static boolean enabled;

    /** Whether the cover feature is switched on. */
    public static boolean a(Context context) {
        return enabled;
    }

    /** Called as the app exits; the stand-in holds nothing to let go. */
    public static void a() {
    }

    /** Switches the cover feature on or off. */
    public static void b(boolean enable) {
        enabled = enable;
    }
}
