package com.rendalia.camera.internal;

/**
 * The app's ads.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Notes that the screen of the ad slot was shown; the ad service is not part of this build.
     */
    public void logEvent(String slot) {
    }
}
