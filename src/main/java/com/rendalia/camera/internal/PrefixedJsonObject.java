/*
 * Builds a JSON object whose keys, when written through its five put overloads, are stored as the
 * prefix followed by the given name, so prefix "cam_" with name "iso" stores the key "cam_iso";
 * each overload otherwise acts like the matching JSONObject.put.
 */
package com.rendalia.camera.internal;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object that puts every key under a prefix. */
public class PrefixedJsonObject extends JSONObject {

    /**
     * Fixed at construction; a null prefix puts the text "null" before every key, by Java string
     * concatenation.
     */
    private final String prefix;

    public PrefixedJsonObject(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public JSONObject put(String name, Object value) throws JSONException {
        return super.put(prefix + name, value);
    }

    @Override
    public JSONObject put(String name, boolean value) throws JSONException {
        return super.put(prefix + name, value);
    }

    @Override
    public JSONObject put(String name, double value) throws JSONException {
        return super.put(prefix + name, value);
    }

    @Override
    public JSONObject put(String name, int value) throws JSONException {
        return super.put(prefix + name, value);
    }

    @Override
    public JSONObject put(String name, long value) throws JSONException {
        return super.put(prefix + name, value);
    }
}
