/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.reward;

public interface RewardAdStatusListener {
    void rewardAdStart(String flowKey);

    void rewardAdEnd(String flowKey);

    void closeRewardAd(String flowKey);

    void clickRewardAd(String flowKey);

    void rewardStatus();
}
