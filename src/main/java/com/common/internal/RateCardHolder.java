/*
 * Rate card built on ActionCardHolder: it has a fixed icon and texts, and a tap asks the system to
 * show this app's store page.
 */
package com.common.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.ResultPageAdapter;
import com.rendalia.camera.internal.RateCardData;

/**
 * Rate card: opens the app's page in the app store.
 */
public class RateCardHolder extends ActionCardHolder<RateCardData> {

    public RateCardHolder(Context context, RateCardData data, ResultPageAdapter.RESULTTYPE resultType) {
        super(context, data, R.drawable.card_icon_rate, R.string.card_rate_title, R.string.card_rate_content, R.string.card_rate_button);
    }

    @Override
    protected void onAction() {
        // The market: URI is built from the package name. startActivity throws
        // ActivityNotFoundException when no installed app handles that scheme.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
