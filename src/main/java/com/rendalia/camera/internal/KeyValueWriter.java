package com.rendalia.camera.internal;

public interface KeyValueWriter {
    void putBytes(int key, byte[] value);

    void putString(int key, String value);

    void putLong(int key, long value);

    void putDouble(int key, double value);

    void remove(int key);
}
