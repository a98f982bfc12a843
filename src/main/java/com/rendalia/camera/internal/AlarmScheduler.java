/*
 * Schedules repeating broadcasts to AlarmReceiver through AlarmManager, each identified by an
 * intent action. Both public methods lead to scheduleAlarm. It builds the intent from the
 * application context and checks for an existing matching PendingIntent unless replace is set. It
 * then cancels and registers an elapsed-realtime repeating alarm.
 */
package com.rendalia.camera.internal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.rendalia.camera.receiver.AlarmReceiver;

public class AlarmScheduler
{
    public static long defaultIntervalMillis = 1000 * 60 * 3L;
    public static long repeatIntervalMillis = 1000 * 60 * 3L;

    public static final void scheduleOpenCloseLogo(Context context)
    {
        // First fires one hour (3,600,000 ms) after scheduling, then every two hours (7,200,000
        // ms). Because replace is false, an alarm that is already registered is left alone.
        schedule(context, "com.sticker.vcamera.INTNT_TYPE_OPEN_CLOSE_LOGO", 1000 * 60 * 60L, 2 * (1000 * 60 * 60L), false);
    }

    public static final void schedule(Context context, String alarmIntentAction, long triggerAtMillis, long repeatIntervalMillis, boolean replace)
    {
        scheduleAlarm(context, alarmIntentAction, triggerAtMillis, repeatIntervalMillis, replace);
    }

    private static final boolean isAlarmSet(Context context, Intent intent)
    {
        // 0x20000000 is PendingIntent.FLAG_NO_CREATE, so getBroadcast returns null instead of
        // creating a PendingIntent when none matches. The result therefore tells whether one is
        // registered.
        return PendingIntent.getBroadcast(context, 0, intent, 0x20000000 | PendingIntent.FLAG_IMMUTABLE) != null;
    }

    private static final void scheduleAlarm(Context context, String alarmIntentAction, long triggerAtMillis, long repeatIntervalMillis, boolean replace)
    {
        Context appContext;
        Intent alarmIntent;
        appContext = context.getApplicationContext();
        alarmIntent = new Intent(appContext, AlarmReceiver.class);
        alarmIntent.setAction(alarmIntentAction);
        // 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, so the broadcast can also reach the app
        // while it is in the stopped state.
        alarmIntent.addFlags(32);
        // With replace false, an existing matching alarm keeps its timing. With replace true, it
        // is rescheduled counting from now.
        if (replace || !isAlarmSet(appContext, alarmIntent)) {
            final long elapsedTime = SystemClock.elapsedRealtime();
            final PendingIntent alarmIntentSender
                    = PendingIntent.getBroadcast(appContext, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            // A zero or negative interval schedules nothing.
            if (repeatIntervalMillis > (long) 0) {
                final AlarmManager manager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
                // Cancelling first means the new timing replaces any earlier alarm for the same
                // intent.
                manager.cancel(alarmIntentSender);
                // ELAPSED_REALTIME counts from boot and does not wake the device. For example,
                // elapsed 10,000 plus a trigger of 3,600,000 gives a first fire at 3,610,000.
                manager.setRepeating(
                        AlarmManager.ELAPSED_REALTIME,
                        elapsedTime + triggerAtMillis,
                        repeatIntervalMillis,
                        alarmIntentSender);
            }
        }
    }
}
