/*
 * A payload of user properties keyed by name.
 */
package com.rendalia.camera.internal;

/** The user properties the app has set, by name. */
public class PropertiesInfo extends JsonPayload {

    public void remove(String key) {
        // Deletes the key from the inherited values map.
        values.remove(key);
    }
}
