/*
 * Runs a started service that, when created, sets a daily repeating wake-up alarm for 8:30:30 that
 * starts this same service. It then polls every half hour, with the first poll one hour after
 * creation. Between 08:00 and 22:59 each poll reads the task count, may show a due push, and
 * reposts itself. Outside those hours it stops the service instead. The handler and pollRunnable
 * fields are set in onCreate and shared with onDestroy, which removes any pending poll so none
 * runs after the service is destroyed.
 */
package com.rendalia.camera.service.pushservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.rendalia.camera.service.PushService;
import com.rendalia.camera.internal.AppContext;
import com.rendalia.camera.internal.TaskCounter;

import java.util.Calendar;
import java.util.Date;

import org.dragonboy.alog.ALog;

public class GetRunningAppProcessService extends Service {
    private static final String logTag = GetRunningAppProcessService.class.getSimpleName();

    private Handler handler;
    private Runnable pollRunnable;

    /**
     * Starts the service through the application context, so any caller can trigger it without
     * holding its own Context.
     */
    public static void launchService(){
        Intent intent = new Intent(AppContext.getContext(), GetRunningAppProcessService.class);
        AppContext.getContext().startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only by being started, either
        // through launchService or by the daily alarm.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ALog.i(logTag,2,"onCreate");
        //设置每天8:30定时启动本服务
        daysStartToTimePushService(AppContext.getContext(),8,30,1180);
        if (handler != null){
            ALog.i(logTag,2,"onCreate--myHandler不为空");
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                ALog.i(logTag,2,"myRunnable----");
                // Only the hour of the current local time matters here; minutes are ignored, so
                // 22:59 still counts as in range.
                long now = System.currentTimeMillis();
                Date date = new Date(now);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int nowHour = calendar.get(Calendar.HOUR_OF_DAY);//获取系统当前小时
                //限制一天内的推送时间
                if (nowHour >= 8 && nowHour < 23) {
                    int taskCount = TaskCounter.getTaskCount(AppContext.getContext());
                    // PushService.showDuePush() is called only when the task count is 5 or more.
                    if (taskCount >= 5) {
                        PushService.showDuePush();
                    }
                    // Reposting itself with 1,800,000 ms (30 minutes) keeps the loop going only
                    // while inside the time window.
                    if (handler != null)handler.postDelayed(this, 60 * 30 * 1000);
                }else {
                    //如果已经在非8-23点的时间点启动service,那么就停止service
                    Intent intent = new Intent(AppContext.getContext(),GetRunningAppProcessService.class);
                    // Stopping the service leads to onDestroy, which clears any queued poll; this
                    // branch also does not repost.
                    AppContext.getContext().stopService(intent);
                }
            }
        };
        // The first poll is delayed 3,600,000 ms, which is one hour after creation.
        handler.postDelayed(pollRunnable, 60 * 60 * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ALog.i(logTag, 2,"onStartCommand------flags:"+flags+"--startId:"+startId);
        // Defers to the base class for the restart mode returned to the system.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ALog.i(logTag,2,"onDestroy");
        if (handler != null && pollRunnable != null){
            // Without this removal the handler would keep calling the runnable after the service
            // is gone.
            handler.removeCallbacks(pollRunnable);
        }
    }

    /**
     * 设置每天固定时间启动GetRunningAppProcessService服务
     */
    public static void daysStartToTimePushService(Context context, int hours, int minutes, int requestCode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hours);
        calendar.set(java.util.Calendar.MINUTE, minutes);
        // Seconds are fixed at 30, so hours=8 and minutes=30 give a target of 08:30:30.000 today.
        calendar.set(java.util.Calendar.SECOND, 30);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        Intent intent = new Intent(context, GetRunningAppProcessService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context,  requestCode,intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long setTimeInMillis = calendar.getTimeInMillis();
        long notTime = System.currentTimeMillis();
        ALog.i(logTag,2, "daysStartToTimePushService-----" +
                "setTimeInMillis:" + setTimeInMillis
                + "---notTime:" + notTime
                + "hours:" + hours
                + "---minutes:" + minutes
                + "---requestCode:" + requestCode);
        //如果当前时间已经超过了设定好的时间，那么需要将时间的天数+1天
        if (notTime > setTimeInMillis){
            ALog.i(logTag,2,"当前时间大于设定时间");
            // For example, a call at 09:00 with 8:30 finds today's 08:30:30 already past, so the
            // first trigger moves to 08:30:30 tomorrow.
            calendar.add(Calendar.DAY_OF_MONTH,1);
            setTimeInMillis = calendar.getTimeInMillis();
        }
        ALog.i(logTag,2, "daysStartToTimePushService-----" +
                "setTimeInMillis:" + setTimeInMillis);
        //设置每天定时启动GetRunningAppProcessService服务
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,setTimeInMillis,24 * 60 * 60 * 1000, pendingIntent);
    }
}
