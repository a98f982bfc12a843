/*
 * Closes a Closeable, ignoring null and any IOException; runtime exceptions from close still
 * propagate. close is only another name for closeQuietly.
 */
package com.rendalia.camera.internal;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    public static void close(Closeable c) {
        closeQuietly(c);
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }
}
