/*
 * Holds only an enum that says whether a graffiti color is a plain color or a bitmap.
 */
package com.rendalia.camera.beans;

public class GrafftiColorItem {

    public enum GraffitiColorType {
        COLOR,
        BITMAP,
    }
}
