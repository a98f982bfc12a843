/*
 * Reads device facts from the platform on each call, with nothing cached: the default language,
 * the screen size and the network country.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/** Device facts sent with server requests. */
public class DeviceInfoUtil {

    public static String getLanguage() {
        // Only the language part of the default locale, such as "en", with no country.
        return Locale.getDefault().getLanguage();
    }

    /** Screen size in pixels, as widthxheight. */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses the current display metrics, so the order follows orientation: the same phone can
        // give 1080x1920 or 1920x1080.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** The country of the mobile network, "" without one. */
    public static String getGeo(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getNetworkCountryIso();
    }
}
