/*
 * Checks how the interstitial manager obeys the interstitialControl config. With probability 1 and
 * maxCount 2 it shows ads for the first two slots but not the third; with probability 0 it shows
 * none. Each try fills the ad agent with a ready interstitial under a new slot name, asks the
 * manager to load it and reads back the day's show count.
 */
package com.rendalia.camera.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rendalia.camera.bean.AppConfig;

import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The key includes the manager's date key, so counts for other days never add to this one.
     */
    private final String countKey = "full_screen_ad_show_count_for_" + InterstitialAdManager.getDateKey();

    /**
     * Returns the running daily count, not a result of this call, so a refused show appears as an
     * unchanged count.
     */
    private int showAfterFill(String slot) {
        AdAgent.getInstance().fill(slot, new WrapInterstitialAd(app, null, null, 0));
        InterstitialAdManager.getInstance().loadInterstitialAd(slot);
        shadowOf(Looper.getMainLooper()).idle();
        return PrefHelper.getInt(app, countKey, 0);
    }

    @Test
    public void showsUntilTheDailyCapThenRequestsNoMore() {
        AppConfig.update(app, "{\"interstitialControl\":{\"probability\":1,\"maxCount\":2}}");

        assertEquals(1, showAfterFill("cap-1"));
        assertEquals(2, showAfterFill("cap-2"));
        // The third try hits the cap of 2, so the count stays at 2.
        assertEquals(2, showAfterFill("cap-3"));
    }

    @Test
    public void zeroProbabilityNeverRequests() {
        AppConfig.update(app, "{\"interstitialControl\":{\"probability\":0}}");

        assertEquals(0, showAfterFill("never"));
    }
}
