/*
 * CPU cooler card built on ActionCardHolder: it has a fixed icon and texts, and a tap starts the
 * CPU cooling feature through FunctionLauncher.
 */
package com.common.internal;

import android.app.Activity;
import android.content.Context;

import com.rendalia.camera.internal.FunctionLauncher;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.ResultPageAdapter;
import com.rendalia.camera.internal.BoosterCpuCardData;

/**
 * CPU cooler card.
 */
public class BoosterCpuCardHolder extends ActionCardHolder<BoosterCpuCardData> {

    public BoosterCpuCardHolder(Context context, BoosterCpuCardData data, ResultPageAdapter.RESULTTYPE resultType) {
        super(context, data, R.drawable.card_icon_cpu, R.string.card_cpu_title, R.string.card_cpu_content, R.string.card_cpu_button);
    }

    @Override
    protected void onAction() {
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        FunctionLauncher.openCpuCool((Activity) context, FunctionLauncher.featureCode);
    }
}
