package com.rendalia.camera.internal;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtil {

    /** Closes a cursor, database or stream; null is ignored. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
