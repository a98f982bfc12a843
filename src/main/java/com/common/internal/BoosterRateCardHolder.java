/*
 * Junk cleaner card built on ActionCardHolder: it has a fixed junk icon and texts, and a tap
 * starts the junk cleaning feature through FunctionLauncher.
 */
package com.common.internal;

import android.app.Activity;
import android.content.Context;

import com.rendalia.camera.internal.FunctionLauncher;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.ResultPageAdapter;
import com.rendalia.camera.internal.BoosterRateCardData;

/**
 * Junk cleaner card.
 */
public class BoosterRateCardHolder extends ActionCardHolder<BoosterRateCardData> {

    public BoosterRateCardHolder(Context context, BoosterRateCardData data, ResultPageAdapter.RESULTTYPE resultType) {
        super(context, data, R.drawable.card_icon_junk, R.string.card_junk_title, R.string.card_junk_content, R.string.card_junk_button);
    }

    @Override
    protected void onAction() {
        // Needs an Activity context, since the cast throws ClassCastException for any other.
        // featureCode is passed as FunctionLauncher holds it at tap time.
        FunctionLauncher.openJunkClean((Activity) context, FunctionLauncher.featureCode);
    }
}
