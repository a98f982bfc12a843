package com.rendalia.camera.internal;

import com.rendalia.camera.resultpage.data.BaseCardData;

/**
 * Card data for a photo card; the card type is always PHOTO.
 */
public class PhotoCardData extends BaseCardData {

    public String photoPath;

    public PhotoCardData(String photoPath) {
        super(CardType.PHOTO);
        this.photoPath = photoPath;
    }
}
