/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

/**
 * The SDK's entry point. A request is answered later on the main thread, as the SDK does: with the
 * ad a test has queued for the slot through fill(), else with a no-fill error.
 */
public class AdAgent {

    private static AdAgent instance;

    private final Map<String, Object> fills = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AdAgent getInstance() {
        if (instance == null) {
            instance = new AdAgent();
        }
        return instance;
    }

    /** Test hook: the next request for slotId gets this ad (an IAd or a WrapInterstitialAd). */
    public void fill(String slotId, Object ad) {
        fills.put(slotId, ad);
    }

    public void loadAd(Context context, String slotId, OnAdLoadListener listener) {
        answer(slotId, listener);
    }

    public void loadAd(Context context, Ad ad, OnAdLoadListener listener) {
        answer(ad.getSlotId(), listener);
    }

    /** The activity an ad network would show full-screen ads over; none here. */
    public Activity getmOutsideAcitivityContext() {
        return null;
    }

    private void answer(final String slotId, final OnAdLoadListener listener) {
        final Object ad = fills.remove(slotId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ad instanceof WrapInterstitialAd) {
                    listener.onLoadInterstitialAd((WrapInterstitialAd) ad);
                } else if (ad instanceof IAd) {
                    listener.onLoad((IAd) ad);
                } else {
                    listener.onLoadFailed(new AdError(slotId, "NO_FILL"));
                }
            }
        });
    }
}
