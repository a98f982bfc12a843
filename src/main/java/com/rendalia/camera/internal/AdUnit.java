/*
 * Empty class with no members beyond the implicit default constructor.
 */
package com.rendalia.camera.internal;

public class AdUnit {
}
