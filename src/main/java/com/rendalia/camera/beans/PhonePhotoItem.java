/*
 * Holds one device photo's URI string and whether it is selected.
 */
package com.rendalia.camera.beans;

public class PhonePhotoItem {

    public String mPhotouri;
    public boolean mIsSelect;
}
