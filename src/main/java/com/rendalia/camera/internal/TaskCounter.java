package com.rendalia.camera.internal;

import android.content.Context;

/**
 * a helper counts running tasks.
 *
 */

public class TaskCounter {

    /**
     * 获取当前运行任务的数量
     */
    public static int getTaskCount(Context context) {
        // The count is taken from TaskManager's running-task list at the moment of the call.
        return TaskManager.getRunningTasks().size();
    }
}
