/*
 * Stand-in for the com.talrabex.analytics SDK's upload service (the SDK is not served by any
 * registry; its receivers and storage classes are in the app's sources).
 */
package com.talrabex.analytics.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.rendalia.camera.ServerOverride;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.AnalyticsEvent;
import com.rendalia.camera.internal.DeviceInfo;
import com.rendalia.camera.internal.EventStorage;
import com.rendalia.camera.internal.LegacyDbStorage;
import com.rendalia.camera.internal.LegacyDbStorageV2;
import com.rendalia.camera.internal.PageEvent;
import com.rendalia.camera.internal.PropertiesInfo;
import com.rendalia.camera.internal.ProtocolEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads what the analytics storage holds to the analytics server, one batch of each kind, and
 * drops from the storage what the server took. Runs off the main thread, on a network change or
 * when the app flushes.
 */
public class AnalyticsService extends Service {

    static final int BATCH = 100;
    static final ExecutorService executor = Executors.newSingleThreadExecutor();
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void onNetworkConnected(Context context) {
        executor.execute(AnalyticsService::upload);
    }

    public static void onReferrerReceived(Context context, final DeviceInfo info) {
        executor.execute(() -> {
            try {
                Analytics2.getInstance().getStorage().saveDeviceInfo(info);
            } catch (Exception e) {
                android.util.Log.e("AnalyticsService", "referrer", e);
            }
            upload();
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onNetworkConnected(this);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** One upload round; returns whether every part the server was sent was taken. */
    static synchronized boolean upload() {
        Analytics2 analytics = Analytics2.getInstance();
        EventStorage storage = analytics.getStorage();
        ProtocolEncoder encoder = new ProtocolEncoder();
        boolean ok = true;
        try {
            drainLegacy(storage, new LegacyDbStorage(analytics.getContext(), "talrabex_analytics.db"));
            drainLegacy(storage, new LegacyDbStorageV2(analytics.getContext(), "talrabex_analytics_v2.db"));
            List<Long> ids = new ArrayList<>();
            List<AnalyticsEvent> events = storage.loadEvents(BATCH, ids);
            if (events != null && !events.isEmpty()) {
                if (post("/analytics/event", encoder.encodeEvents(events))) {
                    storage.deleteEvents(ids);
                } else {
                    ok = false;
                }
            }
            ids.clear();
            List<AnalyticsEvent> actives = storage.loadSentEvents(BATCH, ids);
            if (actives != null && !actives.isEmpty()) {
                if (post("/analytics/active", encoder.encodeEvents(actives))) {
                    storage.markDeleted(ids);
                } else {
                    ok = false;
                }
            }
            ids.clear();
            List<PageEvent> pages = storage.loadPageEvents(BATCH, ids);
            if (pages != null && !pages.isEmpty()) {
                if (post("/analytics/page", encoder.encodePageEvents(pages))) {
                    storage.markUploaded(ids);
                } else {
                    ok = false;
                }
            }
            DeviceInfo info = storage.getDeviceInfo();
            if (info != null && !storage.hasPendingData()) {
                if (post("/analytics/info", encoder.encodeDeviceInfo(info))) {
                    storage.compact();
                } else {
                    ok = false;
                }
            }
            PropertiesInfo properties = storage.getPropertiesInfo();
            if (properties != null && !storage.isEmpty()) {
                if (post("/analytics/properties", encoder.encodePropertiesInfo(properties))) {
                    storage.flush();
                } else {
                    ok = false;
                }
            }
        } catch (Exception e) {
            android.util.Log.e("AnalyticsService", "upload", e);
            return false;
        }
        return ok;
    }

    /** Moves the events of an analytics database of an older SDK into the current storage. */
    private static void drainLegacy(EventStorage storage, EventStorage legacy) throws Exception {
        List<Long> ids = new ArrayList<>();
        List<AnalyticsEvent> events = legacy.loadEvents(BATCH, ids);
        if (events != null && !events.isEmpty()) {
            for (AnalyticsEvent event : events) {
                storage.saveEvent(event);
            }
            legacy.deleteEvents(ids);
        }
    }

    private static boolean post(String path, byte[] body) {
        String url = Analytics2.getInstance().getApiUrl();
        if (url == null || body == null) {
            return false;
        }
        url = ServerOverride.apply(url + path) + "?app_id=" + Analytics2.getInstance().getAppId();
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }
}
