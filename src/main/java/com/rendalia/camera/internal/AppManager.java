/*
 * Holds one application-wide Context and lazily creates a TaskManager2 around it. init must run
 * before getInstance, which otherwise returns null. A second init is ignored, so the first context
 * stays. onAppStart initialises AdManager with that context and then starts a background thread.
 */
package com.rendalia.camera.internal;

import android.content.Context;

public class AppManager {
	private static AppManager instance; 
	
	private String TAG="AppManager";
	
	private Context context=null;	
	
	private  TaskManager2 taskManager=null;
	
	
	
	
	private AppManager(Context context){
		this.context=context;
	}
	
	public synchronized static  AppManager getInstance(){
		return instance;
	}
	
	public synchronized static void init(Context context){
		if(instance==null){			
			instance=new AppManager(context);
		}
	}
	
	
	
	public TaskManager2 getTaskManager(){
		if(taskManager==null){
			taskManager=new TaskManager2(context);
		}
		return taskManager;
	}
	
	
	public void onAppStart(){
		AdManager.init(context);
		startBackgroundThread();
	}
	
	private void startBackgroundThread(){
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
		
		
	}
}
