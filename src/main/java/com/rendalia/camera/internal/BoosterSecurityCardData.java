/*
 * Adds no fields or behaviour; the CardType goes straight to BaseCardData.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.resultpage.data.BaseCardData;

public class BoosterSecurityCardData extends BaseCardData {

    public BoosterSecurityCardData(CardType cardType) {
        super(cardType);
    }
}
