/*
 * Computes 9 × C / 5 + 32 in float arithmetic, so 35 gives 95.0 and 37 gives 98.6.
 */
package com.rendalia.camera.internal;

public class TemperatureConverter {

	public static float celsiusToFahrenheit(float temperatureInCelsius) {
		return ((9 *temperatureInCelsius) / 5) + 32;
	}

}
