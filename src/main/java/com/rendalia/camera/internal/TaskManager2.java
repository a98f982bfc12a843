/*
 * Holds at most one pending AppTask per task type, ordered by type, and runs them. executeTask
 * takes the pending task for a type, or creates a new one for APP_CONFIG or NET_CONNETED. It then
 * runs the task and keeps it for later if execute returns false. executeAllTasks runs every
 * pending task when a network is connected, then clears them all regardless of their results.
 */
package com.rendalia.camera.internal;

import android.content.Context;

import com.rendalia.camera.beans.AppEntity;

import java.util.Collection;
import java.util.TreeMap;

public class TaskManager2 {
	
	Context context=null;
	
	private TreeMap<AppEntity.TaskType, AppTask> tasks=new TreeMap<AppEntity.TaskType, AppTask>();
	public TaskManager2(Context context){
		this.context=context;
	}
	
	public void addTask(AppTask task) {
	    // NET_CONNETED tasks are not stored, so a failed one is dropped rather than retried.
	    // Adding a task of a type already stored replaces the earlier one.
	    if(task != null && task.getTaskType() != AppEntity.TaskType.NET_CONNETED) {
	        tasks.put(task.getTaskType(), task);
        }
	}
	
	public void removeTask(AppTask task) {
		if(task != null) {
			tasks.remove(task.getTaskType());
		}
	}
	
	/*
	 * 网络可用时执行所有缓存的任务，然后清空队列
	 */
	public void executeAllTasks(Context ctx) {
		if(HttpHelper.isNetworkAvailable(ctx)){
			Collection<AppTask> allTasks=tasks.values();
			// Return values are ignored here, and the clear that follows removes failed tasks too.
			for(AppTask task:allTasks){
				task.execute(ctx);
			}
			tasks.clear();
		}
	}
	
	public AppTask pollTask(AppEntity.TaskType taskType){
		AppTask task=tasks.get(taskType);
		if(task!=null){
			tasks.remove(taskType);
		}
		return task;
	}
	
	public void executeTask(Context ctx,AppEntity.TaskType taskType){
		AppTask task= pollTask(taskType);
		if(task==null){
			switch(taskType){
			case APP_CONFIG:
				task=new AppConfigTask();
				break;
			case NET_CONNETED:
				task = new NetConnectedTask();
				break;
			default:
				break;			
			}
		}
		if(task==null){
			return;
		}
		if(!task.execute(ctx)){//添加到待执行任务
			addTask(task);
		}else{
			removeTask(task);
		}
	}
	

}
