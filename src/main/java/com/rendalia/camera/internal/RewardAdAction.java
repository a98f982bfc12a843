/*
 * The base for one reward video platform; in this form it loads nothing.
 */
package com.rendalia.camera.internal;

import android.content.Context;

import mobi.android.adlibrary.internal.ad.bean.AdNode;
import mobi.android.adlibrary.internal.utils.MyLog;

/**
 * One reward video platform as RewardAdLoader drives it. No platform SDK is bundled with the app,
 * so no video ever loads and none is ready.
 */
public abstract class RewardAdAction {

    /** Would start the platform's SDK with the app's id on it. */
    public void init(Context context, String appId, String[] placementIds) {
    }

    /** No video loads, so no event ever reaches the listener. */
    public void setRequestListener(RewardAdRequestListener listener) {
    }

    /**
     * Only logs the subclass name and the flow key. The listener is never called.
     */
    public void loadAd(AdNode node, String flowKey) {
        MyLog.d(MyLog.TAG, getClass().getSimpleName() + " no fill for " + flowKey);
    }

    /**
     * Always false, so no caller ever reaches a ready ad.
     */
    public boolean isAdReady(String flowKey) {
        return false;
    }

    /**
     * Does nothing.
     */
    public void showAd(String flowKey) {
    }
}
