package com.rendalia.camera.internal;

import android.content.Context;

/**
 * Whether an app can still be opened from the launcher.
 */
public class AppLaunchChecker {

    public static boolean isAppLaunchable(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
}
