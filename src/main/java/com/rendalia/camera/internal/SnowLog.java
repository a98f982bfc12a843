/*
 * Logs an info message under a tag formed by putting "snow_" in front of the given suffix.
 */
package com.rendalia.camera.internal;

import org.dragonboy.alog.ALog;

public class SnowLog {
	public static void log(String tagSuffix,String msg){
		ALog.i("snow_"+tagSuffix,2,msg);
	}
}
