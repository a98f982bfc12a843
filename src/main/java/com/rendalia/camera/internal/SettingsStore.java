/*
 * Keeps the security scan's flags and counters in the private "security_settings" shared
 * preferences, reached through one shared instance. Each call fetches the preferences again from
 * AppContext's context, so that context must be set before the first call. Writes use apply, which
 * takes effect in memory at once and reaches disk in the background.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The security scan's stored settings: first scan, real-time protection, last scan time and
 * the number of problems left.
 */
public class SettingsStore {

    private static final SettingsStore instance = new SettingsStore();

    public static SettingsStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("security_settings", Context.MODE_PRIVATE);
    }

    public boolean isFirstScan() {
        // Defaults to true, so a fresh install counts as its first scan until setFirstScan(false)
        // is stored.
        return prefs().getBoolean("first_scan", true);
    }

    public void setFirstScan(boolean first) {
        prefs().edit().putBoolean("first_scan", first).apply();
    }

    public boolean isRealTimeProtection() {
        return prefs().getBoolean("real_time_protection", false);
    }

    public void setRealTimeProtection(boolean on) {
        prefs().edit().putBoolean("real_time_protection", on).apply();
    }

    /**
     * Writes under any key the caller picks, so a key equal to "first_scan",
     * "real_time_protection" or "problem_nums" overwrites that setting.
     */
    public void putLong2(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void setProblemNums(int count) {
        prefs().edit().putInt("problem_nums", count).apply();
    }
}
