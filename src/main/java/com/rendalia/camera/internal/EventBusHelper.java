/*
 * Registers an object on the default EventBus at most once. An already registered object is
 * skipped, and any EventBusException from register, such as one for a class with no subscriber
 * methods, is swallowed. Callers can therefore register any screen unconditionally.
 */
package com.rendalia.camera.internal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Registers screens on the app's event bus; one that is already registered, or that listens to
 * no event, stays as it is.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException noSubscriberMethods) {
        }
    }
}
