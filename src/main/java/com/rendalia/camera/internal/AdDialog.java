/*
 * Shows one ad in a transparent dialog pinned to the bottom of the screen. The ad view is built
 * lazily in onCreate from the placement, listener and ad info passed to the four-argument
 * constructor.
 */
package com.rendalia.camera.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.rendalia.camera.R;
import com.rendalia.camera.ad.AdWindowView;

public class AdDialog extends Dialog implements AdCallbacks {

    AdWindowView adView;

    AppLockInfo adInfo;
    String placement;
    AdListener listener;

    /**
     * Delegates to the one-argument constructor first, so the theme and bottom gravity are applied
     * before the ad fields are stored.
     */
    public AdDialog(Context context, String placement, AdListener listener, AppLockInfo appLockInfo) {
        this(context);
        this.adInfo = appLockInfo;
        this.placement = placement;
        this.listener = listener;
    }

    public AdDialog(Context context) {
        super(context, R.style.Transparent);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placement, listener and ad info are read here, at first show. A dialog made with the
        // one-argument constructor passes nulls for all three.
        adView = new AdWindowView(getContext(), placement, listener, adInfo);
        setContentView(adView);
    }

    /**
     * Lets callers dismiss without checking state first. A dialog that is not showing is left
     * alone.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

}
