/*
 * The base type for result-page card data. cardType is public and mutable, so it can change after
 * construction, and getCardType returns its current value.
 */
package com.rendalia.camera.resultpage.data;

/**
 * One card of a result page; its type picks the holder that shows it.
 */
public class BaseCardData {

    public enum CardType {
        NONE, AD, PHOTO, BOOSTER_RATE, BOOSTER_CPU, BOOSTER_SECURITY, BOOSTER_POSTER, BOOSTER_COLLAGE,
        BOOSTER_EDIT, RATE, OPEN_PERMISSION
    }

    public CardType cardType;

    public BaseCardData(CardType cardType) {
        this.cardType = cardType;
    }

    public CardType getCardType() {
        return cardType;
    }
}
