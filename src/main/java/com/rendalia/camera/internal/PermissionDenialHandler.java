/*
 * Stores one boolean per permission, keyed by the permission name, in a private preferences file.
 * handleDenial writes it and shouldRequest reads it.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Context;

/**
 * Remembers, per permission, whether the app may still ask for it: after a denial with "never ask
 * again" it may not, and the user is sent to the settings instead.
 */
public class PermissionDenialHandler {
    private static final String PREFS = "permission_requests";

    /**
     * Returns defaultValue for a permission that has never been stored.
     */
    public static boolean shouldRequest(Activity activity, String permission, boolean defaultValue) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, defaultValue);
    }

    public static void saveRequestFlag(Activity activity, String permission, boolean shouldRequest) {
        // apply writes in the background; later reads through the same preferences still see the
        // new value at once.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(permission, shouldRequest).apply();
    }

    /** A denial the system still explains may be asked again; one without ("never ask again") may not. */
    public static void handleDenial(Activity activity, String permission, boolean showRationale) {
        // Example: a denial with showRationale false stores false, and shouldRequest then returns
        // false.
        saveRequestFlag(activity, permission, showRationale);
    }
}
