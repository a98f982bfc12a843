/*
 * Exposes a type code, with two declared values, and a timestamp for implementers.
 */
package com.rendalia.camera.beans;

public interface SpoSelect {
    public static final int TYPE_JUNK_CLEAN = 0x01;
    public static final int TYPE_SECURE = 0x02;

    int getType();

    long getTimestamp();
}
