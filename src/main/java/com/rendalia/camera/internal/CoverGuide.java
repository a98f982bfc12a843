/*
 * Builds and shows an alert dialog offering the charging cover. Only the positive button acts.
 * Nothing records that the dialog was shown, so every call shows it again.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.cover.CoverSdk;
import com.rendalia.camera.R;

/**
 * Offers to switch on the cover (the screen shown while charging).
 */
public class CoverGuide {

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.cover_guide_message)
                .setPositiveButton(R.string.cover_guide_enable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is the dialog's one action: CoverSdk.b receives true. The later
                        // button passes a null listener, so it only dismisses the dialog.
                        CoverSdk.b(true);
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }
}
