/*
 * Reports device memory in bytes. The total is read from the kernel's meminfo text, and the free
 * amount comes from ActivityManager.
 */
package com.rendalia.camera.internal;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Total and free memory in bytes.
 */
public class MemoryUtil {

    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("MemTotal:")) {
                    // Strips every non-digit and converts kB to bytes. Example: "MemTotal: 3891236
                    // kB" becomes 3891236 * 1024.
                    return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
                }
            }
        } catch (Exception e) {
            // unreadable: unknown
        }
        // Reached when the file has no MemTotal line or reading it fails, so 0 means unknown.
        return 0;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // availMem is the free memory in bytes as the system reports it.
        return info.availMem;
    }
}
