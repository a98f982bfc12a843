package com.common.internal;

import android.content.Context;
import android.app.Activity;

import com.rendalia.camera.internal.FunctionLauncher;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.ResultPageAdapter;
import com.rendalia.camera.internal.BoosterRateCardData;

/**
 * The junk cleaner card.
 */
public class BoosterRateCardHolder extends CommonCardHolder<BoosterRateCardData> {

    public BoosterRateCardHolder(Context context, BoosterRateCardData data, ResultPageAdapter.RESULTTYPE resultType) {
        super(context, data, R.drawable.card_icon_junk, R.string.card_junk_title, R.string.card_junk_content, R.string.card_junk_button);
    }

    @Override
    protected void open() {
        FunctionLauncher.openJunkClean((Activity) context, 13);
    }
}
