/*
 * Checks a runtime permission and opens the app's system settings page.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /** GrantPermisionActivity checks the permission again when the settings screen returns this. */
    public static final int REQUEST_APP_SETTINGS = 2;

    public static boolean hasPermission(Activity activity, String permission) {
        // Counts only PERMISSION_GRANTED as held.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the app's page of the system settings, where a permission can be switched on. */
    public static void openAppSettings(Activity activity) {
        // The "package" URI selects this app's settings page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // When the settings screen closes, the result comes back to this activity's
        // onActivityResult under REQUEST_APP_SETTINGS.
        activity.startActivityForResult(intent, REQUEST_APP_SETTINGS);
    }
}
