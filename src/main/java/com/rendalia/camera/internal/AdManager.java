/*
 * A lazily made singleton that holds the application context. preload asks AdAgent for a native
 * ad, stores it by slot in loadedAds and records the size in preloadSizes. loadAd(Ad, listener)
 * hands a stored ad over once and removes it, falling back to a live request, and refreshAds
 * preloads again every known slot that has nothing waiting. The show methods pass their placement
 * name on to AppLockerManager after initialising it.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Context;

import com.rendalia.camera.CameraApp;

import java.util.HashMap;
import java.util.Map;

import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

/**
 * The app's ads: native ads preloaded per slot and handed to the screen that asks for the slot,
 * and the ad windows that unlock store items.
 */
public class AdManager {

    /**
     * Created by init or, failing that, on the first getInstance call.
     */
    private static AdManager instance;

    private final Context context;
    /** Preloaded native ads by slot, and the size each slot was preloaded with. */
    private final Map<String, IAd> loadedAds = new HashMap<>();
    private final Map<String, int[]> preloadSizes = new HashMap<>();

    private AdManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton never holds
            // an activity.
            instance = new AdManager(context.getApplicationContext());
        }
    }

    public static AdManager getInstance() {
        if (instance == null) {
            // A call before init falls back to the context from CameraApp.
            init(CameraApp.getAppContext());
        }
        return instance;
    }

    /** Preloads a native ad of the given size for slot. */
    public static void loadAd(String slot, int width, int height) {
        getInstance().preload(slot, width, height);
    }

    /** Preloads a native ad for slot at the size it had before (320x300 the first time). */
    public void loadAd(String slot) {
        int[] size = preloadSizes.get(slot);
        // Example: the first loadAd("x") preloads 320 by 300; after loadAd("x", 640, 200), a later
        // call reuses 640 by 200.
        preload(slot, size == null ? 320 : size[0], size == null ? 300 : size[1]);
    }

    /** Hands over the ad preloaded for the request's slot, else requests one. */
    public void loadAd(Ad ad, OnAdLoadListener listener) {
        // remove makes a preloaded ad single-use: a second request for the same slot goes to
        // AdAgent unless a new preload has finished in between.
        IAd loaded = loadedAds.remove(ad.getSlotId());
        if (loaded != null) {
            listener.onLoad(loaded);
        } else {
            AdAgent.getInstance().loadAd(context, ad, listener);
        }
    }

    /** Preloads again every slot that has no ad waiting. */
    public void refreshAds() {
        // Copies the keys to an array first, because loadAd writes to preloadSizes while the loop
        // runs.
        for (String slot : preloadSizes.keySet().toArray(new String[0])) {
            if (!loadedAds.containsKey(slot)) {
                loadAd(slot);
            }
        }
    }

    /** Counts a chance to show the slot's ad. */
    public void logEvent(String slot) {
        Analytics2.getInstance().sendEvent("ad_chance", slot);
    }

    /** The ad window that unlocks a store item. */
    public void showAd(Activity activity, AdCallbacks.AdListener listener, AppLockInfo info) {
        show(activity, "reward", listener, info);
    }

    public void showUnlockAd(Activity activity, AdCallbacks.AdListener listener, AppLockInfo info) {
        show(activity, "unlock", listener, info);
    }

    public void showVipAd(Activity activity, AdCallbacks.AdListener listener, AppLockInfo info) {
        show(activity, "vip", listener, info);
    }

    private void show(Activity activity, String placement, AdCallbacks.AdListener listener, AppLockInfo info) {
        // Called before every show so that AppLockerManager has a context first.
        AppLockerManager.init(context);
        AppLockerManager.getInstance().show(activity, placement, listener, info);
    }

    private void preload(final String slot, int width, int height) {
        // The size is recorded before the request, so refreshAds retries the slot even if this
        // load fails.
        preloadSizes.put(slot, new int[]{width, height});
        Ad ad = new Ad.Builder(context, slot).setWidth(width).setHight(height).build();
        AdAgent.getInstance().loadAd(context, ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd ad) {
                // A later preload of the same slot replaces an ad still waiting.
                loadedAds.put(slot, ad);
            }

            @Override
            public void onLoadFailed(AdError error) {
                // A failure is only logged and nothing is stored, so the slot stays empty until
                // refreshAds or another loadAd.
                Analytics2.getInstance().sendEvent("ad_result", "failed", slot);
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
            }
        });
    }
}
