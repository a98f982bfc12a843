package com.rendalia.camera;

import android.app.Application;
import android.content.Context;

import com.evernote.android.job.JobManager;
import com.rendalia.camera.internal.AlarmScheduler;
import com.rendalia.camera.internal.AppLockerManager;
import com.rendalia.camera.internal.HourlyKeepAliveJob;

import com.rendalia.camera.internal.ShopHost;

import dotc.shop.sdk.ShopSdk;

/**
 * The application. It holds the app context for the static accessors, the VIP state and the
 * chosen watermark, and runs the one-time start-up calls of the parts.
 */
public class CameraApp extends Application {

    private static CameraApp instance;

    /** One purchase state: isPremium is read by the poster store, isVip everywhere else. */
    public static boolean isVip;
    public static boolean isPremium;
    public static boolean isGooglePlaySupported;
    public static String vipPrice;
    public static String purchaseToken;

    /** Index of the watermark chosen in MaskActivity; 0 is "none". */
    private int maskIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ShopHost shopHost = new ShopHost(this);
        ShopSdk.setAppInfoCallback(shopHost);
        ShopSdk.setVeraAcquirer(shopHost);
        ShopSdk.onApplicationCreate(this, shopHost);
        AppLockerManager.init(this);
        JobManager.create(this).addJobCreator(tag -> HourlyKeepAliveJob.TAG.equals(tag) ? new HourlyKeepAliveJob() : null);
        AlarmScheduler.scheduleOpenCloseLogo(this);
    }

    public static Context d() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static CameraApp getInstance() {
        return instance;
    }

    public void setMaskIndex(int maskIndex) {
        this.maskIndex = maskIndex;
    }

    public int getPosition() {
        return maskIndex;
    }
}
