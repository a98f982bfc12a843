/*
 * Contract for a deferred job keyed by task type. TaskManager2 keeps a task whose execute returns
 * false so it can be run again later.
 */
package com.rendalia.camera.internal;

import android.content.Context;

import com.rendalia.camera.beans.AppEntity;

public interface AppTask {

   AppEntity.TaskType getTaskType();
    /**
	 * 
	 * @return true, 任务成功执行完成;
	 * 			false, 任务没有成功执行完成.
	 */
	boolean execute(Context ctx);
}
