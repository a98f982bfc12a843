/*
 * A BaseCardData subclass whose constructor just forwards its CardType to the base.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.resultpage.data.BaseCardData;

public class BoosterCpuCardData extends BaseCardData {

    public BoosterCpuCardData(CardType cardType) {
        super(cardType);
    }
}
