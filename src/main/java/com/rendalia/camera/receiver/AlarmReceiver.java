/*
 * Logs every broadcast it receives to Analytics2 as an "alarm" event labelled with the intent's
 * action, and does nothing else.
 */
package com.rendalia.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.camera.internal.Analytics2;

/**
 * Receives the repeating alarms AlarmScheduler sets (action
 * com.sticker.vcamera.INTNT_TYPE_OPEN_CLOSE_LOGO every two hours) and records each one.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Analytics2.getInstance().sendEvent("alarm", intent.getAction());
    }
}
