/*
 * Poster card built on ActionCardHolder: it has a fixed icon and texts, and a tap opens the
 * store's list of poster categories.
 */
package com.common.internal;

import android.content.Context;

import com.rendalia.camera.activity.StorePosterCategoryListActivity;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.ResultPageAdapter;
import com.rendalia.camera.internal.BoosterPosterCardData;

/**
 * Poster card: opens the poster categories of the store.
 */
public class BoosterPosterCardHolder extends ActionCardHolder<BoosterPosterCardData> {

    public BoosterPosterCardHolder(Context context, BoosterPosterCardData data, ResultPageAdapter.RESULTTYPE resultType) {
        super(context, data, R.drawable.card_icon_poster, R.string.card_poster_title, R.string.card_poster_content, R.string.card_poster_button);
    }

    @Override
    protected void onAction() {
        // Unlike the CPU and junk cards, this makes no Activity cast; the context goes to start
        // unchanged.
        StorePosterCategoryListActivity.start(context);
    }
}
