/*
 * A job for the android-job library that sends a "PeriodOneHour" analytics event, logs the run,
 * and reports success every time.
 */
package com.rendalia.camera.internal;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;

import org.dragonboy.alog.ALog;

public class HourlyKeepAliveJob extends Job {
    public static String TAG = HourlyKeepAliveJob.class.getSimpleName();

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        Analytics2.getInstance().sendEvent("PeriodOneHour", null, null);
        ALog.i("Keep",2,"run job");
        return Result.SUCCESS;
    }
}
