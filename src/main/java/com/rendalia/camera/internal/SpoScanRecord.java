/*
 * Tracks in preferences when the first scan of the current day happened and how many scans have
 * run. Both values are cached in static fields so that preferences are read once per process.
 * isFirstScanToday returns true on the first call of each calendar day and stores that moment.
 * getScanTimes must run before incrementScanTimes, because otherwise the -1 marker is incremented
 * to 0 and written over the stored count.
 */
package com.rendalia.camera.internal;

import java.util.Calendar;

public class SpoScanRecord {

    private static long firstScanTimestamp = -1L;

    public static boolean isFirstScanToday() {
        // -1 means the value has not been loaded yet; if the stored value is also -1, no scan has
        // ever been recorded.
        if (firstScanTimestamp == -1L) {
            firstScanTimestamp = PrefUtils.getLong(AppContext.getContext(), "spo_timestamp_1", -1L);
        }

        if (firstScanTimestamp == -1L) {
            final Calendar now1 = Calendar.getInstance();
            // On the very first scan the field stays -1 while the new time is stored, so the next
            // call reloads it from preferences.
            PrefUtils.putLong(AppContext.getContext(), "spo_timestamp_1", now1.getTimeInMillis());
            return true;
        } else {
            final Calendar last1 = Calendar.getInstance();
            last1.setTimeInMillis(firstScanTimestamp);
            final Calendar now1 = Calendar.getInstance();
            int yearLast = last1.get(Calendar.YEAR);
            int dayLast = last1.get(Calendar.DAY_OF_YEAR);
            int yearNow = now1.get(Calendar.YEAR);
            int dayNow = now1.get(Calendar.DAY_OF_YEAR);
            // Compares calendar dates, not elapsed time. A scan at 23:59 followed by one at 00:01
            // the next day returns true, while a clock set back to an earlier day returns false.
            if (yearLast < yearNow || (yearLast == yearNow && dayLast < dayNow)) {
                firstScanTimestamp = now1.getTimeInMillis();
                PrefUtils.putLong(AppContext.getContext(), "spo_timestamp_1", firstScanTimestamp);
                return true;
            } else {
                return false;
            }
        }
    }

    private static int scanTimes = -1;

    public static int getScanTimes() {
        if (scanTimes == -1) {
            scanTimes = PrefUtils.getInt("spo_scan_times", 0);
        }
        return scanTimes;
    }

    public static void incrementScanTimes() {
        ++scanTimes;
        PrefUtils.putInt("spo_scan_times", scanTimes);
    }

    public static void resetScanTimes() {
        scanTimes = 0;
        PrefUtils.putInt("spo_scan_times", 0);
    }

}
