/*
 * Reads the device identifier from Settings.Secure.ANDROID_ID; getBid returns that same value, so
 * the two ids always match.
 */
package dotc.shop.sdk.support.device;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's ids: the Android id serves as both.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBid(Context context) {
        return getDeviceId(context);
    }
}
