/*
 * Checks two background paths that each end in an analytics event. In the first, a periodic job
 * with HourlyKeepAliveJob's tag is run through the job library's common executor. In the second,
 * the repeating alarm already scheduled at app start is delivered by hand to AlarmReceiver. Both
 * tests read the newest stored event back through lastAction.
 */
package com.rendalia.camera.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.rendalia.camera.receiver.AlarmReceiver;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Formats the last of up to 100 loaded events as category/action; an empty list gives index -1
     * and throws.
     */
    private static String lastAction() throws Exception {
        List<AnalyticsEvent> events = Analytics2.getInstance().getStorage().loadEvents(100, null);
        AnalyticsEvent last = events.get(events.size() - 1);
        return last.getCategory() + "/" + last.getAction();
    }

    @Test
    public void hourlyJobRunsThroughTheCreatorTheAppRegistered() throws Exception {
        // Scheduling returns the job id, which the executor below uses to find the pending
        // request.
        int id = new JobRequest.Builder(HourlyKeepAliveJob.TAG)
                .setUpdateCurrent(true)
                .setPeriodic(TimeUnit.HOURS.toMillis(1))
                .build()
                .schedule();
        // Wraps a real PlatformJobService, so the request runs as the platform service would run
        // it and the job is made by the creator the app registered.
        JobProxy.Common common = new JobProxy.Common(Robolectric.setupService(PlatformJobService.class), new JobCat("test"), id);

        // The job must report SUCCESS and log category PeriodOneHour with a null action.
        assertEquals(Job.Result.SUCCESS, common.executeJobRequest(common.getPendingRequest(true, true), null));
        assertEquals("PeriodOneHour/null", lastAction());
    }

    @Test
    public void logoAlarmSetAtStartReachesItsReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is scheduled here; the test relies on the alarm the app set while starting up.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
        assertEquals(2 * 60 * 60 * 1000L, alarm.getIntervalMs());

        // The alarm's PendingIntent keeps the intent it wraps; the test hands it straight to a new
        // receiver instead of waiting for the alarm to fire.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        new AlarmReceiver().onReceive(app, intent);
        assertEquals("alarm/com.sticker.vcamera.INTNT_TYPE_OPEN_CLOSE_LOGO", lastAction());
    }
}
