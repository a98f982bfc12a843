/*
 * Normalises camera orientations to right angles.
 */
package com.ixnono.magicfilter.utils;

public class Rotation {

    /**
     * Brings an orientation in degrees to 0, 90, 180 or 270; a mirrored (front camera) picture
     * turns the other way.
     */
    public static int fromIntAdapterModelRotation(int orientation, boolean flipHorizontal) {
        // Any int maps into 0..359, then rounds down to a multiple of 90: -90 gives 270 and 100
        // gives 90. Flipping then turns 270 into 90.
        int rotation = ((orientation % 360) + 360) % 360 / 90 * 90;
        return flipHorizontal ? (360 - rotation) % 360 : rotation;
    }
}
