/*
 * Result-page card that hosts the ad view held in its AdCardData; createView inflates the layout
 * and initViews puts the ad view into its frame.
 */
package com.common.internal;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rendalia.camera.R;
import com.rendalia.camera.internal.AdCardData;
import com.rendalia.camera.internal.BaseViewHolder;

/**
 * Card showing a loaded native ad.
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
    }

    @Override
    public void initViews() {
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.item_card_view);
        // Adding only to an empty frame keeps a repeated initViews from adding the same view
        // twice; a null ad view leaves the card empty.
        if (container.getChildCount() == 0 && data.ad.getAdView() != null) {
            container.addView(data.ad.getAdView());
        }
    }
}
