/*
 * Permission card built on ActionCardHolder. A tap marks the hosting page as having an open
 * operation, then opens the system screen where drawing over other apps is granted.
 */
package com.common.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.rendalia.camera.R;
import com.rendalia.camera.activity.ResultBaseActivity;
import com.rendalia.camera.activity.ShareActivity;
import com.rendalia.camera.internal.OpenPermissionCardData;

/**
 * Asks for the draw-over-apps permission the cover feature needs; the page logs the grant on
 * its next resume.
 */
public class OpenPermissionCardHolder extends ActionCardHolder<OpenPermissionCardData> {

    public OpenPermissionCardHolder(Context context, OpenPermissionCardData data) {
        super(context, data, R.drawable.card_icon_permission, R.string.card_permission_title, R.string.card_permission_content, R.string.card_permission_button);
    }

    @Override
    protected void onAction() {
        // The host must be a ShareActivity or a ResultBaseActivity; any other context fails the
        // cast. The flag is set before leaving, so it is already true when the page resumes.
        if (context instanceof ShareActivity) {
            ((ShareActivity) context).setHasOpenOperation(true);
        } else {
            ((ResultBaseActivity) context).setHasOpenOperation(true);
        }
        // The package: URI opens this app's own overlay setting rather than the list of all apps.
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
    }
}
