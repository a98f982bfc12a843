/*
 * A BaseCardData subclass whose constructor just forwards its CardType to the base.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.resultpage.data.BaseCardData;

public class BoosterRateCardData extends BaseCardData {

    public BoosterRateCardData(CardType cardType) {
        super(cardType);
    }
}
