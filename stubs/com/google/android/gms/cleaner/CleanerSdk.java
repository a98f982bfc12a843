/*
 * Stand-in for the cleaner SDK packaged as com.google.android.gms.cleaner (an outside, obfuscated
 * SDK no registry serves; not Google's). It keeps only the switch the app sets.
 */
package com.google.android.gms.cleaner;

public class CleanerSdk {

    static boolean enabled;

    /** Switches the SDK's own cleaner prompts on or off. */
    public static void b(boolean enable) {
        enabled = enable;
    }
}
