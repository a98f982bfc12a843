/*
 * Thin wrappers over ALog, always called with level argument 2. logInfo appends the caller's tag
 * to "spc_", and logDebugAll joins its parts with no separator.
 */
package com.rendalia.camera.internal;

import android.text.TextUtils;

import org.dragonboy.alog.ALog;

/**
 * Debug logging of the store and network code under the tag "spc".
 */
public class SpcLog {
	public static void logDebug(String msg) {
		ALog.d("spc", 2, msg);
	}

	public static void logInfo(String tag, String msg) {
		ALog.i("spc_" + tag, 2, msg);
	}

	public static void logDebugAll(Object... parts) {
		ALog.d("spc", 2, TextUtils.join("", parts));
	}
}
