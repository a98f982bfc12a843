/*
 * Chooses the temperature unit, value conversion and level code from the temperature_is_fahrenheit
 * preference read through PrefUtils. A null Context counts as Celsius. The level helpers compare
 * the given value with fixed cut-offs of 35 and 45 and return one of three integer codes.
 */
package com.rendalia.camera.internal;

import android.content.Context;

public class TemperatureUtils {

	/**
	 * Uses the same raw value in both modes and changes only which code set comes back: 40 gives 8
	 * in Fahrenheit mode and 4 in Celsius mode.
	 */
	public static int getTemperatureLevel(int value, Context context) {
		boolean isF = false;
		if (context != null) {
			isF = PrefUtils.getBooleanPref(context.getApplicationContext(),
					"temperature_is_fahrenheit", false);
		}

		if (isF) {
			return TemperatureUtils.getLevelIcon(value);
		} else {
			return TemperatureUtils.getLevelColor(value);
		}
	}

	public static String getTemperatureUnit(Context context) {
		boolean isF = false;
		if (context != null) {
			isF = PrefUtils.getBooleanPref(context.getApplicationContext(),
					"temperature_is_fahrenheit", false);
		}

		if (isF) {
			return "°F";
		} else {
			return "°C";
		}
	}

	/**
	 * The float result is truncated by the int cast: 37 becomes 98.6 and returns 98.
	 */
	public static int convertTemperature(int value, Context context) {
		boolean isF = false;
		if (context != null) {
			isF = PrefUtils.getBooleanPref(context.getApplicationContext(),
					"temperature_is_fahrenheit", false);
		}

		if (isF) {
			return (int)TemperatureConverter.celsiusToFahrenheit(value);
		} else {
			return value;
		}
	}

	/**
	 * Below 35 returns 7, from 35 up to 44 returns 8, and 45 or more returns 9.
	 */
	public static int getLevelIcon(int level) {
		final int gbc_yellow_level = 35;

		final int gbc_red_level = 45;

		int icon = 7;
		if (level < gbc_yellow_level) {
			icon = 7;
		} else if (level < gbc_red_level) {
			icon = 8;
		} else {
			icon = 9;
		}
		return icon;
	}

	/**
	 * Below 35 returns 3, from 35 up to 44 returns 4, and 45 or more returns 5.
	 */
	public static int getLevelColor(int level) {

		final int gbc_yellow_level = 35;

		final int gbc_red_level = 45;

		int color = 3;
		if (level < gbc_yellow_level) {
			color = 3;
		} else if (level < gbc_red_level) {
			color = 4;
		} else {
			color = 5;
		}
		return color;
	}
}
