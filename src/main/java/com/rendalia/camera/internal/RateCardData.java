package com.rendalia.camera.internal;

import com.rendalia.camera.resultpage.data.BaseCardData;

/**
 * Card data for the rate card, holding only its type.
 */
public class RateCardData extends BaseCardData {

    public RateCardData(CardType cardType) {
        super(cardType);
    }
}
