/*
 * Static helpers over the private preferences file "shopsdk_prefs". The string accessors take
 * their context from AppContext, while the long accessors use the caller's context; both reach the
 * same file.
 */
package dotc.shop.sdk.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import dotc.shop.sdk.AppContext;

/**
 * The shop's preferences: the user session ("uid", "token") and the config update times.
 */
public class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shopsdk_prefs", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously, but the in-memory value is visible to getString at
        // once.
        prefs(AppContext.getContext()).edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // Returns null for a key that was never stored.
        return prefs(AppContext.getContext()).getString(key, null);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }
}
