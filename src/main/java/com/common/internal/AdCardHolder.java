package com.common.internal;

import android.content.Context;
import android.view.ViewGroup;

import com.rendalia.camera.R;
import com.rendalia.camera.internal.AdCardData;
import com.rendalia.camera.internal.BaseViewHolder;

/**
 * A result-page card showing a loaded native ad.
 */
public class AdCardHolder extends BaseViewHolder<AdCardData> {

    public AdCardHolder(Context context, AdCardData data) {
        super(context, data);
    }

    @Override
    protected void createView(ViewGroup parent) {
        rootView = inflater.inflate(R.layout.item_result_card_ad, parent, false);
    }

    @Override
    protected void bindData() {
        ((ViewGroup) rootView).addView(data.ad.getAdView());
        data.ad.showCustomAdView();
    }

    @Override
    public void initViews() {
    }
}
