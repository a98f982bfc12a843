/*
 * Deprecated wrapper around a Google Mobile Ads AdSize: width, height, equality, hashing and text
 * form are all passed through to the wrapped size, and six preset sizes are built in the static
 * initializer.
 */
package com.rendalia.camera.internal;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class BannerSize {
    public static final BannerSize SMART_BANNER;
    public static final BannerSize BANNER;
    public static final BannerSize MEDIUM_RECTANGLE;
    public static final BannerSize FULL_BANNER;
    public static final BannerSize LEADERBOARD;
    public static final BannerSize WIDE_SKYSCRAPER;
    private final AdSize adSize;

    /**
     * Builds the wrapped AdSize from the width and height. Being private, it is called only by the
     * static initializer for the presets.
     */
    private BannerSize(int width, int height, String tag) {
        this(new AdSize(width, height));
    }

    /**
     * The public constructor wraps the given AdSize directly, so every method here depends on that
     * AdSize being non-null.
     */
    public BannerSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public int getWidth() {
        return this.adSize.getWidth();
    }

    public int getHeight() {
        return this.adSize.getHeight();
    }

    /**
     * Equality and hashCode both defer to the wrapped AdSize, so two instances over equal AdSize
     * values compare equal and hash alike. A null or non-BannerSize argument gives false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof BannerSize)) {
            return false;
        } else {
            BannerSize size = (BannerSize)obj;
            return this.adSize.equals(size.adSize);
        }
    }

    public int hashCode() {
        return this.adSize.hashCode();
    }

    public String toString() {
        return this.adSize.toString();
    }

    static {
        // Each preset hands its width and height straight to AdSize.
        SMART_BANNER = new BannerSize(-1, -2, "mb");
        BANNER = new BannerSize(320, 50, "mb");
        MEDIUM_RECTANGLE = new BannerSize(300, 250, "as");
        FULL_BANNER = new BannerSize(468, 60, "as");
        LEADERBOARD = new BannerSize(728, 90, "as");
        WIDE_SKYSCRAPER = new BannerSize(160, 600, "as");
    }
}
