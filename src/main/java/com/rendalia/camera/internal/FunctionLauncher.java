/*
 * Starts the cleaning and CPU-cooling features. Each one loads an ad first, then picks between the
 * full feature screen and a result screen. The choice depends on whether more than five minutes
 * have passed since a timestamp kept in preferences. The last feature code chosen is kept in a
 * static field.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Intent;

import com.rendalia.camera.R;
import com.rendalia.camera.activity.resultactivity.FunctionResultCpuCoolActivity;
import com.rendalia.camera.activity.resultactivity.FunctionResultJunkCleanActivity;
import com.support.clean.activity.CleanActivity;
import dotc.function.cpucool.appentity.AppEntity;

public class FunctionLauncher {
    /**
     * All request codes start at -1. Of these fields, only featureCode is assigned in this class.
     */
    public static int cleanRequestCode = -1;
    public static int featureCode = -1;
    public static int cpuCoolRequestCode = -1;
    public static int boostRequestCode = -1;
    public static int accelerateRequestCode = -1;
    public static int cacheRequestCode = -1;

    /**
     * The featureCode argument is not used. A non-null activity is sent to the security scan.
     */
    public static void showInterstitial(Activity activity, int featureCode) {
        if (activity != null) {
            SecurityScanLauncher.openSecurityScan(activity);
        }
    }

    /**
     * Unlike openCpuCool, there is no null check here, so the activity must be non-null.
     */
    public static void openJunkClean(final Activity activity, int featureCode) {
        setFeatureCode(featureCode);
        // The ad load is requested before either screen starts, whichever branch runs.
        AdManager.loadAd("82005", 320, 300);
        // A missing LAST_TIME reads as 0, so the first run always exceeds the window. Otherwise, a
        // timestamp 100000 ms old is under 300000 and leads to the result screen.
        if (System.currentTimeMillis() - PrefHelper.getLong(
                activity, "LAST_TIME", 0L) > 300000) {//5分钟
            Intent junkService = new Intent(activity,
                    CleanActivity.class);
            activity.startActivity(junkService);
        } else {
            Intent junkService = new Intent(activity, FunctionResultJunkCleanActivity.class);

            // The result screen is told it is showing a clean outcome with 0 space freed and a "no
            // junk" title.
            junkService.putExtra("ProcessType", AppEntity.ProcessType.CLEAN);
            //清理0.0M垃圾
            junkService.putExtra("CleanSpace", 0);
            junkService.putExtra("title", activity.getString(R.string.safe_state_no_junks));

            activity.startActivity(junkService);
        }
    }

    public static void setFeatureCode(int featureCode) {
        FunctionLauncher.featureCode = featureCode;
    }

    /**
     * Same five-minute rule as openJunkClean, but it uses its own timestamp key and does not
     * record a feature code.
     */
    public static void openCpuCool(Activity activity, int featureCode) {
        if (activity != null) {
            AdManager.loadAd("82005", 320, 300);
            if (System.currentTimeMillis() - PrefHelper.getLong(
                    activity, "LAST_TIME_CPU_COOL_FUNCTION", 0L) > 300000) {
                CpuCoolHelper.start(activity);
            } else {
                Intent intent = new Intent(activity, FunctionResultCpuCoolActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
