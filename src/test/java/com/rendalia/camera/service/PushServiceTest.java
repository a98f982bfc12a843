/*
 * Checks that two calls to PushService.showDuePush in a row, with only a clean interval and the
 * clean and cooler texts configured, post the junk clean push as notification 1 and the cpu cooler
 * push as notification 2. Each notification's content intent carries its text under "noti_msg" and
 * a NotificationBean under "push_data". The bean's push name tells which push it is.
 */
package com.rendalia.camera.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.notification.pushnotification.NotificationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Test
    public void busyPhoneGetsTheCleanPushThenTheCoolerPushWithinTheInterval() {
        Application app = RuntimeEnvironment.getApplication();
        // These are the only local push entries, so the texts and push names asserted below can
        // come only from them.
        AppConfig.update(app, "{\"localPush\":{"
                + "\"normalCleanInterval\":{\"interval\":3600000},\"normalCleanDoc\":[{\"title\":\"Junk\",\"content\":\"Clean now\"}],"
                + "\"cpuCoolerDoc\":[{\"title\":\"Hot\",\"content\":\"Cool down\"}]}}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The second call falls inside the configured interval, so it yields the cooler push as
        // notification 2 instead of repeating the clean push.
        PushService.showDuePush();
        PushService.showDuePush();

        Notification clean = shadowOf(manager).getNotification(1);
        Intent click = shadowOf(clean.contentIntent).getSavedIntent();
        assertEquals("Clean now", click.getStringExtra("noti_msg"));
        assertEquals("notiJunkClean", ((NotificationBean) click.getSerializableExtra("push_data")).getPushName());
        Intent cooler = shadowOf(shadowOf(manager).getNotification(2).contentIntent).getSavedIntent();
        assertEquals("notiCpuCooler", ((NotificationBean) cooler.getSerializableExtra("push_data")).getPushName());
    }
}
