package com.rendalia.camera.internal;

/** What is known of the device and install: the install referrer and the device fields. */
public class DeviceInfo extends JsonPayload {

    public void setReferrer(String referrer) {
        set("referrer", referrer);
    }
}
