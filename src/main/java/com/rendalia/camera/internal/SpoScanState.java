package com.rendalia.camera.internal;

import android.support.annotation.MainThread;

/**
 * Caches two preference-backed ints in static fields. 0 means "not loaded", so neither state can
 * use 0 as a value.
 */
public class SpoScanState {

    // Default scan result when nothing has been stored yet
    public static int SCAN_RESULT_PENDING = 1;
    // Scan has completed
    public static int SCAN_RESULT_SCANNED = 2;

    // 0 means the value has not been read from preferences yet
    private static int scanResultCache = 0;
    @MainThread
    public static int getScanResult() {
        // A stored 0 looks unread, so preferences would be read again on every call.
        if (scanResultCache == 0) {
            scanResultCache = PrefUtils.getInt("spo_scan_result", SCAN_RESULT_PENDING);
        }
        return scanResultCache;
    }
    @MainThread
    public static void setScanResult(int result) {
        // Preferences are written only when the value changes, so repeating a result costs no
        // write.
        if (scanResultCache != result) {
            scanResultCache = result;
            PrefUtils.putInt("spo_scan_result", result);
        }
    }


    public static int LOADING_INCOMPLETE = 1;
    // Default loading state when nothing has been stored yet
    public static int LOADING_COMPLETE = 2;


    // 0 means the value has not been read from preferences yet
    private static int loadingCompleteCache = 0;

    @MainThread
    public static void setLoadingComplete(int loadingState) {
        if (loadingCompleteCache != loadingState) {
            loadingCompleteCache = loadingState;
            PrefUtils.putInt("spo_loading_complete", loadingCompleteCache);
        }
    }

    @MainThread
    public static int isLoadingComplete() {
        if (loadingCompleteCache == 0) {
            loadingCompleteCache = PrefUtils.getInt("spo_loading_complete", LOADING_COMPLETE);
        }
        return loadingCompleteCache;
    }

}
