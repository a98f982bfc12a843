package com.rendalia.camera.internal;

import android.content.Context;
import android.content.Intent;

import com.rendalia.camera.CameraApp;

/**
 * Holds the junk cleaner's result page class (given by CameraApp) and the screen to return to
 * when the result page is left.
 */
public class JunkCleanLauncher {

    public static Class resultActivityClass;
    private static Intent returnIntent;

    public static Context getContext() {
        return CameraApp.getAppContext();
    }

    public static void launch(Intent returnIntent) {
        setReturnIntent(returnIntent);
    }

    public static Intent getReturnIntent() {
        return returnIntent;
    }

    public static void setReturnIntent(Intent intent) {
        returnIntent = intent;
    }
}
