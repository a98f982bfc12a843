/*
 * Text view that says the ad is loading and, when constructed, asks the ad library for its
 * placement's ad. An interstitial result is shown and reported; a failure is reported as closed.
 * Both paths end in onAdDismiss.
 */
package com.rendalia.camera.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rendalia.camera.R;
import com.rendalia.camera.internal.AdCallbacks;
import com.rendalia.camera.internal.AppLockInfo;

import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

/**
 * Content of the unlock window: requests the full-screen ad of its placement. A shown ad unlocks
 * the item (onAdShow); when no ad comes the window counts as closed unwatched (onAdClose). Either
 * way the window is then dismissed.
 */
public class AdWindowView extends TextView {

    public AdWindowView(Context context, String placement, final AdCallbacks.AdListener listener, final AppLockInfo info) {
        super(context);
        setText(R.string.ad_window_loading);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.ad_window_background));
        setTextColor(getResources().getColor(R.color.ad_window_text));
        // 24 dp in pixels: at density 2.0 the padding is 48 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        AdAgent.getInstance().loadAd(context, placement, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd ad) {
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
                ad.show();
                // onAdShow follows show() at once, so the item unlocks when the ad appears, not
                // when it closes.
                listener.onAdShow(info);
                listener.onAdDismiss();
            }

            @Override
            public void onLoadFailed(AdError error) {
                listener.onAdClose(info);
                listener.onAdDismiss();
            }
        });
    }
}
