/*
 * Result-page card of type AD that carries one ad and the slot it belongs to, both fixed at
 * construction.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.resultpage.data.BaseCardData;

import mobi.android.adlibrary.internal.ad.IAd;

public class AdCardData extends BaseCardData {

    public final IAd ad;
    public final String slot;

    public AdCardData(IAd ad, String slot) {
        super(CardType.AD);
        this.ad = ad;
        this.slot = slot;
    }
}
