/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.utils;

import android.util.Log;

public class MyLog {
    public static final String TAG = "AdLibrary";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
