/*
 * Stores the referrer under the key "referrer" in the inherited value map, replacing any earlier
 * value.
 */
package com.rendalia.camera.internal;

/** What is known of the install: the referrer the Play Store reported. */
public class DeviceInfo extends JsonPayload {

    public void setReferrer(String referrer) {
        set("referrer", referrer);
    }
}
