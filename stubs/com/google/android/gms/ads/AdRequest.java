/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry; its rewarded
 * video API no longer exists): there is no ad network here, so no request ever fills.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Offers only build(), without the library's keyword, test-device and other request setters.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
