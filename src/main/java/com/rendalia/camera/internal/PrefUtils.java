package com.rendalia.camera.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Both methods use the private "pref_utils" file, so values saved here are the ones read back;
 * the other accessors of that file are PrefUtils2's.
 */
public class PrefUtils extends PrefUtils2 {

	public static boolean saveLong(Context context, String key, long value) {
		final SharedPreferences pref = context.getSharedPreferences("pref_utils",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
		return context.getSharedPreferences("pref_utils", Context.MODE_PRIVATE).getBoolean(key,
				defaultValue);
	}

}
