/*
 * Exposes one mutable static key string through the nested Keys holder class.
 */
package com.rendalia.camera.internal;

public class Constants2 {

	public static class Keys {
	    public static String processTypeKey = "ProcessType";
	}
}
