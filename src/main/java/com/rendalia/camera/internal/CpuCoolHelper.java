/*
 * Starts the CPU cooler screen and keeps two static slots shared with it: the result page class
 * and the intent to return to. launch and setReturnIntent both overwrite the same single return
 * intent, so the last caller wins and nothing here clears it.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Intent;

import dotc.function.cpucool.activity.CpuCoolActivity;

/**
 * Opens the CPU cooler and holds its result page class (given by CameraApp) and the screen to
 * return to when the result page is left.
 */
public class CpuCoolHelper {

    public static Class resultActivity;
    private static Intent returnIntent;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CpuCoolActivity.class);
        // Passes on the caller's "source" extra so the cooler knows where it was opened from. A
        // missing extra is passed on as null.
        intent.putExtra("source", activity.getIntent().getStringExtra("source"));
        activity.startActivity(intent);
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
