/*
 * Stand-in for the com.talrabex.analytics SDK's entry point (the SDK is not served by any
 * registry; only its two receivers are in the app's sources).
 */
package com.talrabex.analytics;

import android.content.Context;

import com.rendalia.camera.internal.Analytics2;

/** Reports that the user is active: a "real" activity each time, a daily activity once a day. */
public class AnalyticsSdk {

    private static AnalyticsSdk instance;

    private final Context context;

    private AnalyticsSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AnalyticsSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsSdk(context);
        }
        return instance;
    }

    public void sendRealActive() {
        Analytics2.getInstance().logEvent("active", "real");
    }

    public void sendDailyActive() {
        Analytics2.getInstance().logEvent("active", "daily");
    }
}
