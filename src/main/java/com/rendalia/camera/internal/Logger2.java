package com.rendalia.camera.internal;

/** The logger of the analytics storage and receivers; the same as Logger. */
public class Logger2 extends Logger {

    Logger2(String tag) {
        super(tag);
    }
}
