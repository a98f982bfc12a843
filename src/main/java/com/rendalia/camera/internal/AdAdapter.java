/*
 * Base for one platform's ad within one flow of a slot. A subclass implements loadAd for a flow
 * index and flow, reports the outcome to adListener, and then exposes the loaded ad's native data,
 * click view, package and listeners through the other abstract methods.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.view.View;

import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.NativeAdData;
import mobi.android.adlibrary.internal.ad.OnCancelAdListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.android.adlibrary.internal.ad.bean.AdNode;
import mobi.android.adlibrary.internal.ad.bean.Flow;

/**
 * An ad of one platform for one flow of a slot: loads it and reports the fill or the failure to
 * adListener.
 */
public abstract class AdAdapter implements IAd {

    /** Where an adapter reports its load. */
    public interface AdListener {
        void onAdLoaded(WrapInterstitialAd ad);

        void onAdFailed(AdError error);
    }

    protected Context context;
    /**
     * Subclasses report to it with onAdLoaded or onAdFailed; this class never assigns it.
     */
    protected AdListener adListener;

    public AdAdapter(Context context) {
        this.context = context;
    }

    public abstract void loadAd(int flowIndex, Flow flow);

    public abstract void registerViewForInteraction(View view);

    public abstract NativeAdData getNativeAd();

    public abstract String getIconUrl();

    public abstract void setOnCancelAdListener(OnCancelAdListener listener);

    public abstract void setOnAdTouchListener(View.OnTouchListener listener);

    public abstract void setOnPrivacyIconClickListener(View.OnClickListener listener);

    public abstract View getPerformClickView();

    public abstract AdNode getAdNode();

    public abstract String getAdPackageName();

    public abstract Flow getFlow();

    public abstract int getFlowIndex();
}
