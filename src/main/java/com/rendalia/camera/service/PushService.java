/*
 * Raises at most one local notification per call of showDuePush: the junk-clean push is tried
 * first, and the CPU-cooler push only if that one was not shown. Each kind has its own last-shown
 * time in preferences, its own interval and texts from the app config, and its own notification
 * id, so one never replaces the other. The notification opens CameraActivity with the chosen text
 * under "noti_msg".
 */
package com.rendalia.camera.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.rendalia.camera.R;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.AppConfigBean;
import com.rendalia.camera.internal.AppContext;
import com.rendalia.camera.internal.PrefUtils;
import com.rendalia.camera.notification.pushnotification.NotificationBean;
import com.rendalia.camera.service.pushservice.GetRunningAppProcessService;

import java.util.List;
import java.util.Random;

/**
 * The local pushes: start() sets GetRunningAppProcessService watching how busy the phone is; a()
 * is its call when the phone runs many tasks, and offers a junk clean, else a CPU cooling, when
 * the config has a text for it and the config's interval (ms) since the last such push is over.
 * A push opens CameraActivity, which opens the offered result page.
 */
public class PushService {

    private static final String CHANNEL = "local_push";

    public static void start() {
        GetRunningAppProcessService.launchService();
    }

    public static void showDuePush() {
        Context context = AppContext.getContext();
        AppConfigBean.LocalPush push = AppConfig.getConfig(context).getLocalPush();
        if (!show(context, "notiJunkClean", "KEY_PUSH_lONG_NORMAL_CLEAN", push.getNormalCleanInterval().getInterval(), push.getNormalCleanDocs(), 1)) {
            show(context, "notiCpuCooler", "KEY_PUSH_lONG_CPU_COOLER", push.getCpuCoolerInterval().getInterval(), push.getCpuCoolerDocs(), 2);
        }
    }

    private static boolean show(Context context, String pushName, String timeKey, long interval,
                                List<AppConfigBean.LocalPush.PushDoc> docs, int id) {
        long now = System.currentTimeMillis();
        // Having no texts, or being too early, returns false so that the caller falls through.
        // Example: with an interval of 3,600,000 and the last push 1,800,000 ms ago, 1,800,000 <
        // 3,600,000 and nothing is shown; a missing time reads as 0, so the first push is due at
        // once.
        if (docs.isEmpty() || now - PrefUtils.getLong(context, timeKey, 0L) < interval) {
            return false;
        }
        // A new Random picks one of the configured texts, each with equal chance.
        AppConfigBean.LocalPush.PushDoc doc = docs.get(new Random().nextInt(docs.size()));
        // Names CameraActivity by its class name. FLAG_ACTIVITY_NEW_TASK is needed because the
        // context here is the app's, not an activity.
        Intent intent = new Intent().setClassName(context, "com.rendalia.camera.activity.filterable.CameraActivity")
                .putExtra("noti_msg", doc.getContent())
                .putExtra("push_data", new NotificationBean(pushName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 on, a notification must have a channel; creating the channel again with the
        // same id on later calls does no harm.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // The push id also serves as the PendingIntent request code, so each kind keeps its own
        // PendingIntent, and FLAG_UPDATE_CURRENT puts in the newest extras.
        manager.notify(id, builder.setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(doc.getTitle())
                .setContentText(doc.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
        // The time is saved only after notify, so if anything throws before this line the push
        // stays due.
        PrefUtils.putLong(context, timeKey, now);
        return true;
    }
}
