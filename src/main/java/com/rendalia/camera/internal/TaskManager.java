package com.rendalia.camera.internal;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps running on the device besides this one.
 */
public class TaskManager {

    public static List<ActivityManager.RunningAppProcessInfo> getRunningTasks() {
        Context context = AppContext.getContext();
        List<ActivityManager.RunningAppProcessInfo> tasks = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> running =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : running == null
                ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : running) {
            if (!process.processName.startsWith(context.getPackageName())) {
                tasks.add(process);
            }
        }
        return tasks;
    }
}
