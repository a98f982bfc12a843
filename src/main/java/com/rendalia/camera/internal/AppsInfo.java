package com.rendalia.camera.internal;

/** The apps installed on the device. */
public class AppsInfo extends JsonPayload {
}
