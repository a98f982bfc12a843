/*
 * Counts app launches in preferences. On the very first launch it opens the guide screen and
 * stores the next day's date as "startTime". The counters and date are also left in static fields.
 */
package com.rendalia.camera.internal;

import android.content.Context;

import com.rendalia.camera.activity.GuideActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LaunchTracker {

    public static int launchCount;
    public static int storedValue;
    public static Date expireDate;

    /**
     * 统计启动次数
     */
    public static void countLaunch(Context context, String source) {
        storedValue = PrefUtils.getInt(context, "c", 0);
        // A missing "count" reads as 1, which is what marks the first launch.
        launchCount = PrefUtils.getInt(context, "count", 1);

        // The first-launch branch runs only while the stored count is 1. After the increment below
        // it never runs again unless the preference is cleared.
        if (launchCount == 1) {
            GuideActivity.start(context);
            expireDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(expireDate);
            // Calendar.add rolls over month and year ends, so a launch on the last day of a month
            // stores the first of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            expireDate = calendar.getTime();

            // Formatted with the default locale and time zone into text such as "yyyy-MM-dd".
            String startTime = new SimpleDateFormat("yyyy-MM-dd").format(expireDate);
            PrefUtils.putString(context, "startTime", startTime);
        }
        // The count is saved after the increment, so it always holds one more than the number of
        // launches recorded.
        launchCount++;
        PrefUtils.putInt(context, "count", launchCount);
    }

}
