/*
 * Copies a JSONObject's top-level pairs under prefixed keys without changing the original:
 * {"id":1} with prefix "d_" gives {"d_id":1}. Nested objects are shared, not copied.
 */
package com.rendalia.camera.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JsonUtil {

    /** A copy of obj whose top-level keys carry the prefix. */
    public static JSONObject prefixKeys(JSONObject obj, String prefix) throws JSONException {
        JSONObject prefixed = new JSONObject();
        for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
            String key = keys.next();
            prefixed.put(prefix + key, obj.get(key));
        }
        return prefixed;
    }
}
