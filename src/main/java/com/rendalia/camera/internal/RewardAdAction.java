package com.rendalia.camera.internal;

import android.content.Context;

import mobi.android.adlibrary.internal.ad.bean.AdNode;
import mobi.android.adlibrary.internal.utils.MyLog;

/**
 * One reward video platform as RewardAdLoader drives it. No platform SDK is bundled with the app,
 * so a platform keeps its settings and requests, but no video ever loads and none is ready.
 */
public abstract class RewardAdAction {

    protected String appId;
    protected RewardAdRequestListener requestListener;

    public void init(Context context, String appId, String[] placementIds) {
        this.appId = appId;
    }

    public void setRequestListener(RewardAdRequestListener listener) {
        this.requestListener = listener;
    }

    public void loadAd(AdNode node, String flowKey) {
        MyLog.d(MyLog.TAG, getClass().getSimpleName() + " no fill for " + flowKey);
    }

    public boolean isAdReady(String flowKey) {
        return false;
    }

    public void showAd(String flowKey) {
    }
}
