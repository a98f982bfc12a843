/*
 * A task that, once run, hands the context to the task manager so it runs every task it holds.
 */
package com.rendalia.camera.internal;

import android.content.Context;

import com.rendalia.camera.beans.AppEntity;

/** Runs the tasks TaskManager2 kept for want of a network, once a network is there. */
public class NetConnectedTask implements AppTask {

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.NET_CONNETED;
    }

    @Override
    public boolean execute(Context ctx) {
        AppManager.getInstance().getTaskManager().executeAllTasks(ctx);
        // Reports success every time, whatever the held tasks did.
        return true;
    }
}
