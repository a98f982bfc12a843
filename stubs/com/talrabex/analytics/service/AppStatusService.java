/*
 * Stand-in for the com.talrabex.analytics SDK's app-status service (the SDK is not served by any
 * registry; its receivers are in the app's sources).
 */
package com.talrabex.analytics.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.rendalia.camera.internal.Analytics2;

/**
 * Records the installs, removals and updates of other apps that AppStatusReceiver passes on
 * (action APPLICATION_ADDED, APPLICATION_REMOVED or APPLICATION_REPLACED, extra packageName).
 */
public class AppStatusService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            Analytics2.getInstance().logEvent("app_status", intent.getAction(), intent.getStringExtra("packageName"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
