/*
 * An immutable set of values for one card of the cooler's result list.
 */
package com.rendalia.camera.internal;

import dotc.function.cpucool.view.card.model.BaseCardData;

/**
 * A card of the cooler's result list: its kind, background, icons and texts.
 */
public class ResultCardData extends BaseCardData {

    /**
     * cardType and backgroundType are separate fields, so a card's background can come from a
     * different card type than its own.
     */
    private final CardType cardType;
    private final CardType backgroundType;
    /**
     * iconRes and contentIconRes are resource ids, one for the card icon and one for the content
     * area.
     */
    private final int iconRes;
    private final int contentIconRes;
    /**
     * The texts are CharSequence, so they can carry styled spans.
     */
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence buttonText;

    /**
     * All fields are final and set only here; the getters return them unchanged.
     */
    public ResultCardData(CardType cardType, CardType backgroundType, int iconRes, int contentIconRes,
                          CharSequence title, CharSequence content, CharSequence buttonText) {
        this.cardType = cardType;
        this.backgroundType = backgroundType;
        this.iconRes = iconRes;
        this.contentIconRes = contentIconRes;
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
    }

    public CardType getCardType() {
        return cardType;
    }

    public CardType getBackgroundType() {
        return backgroundType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getContentIconRes() {
        return contentIconRes;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getContent() {
        return content;
    }

    public CharSequence getButtonText() {
        return buttonText;
    }
}
