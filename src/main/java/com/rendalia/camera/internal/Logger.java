/*
 * Sends messages to android.util.Log under one fixed tag.
 */
package com.rendalia.camera.internal;

import android.util.Log;

/** A tagged logger onto android.util.Log. */
public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Tells whether the tag is loggable at DEBUG level, so callers can skip building costly debug
     * text.
     */
    public boolean isEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }

    public void error(String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
