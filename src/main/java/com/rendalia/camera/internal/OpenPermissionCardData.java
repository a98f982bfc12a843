/*
 * Card data for the permission card; it stores only the card type given.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.resultpage.data.BaseCardData;

public class OpenPermissionCardData extends BaseCardData {

    public OpenPermissionCardData(CardType cardType) {
        super(cardType);
    }
}
