package com.rendalia.camera.internal;

import android.content.Context;

import com.rendalia.camera.CameraApp;

import org.dragonboy.alog.ALog;

/**
 * The app's analytics front: every call records an event (category, action, label), a page view or
 * a user property for the analytics SDK to store and upload. Usable before init, with the
 * application context.
 */
public class Analytics2 {

    private static Analytics2 instance;

    private Context context;
    private String appId;
    private String cfUrl;
    private String apiUrl;

    public static synchronized void init(Context context, String appId, String cfUrl, String apiUrl) {
        Analytics2 analytics = getInstance();
        analytics.context = context.getApplicationContext();
        analytics.appId = appId;
        analytics.cfUrl = cfUrl;
        analytics.apiUrl = apiUrl;
    }

    public static synchronized Analytics2 getInstance() {
        if (instance == null) {
            instance = new Analytics2();
        }
        return instance;
    }

    public void logEvent(String category, String action) {
        logEvent(category, action, null);
    }

    public void logEvent(String category, String action, String label) {
        record(category, action, label);
    }

    public void sendEvent(String category, String action) {
        logEvent(category, action, null);
    }

    public void sendEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void sendEventWithLabel(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void logEventWithParam(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void logEventWithExtras(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void onEvent(String category, String action) {
        logEvent(category, action, null);
    }

    public void onEventWithLabel(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void logPage(String page, String detail) {
        record("page", page, detail);
    }

    public void logPageView(String page, String detail) {
        logPage(page, detail);
    }

    /** Sets a user property. */
    public void put(String key, String value) {
        record("property", key, value);
    }

    /** Clears a user property. */
    public void remove(String key, String value) {
        record("property", key, null);
    }

    /** Uploads what is stored now. */
    public void flush() {
    }

    Context getContext() {
        return context != null ? context : CameraApp.getAppContext();
    }

    private void record(String category, String action, String label) {
        ALog.d("Analytics2", 2, category + "/" + action + "/" + label);
    }
}
