/*
 * Stand-in for the charging-screen SDK packaged as com.google.android.gms.charger (an outside,
 * obfuscated SDK no registry serves; not Google's). It keeps only the switch the app sets.
 */
package com.google.android.gms.charger;

public class ChargerSdk {

    static boolean enabled;

    /** Switches the SDK's charging screen on or off. */
    public static void c(boolean enable) {
        enabled = enable;
    }
}
