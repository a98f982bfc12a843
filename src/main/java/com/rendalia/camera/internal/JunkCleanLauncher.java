/*
 * Static state shared by the junk cleaner and the screens around it: a result screen class and two
 * intents, each kept until replaced. getContext and getAppContext both return CameraApp's
 * application context. launch only stores the return intent and starts nothing.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.content.Intent;

import com.rendalia.camera.CameraApp;

/**
 * Where the junk cleaner goes and comes back: its result screen, the application context it
 * runs with, and the screens to return to after the junk and security results.
 */
public class JunkCleanLauncher {

    /** The screen CleanActivity shows its result on. */
    public static Class resultActivityClass;

    /**
     * Set by launch or setReturnIntent, and null until one of them is called.
     */
    private static Intent returnIntent;
    private static Intent pendingIntent;

    public static Context getContext() {
        return CameraApp.getAppContext();
    }

    public static Context getAppContext() {
        return CameraApp.getAppContext();
    }

    /** Remembers the screen to return to after the clean. */
    public static void launch(Intent returnIntent) {
        setReturnIntent(returnIntent);
    }

    public static Intent getReturnIntent() {
        return returnIntent;
    }

    public static void setReturnIntent(Intent intent) {
        returnIntent = intent;
    }

    public static Intent getPendingIntent() {
        return pendingIntent;
    }

    public static void setPendingIntent(Intent intent) {
        pendingIntent = intent;
    }
}
