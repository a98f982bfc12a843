/*
 * Exercises the ad manager under Robolectric in three cases: an unfilled native load, an unlock
 * window with no ad, and a vip window with a filled ad. The listener turns each callback into a
 * short string in events, so a test can check callback order with one assertEquals on the list's
 * text. Each test queues its work and then idles the main looper, so that posted callbacks run
 * before the assertions.
 */
package com.rendalia.camera.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnlockAdTest {

    /**
     * The listener and the assertions share this list. JUnit builds a new instance for each test,
     * so every test starts with it empty, and its entries follow the order the callbacks arrived
     * in.
     */
    private final List<String> events = new ArrayList<>();

    private final AdCallbacks.AdListener listener = new AdCallbacks.AdListener() {
        @Override
        public void onAdClose(AppLockInfo info) {
            events.add("close " + info.getPackageName());
        }

        @Override
        public void onAdDismiss() {
            events.add("dismiss");
        }

        @Override
        public void onAdShow(AppLockInfo info) {
            events.add("show " + info.getPackageName());
        }

        @Override
        public void onClick() {
            events.add("click");
        }
    };

    @Test
    public void nativeAdRequestWithoutFillReportsTheFailure() {
        final List<AdError> errors = new ArrayList<>();
        AdManager.getInstance().loadAd(new Ad.Builder(RuntimeEnvironment.getApplication(), "82005").build(), new OnAdLoadListener() {
            @Override
            public void onLoad(IAd ad) {
            }

            @Override
            public void onLoadFailed(AdError error) {
                errors.add(error);
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
            }
        });
        // Idling runs the posted failure callback. Without it, errors would still be empty and
        // get(0) would throw.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("82005", errors.get(0).slotid);
    }

    @Test
    public void unlockWindowWithoutAnAdClosesUnwatched() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdManager.getInstance().showUnlockAd(activity, listener, new AppLockInfo("12"));
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing is filled for the unlock window, so it closes at once. Close comes before
        // dismiss, and no show is recorded.
        assertEquals("[close 12, dismiss]", events.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unlockWindowWithAnAdUnlocksTheItem() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Filling the "vip" slot first is what lets showVipAd find an ad and report show rather
        // than close.
        AdAgent.getInstance().fill("vip", new WrapInterstitialAd(activity, null, null, 0));
        AdManager.getInstance().showVipAd(activity, listener, new AppLockInfo("7"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[show 7, dismiss]", events.toString());
    }
}
