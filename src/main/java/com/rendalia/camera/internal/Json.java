/*
 * Converts objects to and from JSON with one shared Gson instance, which Gson allows across
 * threads. Both directions use UTF-8 bytes, so fromBytes reads back what toBytes wrote.
 */
package com.rendalia.camera.internal;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/** Objects to UTF-8 JSON bytes and back. */
public class Json {

    private static final Gson gson = new Gson();

    public static byte[] toBytes(Object object) {
        return gson.toJson(object).getBytes(StandardCharsets.UTF_8);
    }

    public static <T> T fromBytes(byte[] bytes, Class<T> type) {
        return gson.fromJson(new String(bytes, StandardCharsets.UTF_8), type);
    }
}
