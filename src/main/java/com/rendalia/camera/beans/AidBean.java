/*
 * Serializable holder for one IAd from the ad library, set and read through accessors.
 */
package com.rendalia.camera.beans;

import java.io.Serializable;

import mobi.android.adlibrary.internal.ad.IAd;

public class AidBean implements Serializable {
    private IAd aid;

    public IAd getAid() {
        return aid;
    }

    public void setAid(IAd aid) {
        this.aid = aid;
    }
}
