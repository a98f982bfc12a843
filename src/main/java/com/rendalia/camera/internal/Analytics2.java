/*
 * Records analytics locally: the event, page and property calls each build a record and write it
 * to a DbStorage database, and any exception is caught and logged, not thrown to the caller. Every
 * event method ends in record, which stamps the current time and the app's version code. Storage
 * is opened lazily and reopened whenever the application context returned by CameraApp changes.
 * init only stores the app id and server URL for later readers, and flush hands uploading to
 * AnalyticsService.
 */
package com.rendalia.camera.internal;

import android.content.Context;

import com.rendalia.camera.CameraApp;
import com.talrabex.analytics.service.AnalyticsService;

import org.dragonboy.alog.ALog;

/**
 * The app's analytics front: every call stores an event (category, action, label), a page view or
 * a user property in the analytics storage of the application, which AnalyticsService uploads to
 * the analytics server given to init. Usable before init.
 */
public class Analytics2 {

    private static Analytics2 instance;

    private String appId;
    private String apiUrl;
    private DbStorage storage;
    private Context storageContext;

    /** appId names the app to the analytics server at apiUrl; the SDK's own config (cfUrl) is not read. */
    public static synchronized void init(Context context, String appId, String cfUrl, String apiUrl) {
        // Going through getInstance fills in the object that earlier calls already used, so events
        // recorded before init share the same instance and storage.
        Analytics2 analytics = getInstance();
        analytics.appId = appId;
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

    /**
     * All event overloads end here: the two-argument forms pass a null label, and the
     * three-argument aliases pass their label unchanged.
     */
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
        try {
            getStorage().savePageEvent(new PageEvent(page, detail, System.currentTimeMillis()));
        } catch (Exception e) {
            ALog.e("Analytics2", 2, "page: " + e);
        }
    }

    public void logPageView(String page, String detail) {
        logPage(page, detail);
    }

    /** Sets a user property. */
    public void put(String key, String value) {
        setProperty(key, value);
    }

    /** Clears a user property. */
    public void remove(String key, String value) {
        // Passes null to setProperty, which is its signal to remove the key rather than store a
        // value.
        setProperty(key, null);
    }

    /** Uploads what is stored now. */
    public void flush() {
        // Triggers AnalyticsService through its network-connected entry point with the application
        // context; this class uploads nothing itself.
        AnalyticsService.onNetworkConnected(getContext());
    }

    public Context getContext() {
        return CameraApp.getAppContext();
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getAppId() {
        return appId;
    }

    public synchronized EventStorage getStorage() {
        // This is a reference comparison, so the database on "analytics_events.db" is reopened
        // when none exists or getContext returns a different object than last time. The method is
        // synchronized so two threads cannot build two at once.
        if (storage == null || storageContext != getContext()) {
            storageContext = getContext();
            storage = new DbStorage(storageContext, "analytics_events.db");
        }
        return storage;
    }

    private synchronized void setProperty(String key, String value) {
        try {
            // Read, change, save: setProperty and getStorage both hold the instance lock, so two
            // concurrent property writes cannot overwrite each other's change.
            PropertiesInfo properties = getStorage().getPropertiesInfo();
            // With no saved properties yet, the code starts from an empty set.
            if (properties == null) {
                properties = new PropertiesInfo();
            }
            if (value == null) {
                properties.remove(key);
            } else {
                properties.set(key, value);
            }
            getStorage().savePropertiesInfo(properties);
        } catch (Exception e) {
            ALog.e("Analytics2", 2, "property: " + e);
        }
    }

    private void record(String category, String action, String label) {
        try {
            // Value and extra are left null and the count starts at 1; the version code comes from
            // DeviceUtil for the current app context.
            getStorage().saveEvent(new AnalyticsEvent(category, action, label, null, null,
                    System.currentTimeMillis(), DeviceUtil.getVersionCode(getContext())));
        } catch (Exception e) {
            ALog.e("Analytics2", 2, "event: " + e);
        }
    }
}
