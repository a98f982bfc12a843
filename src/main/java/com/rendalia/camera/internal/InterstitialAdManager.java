/*
 * Loads and shows an interstitial ad through AdAgent, but only while today's show count is below
 * the configured maximum and a random draw passes the configured probability. A successful load
 * shows the ad immediately and adds one to a per-day counter in preferences. The counter's key
 * contains the month and day, so the count restarts each calendar day. The singleton is created
 * lazily without locking.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.bean.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

import org.dragonboy.alog.ALog;

public class InterstitialAdManager {

    private static InterstitialAdManager instance;

    public static InterstitialAdManager getInstance() {
        if(instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    private WrapInterstitialAd interstitialAd;

    /**
     * Both checks run before loading, so a skipped attempt makes no ad request. Load failures from
     * the ad library are ignored.
     */
    public void loadInterstitialAd(String interstitialAdId) {
        if(reachedMaxShowCount()) {
            return;
        }
        if(!canShowFullScreenAd()) {
            return;
        }
        AdAgent.getInstance().loadAd(JunkCleanLauncher.getContext(), interstitialAdId, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd ad) {
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
                // The last loaded ad stays in this field, so any later showInterstitialAd call
                // shows it and adds one to today's count.
                interstitialAd = ad;
                showInterstitialAd();
            }

            @Override
            public void onLoadFailed(AdError error) {

            }
        });
    }

    /** Loads the slot's interstitial, which shows as soon as it loads. */
    public void showAd(String interstitialAdId) {
        loadInterstitialAd(interstitialAdId);
    }

    public void showInterstitialAd() {
        if(interstitialAd != null) {
            interstitialAd.show();
            recordShowCount();
        }

    }

    private void recordShowCount() {
        // The read and the write each call getDateKey, so the two keys differ only if midnight
        // passes between the calls.
        int showCount = PrefHelper.getInt(JunkCleanLauncher.getContext(), "full_screen_ad_show_count_for_" + getDateKey(), 0);
        PrefHelper.putInt(JunkCleanLauncher.getContext(), "full_screen_ad_show_count_for_" + getDateKey(), showCount + 1);

    }

    /**
     * @return 是否可以显示插屏广告
     */
    public static boolean canShowFullScreenAd() {
        // nextFloat is uniform in [0,1), so a probability of 0.3 passes about 30% of draws. A
        // probability of 0 never passes, and 1 or more always passes.
        boolean canShowFullScreenAd = new Random().nextFloat() < AppConfig.getConfig(CameraApp.getAppContext()).getInterstitialControl().probability;
        ALog.i("AdMangerHelper", 4, "canShowFullScreenAd:" + canShowFullScreenAd);
        ALog.i("AdMangerHelper", 4, "插屏概率:" + AppConfig.getConfig(CameraApp.getAppContext()).getInterstitialControl().probability);

        return canShowFullScreenAd;
    }

    public static boolean reachedMaxShowCount() {
        // Starts as true, so the limit counts as reached unless the stored count is below
        // maxCount. For example, with maxCount 3, counts 0 to 2 allow a load and 3 blocks it.
        boolean reachedMaxShowCount = true;
        int showCount = PrefHelper.getInt(JunkCleanLauncher.getContext(), "full_screen_ad_show_count_for_" + getDateKey(), 0);
        if(showCount < AppConfig.getConfig(CameraApp.getAppContext()).getInterstitialControl().maxCount) {
            reachedMaxShowCount = false;
            ALog.i("AdMangerHelper", 4, "showCount" + showCount);
            ALog.i("AdMangerHelper", 4, "插屏总数:" + AppConfig.getConfig(CameraApp.getAppContext()).getInterstitialControl().maxCount);
        }
        return reachedMaxShowCount;
    }

    public static String getDateKey() {
        Date date = new Date(System.currentTimeMillis());
        // "MM-dd" has no year, so the same date in a later year maps to the same key and reuses
        // whatever count is stored there.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        return dateFormat.format(date);
    }

}
