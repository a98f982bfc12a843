/*
 * Adds nothing to BaseCardData; the constructor only passes the CardType up.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.resultpage.data.BaseCardData;

public class BoosterCollageCardData extends BaseCardData {

    public BoosterCollageCardData(CardType cardType) {
        super(cardType);
    }
}
