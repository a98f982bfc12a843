package com.rendalia.camera.service;

/**
 * The app's local pushes (clean and CPU reminders); the infrastructure part schedules them.
 */
public class PushService {

    /** Starts the local pushes. */
    public static void start() {
    }

    /** Pushes the reminder for many running apps. */
    public static void a() {
    }
}
