/*
 * Asks the launcher to pin a home-screen shortcut that opens the given activity. The shortcut id
 * is the activity's class name, so each screen gets its own shortcut and its own remembered flag.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

/**
 * Puts a shortcut to one of the app's screens on the home screen, once.
 */
public class ShortcutHelper {

    public static void addShortcut(Context context, Class<?> target, int iconRes, String label) {
        String id = target.getName();
        // Returns early when this class was already requested with success, or when the launcher
        // cannot pin shortcuts.
        if (PrefUtils.getBoolean(context, "shortcut_" + id, false) || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent intent = new Intent(context, target).setAction(Intent.ACTION_MAIN);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, id)
                .setIntent(intent)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .build();
        // The flag stores requestPinShortcut's result, so a false result leaves the flag unset and
        // a later call tries again.
        PrefUtils.putBoolean(context, "shortcut_" + id, ShortcutManagerCompat.requestPinShortcut(context, shortcut, null));
    }
}
