package org.dragonboy.alog;

import android.util.Log;

/**
 * Stand-in for the outside ALog logging library (not served by any registry): each call goes to
 * android.util.Log under the given tag; the level argument is kept in the message.
 */
public class ALog {

    public static void d(String tag, int level, String msg) {
        Log.d(tag, level + " " + msg);
    }

    public static void e(String tag, int level, String msg) {
        Log.e(tag, level + " " + msg);
    }

    public static void i(String tag, int level, String msg) {
        Log.i(tag, level + " " + msg);
    }

    public static void w(String tag, int level, String msg) {
        Log.w(tag, level + " " + msg);
    }
}
