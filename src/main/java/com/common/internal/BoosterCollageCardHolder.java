/*
 * Collage card built on ActionCardHolder: the constructor fixes its icon and three texts, and a
 * tap opens the photo picker in collage mode.
 */
package com.common.internal;

import android.content.Context;

import com.rendalia.camera.activity.PhotoSelectActivity;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.ResultPageAdapter;
import com.rendalia.camera.internal.BoosterCollageCardData;

/**
 * Collage card: opens the photo picker for a collage.
 */
public class BoosterCollageCardHolder extends ActionCardHolder<BoosterCollageCardData> {

    public BoosterCollageCardHolder(Context context, BoosterCollageCardData data, ResultPageAdapter.RESULTTYPE resultType) {
        super(context, data, R.drawable.card_icon_collage, R.string.card_collage_title, R.string.card_collage_content, R.string.card_collage_button);
    }

    @Override
    protected void onAction() {
        // The picker mode is FROM_COLLAGE here; the edit card passes FROM_EDIT to the same method.
        PhotoSelectActivity.jump2PhotoSelectActivity(context, PhotoSelectActivity.FROM_COLLAGE);
    }
}
