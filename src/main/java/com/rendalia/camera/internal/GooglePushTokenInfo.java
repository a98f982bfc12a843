package com.rendalia.camera.internal;

/** The device's push token. */
public class GooglePushTokenInfo extends JsonPayload {
}
