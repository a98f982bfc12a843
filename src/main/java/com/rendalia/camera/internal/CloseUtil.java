package com.rendalia.camera.internal;

/**
 * IoUtil under the name the analytics storage uses: close(closeable) closes a cursor, database or
 * stream; null is ignored.
 */
public class CloseUtil extends IoUtil {
}
