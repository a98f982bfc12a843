package com.rendalia.camera;

import android.app.Application;
import android.content.Context;

import com.evernote.android.job.JobManager;
import com.rendalia.camera.internal.AlarmScheduler;
import com.rendalia.camera.internal.AppLockerManager;
import com.rendalia.camera.internal.HourlyKeepAliveJob;

import com.rendalia.camera.internal.ShopHost;

import dotc.shop.sdk.ShopSdk;
import com.rendalia.camera.internal.AppPrefs;
import com.rendalia.camera.internal.DownloadMgr;
import com.rendalia.camera.internal.IabResult;
import com.rendalia.camera.internal.ItemRegistry;
import com.rendalia.camera.internal.Tab;
import com.rendalia.camera.utils.billing.IabException;
import com.rendalia.camera.utils.billing.IabHelper;

import java.util.Collections;

/**
 * The application. It holds the app context for the static accessors, the VIP state and the
 * chosen watermark, and runs the one-time start-up calls of the parts.
 */
public class CameraApp extends Application {

    private static CameraApp instance;

    /** The one purchase state (VIP); every paid-item gate reads it. */
    public static boolean isVip;
    public static boolean isGooglePlaySupported;
    public static String vipPrice;
    public static String purchaseToken;
    public static IabHelper iabHelper;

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
        AppPrefs.getInstance().setContext(this);
        DownloadMgr.getInstance().init(this);
        setUpBilling();
    }

    /** Connects to billing, then restores the VIP state and the VIP price from the inventory. */
    private void setUpBilling() {
        iabHelper = new IabHelper(this);
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                isGooglePlaySupported = result.isSuccess();
                if (!isGooglePlaySupported) {
                    return;
                }
                try {
                    ItemRegistry inventory = iabHelper.queryInventory(Collections.singletonList("vip_1month"));
                    if (inventory.getRecord("vip_1month") != null) {
                        isVip = true;
                        purchaseToken = inventory.getRecord("vip_1month").getToken();
                    }
                    Tab vip = inventory.getTab("vip_1month");
                    if (vip != null) {
                        vipPrice = vip.getPrice();
                        AppPrefs.getInstance().setVipPrice(vipPrice);
                    }
                } catch (IabException e) {
                    e.printStackTrace();
                }
            }
        });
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
