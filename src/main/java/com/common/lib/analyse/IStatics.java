/*
 * Contract for an analytics backend: exposing a session id and channel, hooking activity starts,
 * and logging plain, parameterised or sampled events, with SampleType passed to the sampled
 * variant.
 */
package com.common.lib.analyse;

import android.app.Activity;

import java.util.Map;

public interface IStatics {
	public static enum SampleType {
		NOSAMPLE, HASH
	}

	String getSessionId();

	void onActivityStart(Activity activity);

	void logSampledEvent(SampleType type, String category, String action,
			String label, String key, String defaultValue, String sampleValue);

	void logEvent(String category, String action, String label);

	void logEventWithParams(String category, String action,
			Map<String, String> parms, String label);

	String getChannel();
}
