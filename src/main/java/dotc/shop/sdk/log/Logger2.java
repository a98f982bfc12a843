/*
 * Both methods write the message at Android's debug level under the given tag.
 */
package dotc.shop.sdk.log;

import android.util.Log;

/**
 * Debug logging of the shop.
 */
public class Logger2 {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
