/*
 * Stand-in for the com.talrabex.analytics SDK's entry point (the SDK is not served by any
 * registry; its receivers and storage classes are in the app's sources).
 */
package com.talrabex.analytics;

import android.content.Context;

import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.AnalyticsEvent;
import com.rendalia.camera.internal.EventStorage;
import com.rendalia.camera.internal.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reports that the user is active, at most once a day of each kind: a "real" activity (the user
 * used a feature) and a daily activity (the app ran). Each is queued as an active event.
 */
public class AnalyticsSdk {

    private static AnalyticsSdk instance;

    public static synchronized AnalyticsSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsSdk();
        }
        return instance;
    }

    public synchronized void sendRealActive() {
        EventStorage storage = Analytics2.getInstance().getStorage();
        String today = today();
        if (!today.equals(storage.getUserId()) && queue("real", today)) {
            storage.setDeviceId(today);
        }
    }

    public synchronized void sendDailyActive() {
        EventStorage storage = Analytics2.getInstance().getStorage();
        String today = today();
        if (!today.equals(storage.getDeviceId()) && queue("daily", today)) {
            storage.deleteSetting(today);
        }
    }

    private boolean queue(String kind, String today) {
        try {
            Analytics2.getInstance().getStorage().markEvent(new AnalyticsEvent("active", kind, today, null, null,
                    System.currentTimeMillis(), DeviceUtil.getVersionCode(Analytics2.getInstance().getContext())));
            return true;
        } catch (Exception e) {
            android.util.Log.e("AnalyticsSdk", kind, e);
            return false;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
