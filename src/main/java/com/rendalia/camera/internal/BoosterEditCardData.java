/*
 * Adds no fields or behaviour; the CardType goes straight to BaseCardData.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.resultpage.data.BaseCardData;

public class BoosterEditCardData extends BaseCardData {

    public BoosterEditCardData(CardType cardType) {
        super(cardType);
    }
}
