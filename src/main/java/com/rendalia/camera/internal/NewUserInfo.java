package com.rendalia.camera.internal;

/** The first start of a new user. */
public class NewUserInfo extends JsonPayload {
}
