/*
 * Reads the running processes from ActivityManager through AppContext's context.
 * getRunningAppProcesses can return null, which becomes an immutable empty list so that callers
 * can iterate without a check.
 */
package com.rendalia.camera.internal;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Collections;
import java.util.List;

/** The processes running on the phone, as far as the app may see them. */
public class TaskManager {

    public static List<ActivityManager.RunningAppProcessInfo> getRunningTasks() {
        ActivityManager manager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        return processes == null ? Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : processes;
    }
}
