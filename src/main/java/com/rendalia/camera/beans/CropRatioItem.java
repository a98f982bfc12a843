/*
 * Plain holder for one crop ratio option: ratio label, int src and selection flag.
 */
package com.rendalia.camera.beans;

public class CropRatioItem {
    public String ratio;
    public int src;
    public boolean isSelected;
}
