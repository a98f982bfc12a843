package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the junk-clean and CPU-cool result pages (from a notification).
 */
public class ResultPageLauncher {

    public static void openJunkCleanResult(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity,
                "com.rendalia.camera.activity.resultactivity.FunctionResultJunkCleanActivity"));
    }

    public static void openCpuCoolResult(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity,
                "com.rendalia.camera.activity.resultactivity.FunctionResultCpuCoolActivity"));
    }
}
