/*
 * Reads its title, message and buttons from the app config's update info when it is built, so a
 * config change reaches only dialogs created after it.
 */
package com.rendalia.camera.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.rendalia.camera.R;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.AppConfigBean;

/**
 * Tells of the newer version the config names, with its changes, and offers its store page. Each
 * showing is counted under "times", which CameraActivity reads to stop after two.
 */
public class UpdateDialog extends AlertDialog {

    public UpdateDialog(final Context context) {
        super(context);
        AppConfigBean.UpdateInfo info = AppConfig.getConfig(context).getUpdateInfo();
        setTitle(context.getString(R.string.update_title, info.getVersionName()));
        // Each entry of the change list becomes its own line of the message.
        setMessage(TextUtils.join("\n", info.getChangList()));
        setButton(BUTTON_POSITIVE, context.getString(R.string.update_now), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // FLAG_ACTIVITY_NEW_TASK lets the store page start even when the dialog's context
                // is not an activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // "Later" has no listener, so that button only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.update_later), (OnClickListener) null);
    }

    @Override
    public void show() {
        super.show();
        // The counter goes up after super.show() on every showing, not once per dialog, starting
        // from 0 when unset; for example the second showing stores 2.
        PrefUtils.putInt(getContext(), "times", PrefUtils.getInt(getContext(), "times", 0) + 1);
    }
}
