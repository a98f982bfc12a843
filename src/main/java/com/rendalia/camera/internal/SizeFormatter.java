/*
 * Chooses the unit by thresholds of 1024: sizes from 1 GB up are shown in GB, from 1 MB in MB, and
 * everything smaller in KB, including 0 and sizes under 1 KB. Locale.US always gives a dot as the
 * decimal separator.
 */
package com.rendalia.camera.internal;

import java.util.Locale;

/**
 * Byte counts shown as a number and a unit (KB, MB or GB).
 */
public class SizeFormatter {

    private static final long KB = 1024, MB = KB * 1024, GB = MB * 1024;

    private static double scaled(long size) {
        // Example: 1,572,864 bytes is at least MB but below GB, so the value is 1572864/1048576 =
        // 1.5 and formatSize gives "1.50MB", with no space.
        return size >= GB ? (double) size / GB : size >= MB ? (double) size / MB : (double) size / KB;
    }

    public static String formatValue(long size) {
        return String.format(Locale.US, "%.2f", scaled(size));
    }

    public static String formatMegaValue(long size) {
        return String.format(Locale.US, "%.1f", scaled(size));
    }

    public static String formatUnit(long size) {
        return size >= GB ? "GB" : size >= MB ? "MB" : "KB";
    }

    public static String formatSize(long size) {
        return formatValue(size) + formatUnit(size);
    }
}
