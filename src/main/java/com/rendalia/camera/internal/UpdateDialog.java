package com.rendalia.camera.internal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.rendalia.camera.R;

/**
 * Tells of a newer version and offers its store page. Each showing is counted under "times",
 * which caps how often the camera screen shows it.
 */
public class UpdateDialog {
    private final Context context;

    public UpdateDialog(Context context) {
        this.context = context;
    }

    public void show() {
        PrefUtils2.putInt(context, "times", Math.max(0, PrefUtils2.getInt(context, "times")) + 1);
        new AlertDialog.Builder(context)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }
}
