package com.rendalia.camera.internal;

public class LoggerFactory2 {
    public static Logger2 getLogger(String tag) {
        return new Logger2(tag);
    }
}
