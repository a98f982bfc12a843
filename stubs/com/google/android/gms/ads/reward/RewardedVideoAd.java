/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry; its rewarded
 * video API no longer exists): there is no ad network here, so no request ever fills.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** A rewarded video slot: every load fails later on the main thread with ERROR_CODE_NO_FILL (3). */
public class RewardedVideoAd {

    public static final int ERROR_CODE_NO_FILL = 3;

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Ignores the unit id and the request and contacts no network, unlike the library, which
     * fetches an ad.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        final RewardedVideoAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            });
        }
    }
}
