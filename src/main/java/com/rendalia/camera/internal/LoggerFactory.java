/*
 * Builds a new Logger for the tag given on each call.
 */
package com.rendalia.camera.internal;

public class LoggerFactory {
    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }
}
