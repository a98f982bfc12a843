/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry; its rewarded
 * video API no longer exists): there is no ad network here, so no request ever fills.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Returns a new object on each call, where the library hands out one shared instance.
        return new RewardedVideoAd();
    }
}
