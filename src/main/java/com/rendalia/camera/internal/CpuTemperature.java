/*
 * Returns a whole-degree Celsius value from the first source that gives a plausible reading. It
 * tries thermal zone temp files in listFiles order, then the sticky battery broadcast, then the
 * fixed value 40. A zone counts only if its value falls between 1 and 149 degrees.
 */
package com.rendalia.camera.internal;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.rendalia.camera.CameraApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The CPU temperature in °C: from the kernel's thermal zones (values in m°C or °C), else the
 * battery's temperature, else a typical idle value.
 */
public class CpuTemperature {

    private static final int TYPICAL = 40;

    public static int getCpuTemperature() {
        File[] zones = new File("/sys/class/thermal").listFiles();
        for (File zone : zones == null ? new File[0] : zones) {
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                long value = Long.parseLong(reader.readLine().trim());
                // Values above 1000 are read as millidegrees, so 45000 becomes 45 while 45 stays
                // 45. A reading of exactly 1000 stays 1000 and fails the range check.
                int celsius = (int) (value > 1000 ? value / 1000 : value);
                if (celsius > 0 && celsius < 150) {
                    return celsius;
                }
            } catch (Exception e) {
                // not a readable zone
            }
        }
        // Registering a null receiver only fetches the last sticky battery intent, so there is
        // nothing to unregister. Without an app context this source is skipped.
        Intent battery = CameraApp.getAppContext() == null ? null
                : CameraApp.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int tenths = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // The battery reports tenths of a degree, so 312 becomes 31.
        return tenths > 0 ? tenths / 10 : TYPICAL;
    }
}
