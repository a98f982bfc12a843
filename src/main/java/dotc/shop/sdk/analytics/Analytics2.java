/*
 * Forwards events to the provider that ShopSdkCore holds, looking it up again on each call; the
 * one-argument form sends a null value. The event name fills both the first and the third
 * arguments, with "shop" between them.
 */
package dotc.shop.sdk.analytics;

import dotc.shop.sdk.ShopSdk;
import dotc.shop.sdk.ShopSdkCore;

/**
 * The shop's events, handed to the host's AnalyticsProvider; dropped while none is set.
 */
public class Analytics2 {

    public static void logEvent(String event) {
        logEvent(event, null);
    }

    public static void logEvent(String event, String value) {
        ShopSdk.AnalyticsProvider provider = ShopSdkCore.getInstance().getAnalyticsProvider();
        if (provider != null) {
            provider.sendEvent(event, "shop", event, value, null, null);
        }
    }
}
