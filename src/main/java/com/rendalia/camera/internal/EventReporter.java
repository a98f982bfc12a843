/*
 * Sends events through Analytics2. Named events carry an empty value. Page views all use the name
 * "page", told apart by the activity's simple class name.
 */
package com.rendalia.camera.internal;

import android.app.Activity;

/**
 * The security screens' events, sent to the app's analytics.
 */
public class EventReporter {

    public static void reportEvent(String name) {
        Analytics2.getInstance().logEvent(name, "");
    }

    public static void trackActivity(Activity activity) {
        Analytics2.getInstance().logEvent("page", activity.getClass().getSimpleName());
    }
}
