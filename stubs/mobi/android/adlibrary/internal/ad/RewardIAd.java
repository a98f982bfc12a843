/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.ad;

import mobi.android.adlibrary.internal.reward.RewardAdStatusListener;

/** A reward video for one ad space. */
public interface RewardIAd {
    void setRewardAdListener(OnRewardAdLoadListener listener);

    void setOnRewardListener(RewardAdStatusListener listener);

    void showRewardAdView(String adSpaceId);

    boolean isRewardAdReady(String adSpaceId);
}
