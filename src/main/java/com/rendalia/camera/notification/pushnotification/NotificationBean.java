/*
 * Serializable so it can travel as an intent extra; it holds only the push name, fixed at
 * construction.
 */
package com.rendalia.camera.notification.pushnotification;

import java.io.Serializable;

/**
 * What a local push opens, carried under "push_data" of the intent its click starts:
 * "notiJunkClean" or "notiCpuCooler".
 */
public class NotificationBean implements Serializable {

    private final String pushName;

    public NotificationBean(String pushName) {
        this.pushName = pushName;
    }

    public String getPushName() {
        return pushName;
    }
}
