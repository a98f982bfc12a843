/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.ad;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.UUID;

import mobi.android.adlibrary.internal.ad.bean.AdNode;

/** A full-screen ad ready to show, with the session id its events carry. */
public class WrapInterstitialAd {

    private final String sessionId = UUID.randomUUID().toString();

    public WrapInterstitialAd(Context context, RewardedVideoAd rewardedVideoAd, AdNode adNode, int flowIndex) {
    }

    /** No ad network draws anything here. */
    public void show() {
    }

    public String getmSessionID() {
        return sessionId;
    }

    /** Reported when the ad is closed; nothing listens here. */
    public void closeClick() {
    }
}
