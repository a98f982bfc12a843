/*
 * Keeps a record's fields in an insertion-ordered map that subclasses fill through set and read
 * with string and number. fillJson copies every pair into a JSONObject and wraps a JSONException
 * in SerializeException. fromJson replaces the whole map with the object's top-level pairs.
 */
package com.rendalia.camera.internal;

import com.talrabex.analytics.exception.SerializeException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics record kept as named values: fillJson writes them into an object (which may prefix
 * the keys), toJson and fromJson store and restore them.
 */
public class JsonPayload {

    /**
     * Fields are written out in the order they were first set; setting a key again keeps its
     * original place.
     */
    protected Map<String, Object> values = new LinkedHashMap<>();

    public void fillJson(JSONObject obj) throws SerializeException {
        try {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                // JSONObject.put rejects NaN and infinite numbers with JSONException, and a null
                // value removes the key instead of writing it.
                obj.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            throw new SerializeException(e);
        }
    }

    public void toJson(JSONObject obj) throws SerializeException {
        fillJson(obj);
    }

    public void fromJson(JSONObject obj) throws SerializeException, JSONException {
        // Clearing first means values absent from obj do not survive a restore.
        values.clear();
        for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, obj.get(key));
        }
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    String string(String key) {
        Object value = values.get(key);
        // A missing key and JSON null both give null. Any other value is turned into text, so 5
        // gives "5".
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    long number(String key) {
        Object value = values.get(key);
        // Non-numbers, including numeric text such as "5", give 0. Fractions are cut, so 2.9 gives
        // 2.
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }
}
