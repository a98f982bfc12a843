/*
 * Reward video events reported per flow key.
 */
package com.rendalia.camera.internal;

/** Events of a reward video platform, by the flow key of the video. */
public interface RewardAdRequestListener {
    void onAdLoaded(String flowKey);

    void rewardAdStart(String flowKey);

    void rewardAdEnd(String flowKey);

    void closeRewardAd(String flowKey);

    void clickRewardAd(String flowKey);

    /**
     * Takes no flow key, unlike the other events.
     */
    void rewardStatus();
}
