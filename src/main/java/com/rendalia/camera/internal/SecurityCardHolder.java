/*
 * A result-page card for the security scan. It reuses the security card's icon and strings, and
 * its button opens the scan.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Context;

import com.common.internal.ActionCardHolder;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.ResultPageAdapter;

/**
 * Security scan card.
 */
public class SecurityCardHolder extends ActionCardHolder<BoosterSecurityCardData> {

    public SecurityCardHolder(Context context, BoosterSecurityCardData data, ResultPageAdapter.RESULTTYPE resultType) {
        // The resultType argument is not passed on to the superclass.
        super(context, data, R.drawable.card_icon_security, R.string.card_security_title, R.string.card_security_content, R.string.card_security_button);
    }

    @Override
    protected void onAction() {
        // context must be an Activity, or the cast fails.
        SecurityScanLauncher.openSecurityScan((Activity) context);
    }
}
