/*
 * Returns true whenever the PackageManager knows the package; it loads the full entry to find out
 * and does not check for a launcher entry.
 */
package com.rendalia.camera.internal;

import android.content.Context;

/**
 * Whether an app is still installed: the security pages ask it after the uninstall prompt, and
 * the scan's trojans have no launcher entry.
 */
public class AppLaunchChecker {

    public static boolean isAppLaunchable(Context context, String packageName) {
        return AppInfoLoader.loadFromPackage(context, packageName) != null;
    }
}
