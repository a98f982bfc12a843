/*
 * Declares an outer class whose only member is an empty nested Marker class.
 */
package com.rendalia.camera.internal;

public class EmptyHolder {

	public static class Marker {
	}
}
