/*
 * Builds a card fragment that holds an ad container. It inflates the layout, caches the ad root,
 * container and padding views, and starts with the card hidden. On destroy it releases any held ad
 * against the container first, then clears the container's children.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rendalia.camera.R;

import mobi.android.adlibrary.internal.ad.IAd;

public class AdItemFragment extends BaseCardFragment {
    /**
     * Taken from JunkCleanLauncher rather than from the fragment's host.
     */
    private Context context;
    private IAd ad;
    private LinearLayout adRoot;
    private RelativeLayout adContainer;
    private View paddingView;

    @Override
    protected View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.card_fragment_ad_item, viewGroup, false);
        this.context = JunkCleanLauncher.getContext();
        initViews(inflate);
        // 8 is View.GONE, so the card starts hidden and takes no layout space.
        setCardVisibility(8);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View view) {
        this.adContainer = (RelativeLayout) view.findViewById(R.id.layout_middle_ad);
        this.adRoot = (LinearLayout) view.findViewById(R.id.ll_ad_root);
        this.paddingView = view.findViewById(R.id.view_ad_layout_padding);
    }

    @Override
    public void onDestroy() {
        // Release needs both the ad and the container. If the container is null, the ad reference
        // is kept.
        if (!(this.ad == null || this.adContainer == null)) {
            this.ad.release(this.adContainer);
            this.ad = null;
        }
        // The container reference is cleared only when it had children. An empty container stays
        // referenced.
        if (!(this.adContainer == null || this.adContainer.getChildCount() <= 0)) {
            this.adContainer.removeAllViews();
            this.adContainer = null;
        }
        super.onDestroy();
    }
}
