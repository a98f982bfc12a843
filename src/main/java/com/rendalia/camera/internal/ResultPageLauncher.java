/*
 * Starts the junk-clean or CPU-cool result activity.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Intent;

import com.rendalia.camera.activity.resultactivity.FunctionResultCpuCoolActivity;
import com.rendalia.camera.activity.resultactivity.FunctionResultJunkCleanActivity;

/**
 * Opens the junk-clean and CPU-cool result pages (from a notification).
 */
public class ResultPageLauncher {

    public static void openJunkCleanResult(Activity activity) {
        // Starts the activity with a plain explicit intent that carries no extras or flags.
        activity.startActivity(new Intent(activity, FunctionResultJunkCleanActivity.class));
    }

    public static void openCpuCoolResult(Activity activity) {
        activity.startActivity(new Intent(activity, FunctionResultCpuCoolActivity.class));
    }
}
