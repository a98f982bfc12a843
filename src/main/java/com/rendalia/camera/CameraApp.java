/*
 * Runs application start-up. It first stores itself for the static context accessors. It then sets
 * up the shop SDK, preferences, app manager, broadcast receivers and the hourly job, and names the
 * result screens of the junk, CPU and security features. Billing starts last; its callback sets
 * the static purchase fields, which BuyVipDialogActivity also writes after a purchase. The
 * watermark index is instance state, reached through getInstance.
 */
package com.rendalia.camera;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rendalia.camera.activity.resultactivity.FunctionResultCpuCoolActivity;
import com.rendalia.camera.activity.resultactivity.FunctionResultJunkCleanActivity;
import com.rendalia.camera.activity.resultactivity.FunctionResultSecurityActivity;
import com.rendalia.camera.internal.CpuCoolHelper;
import com.rendalia.camera.internal.JunkCleanLauncher;
import com.rendalia.camera.internal.SecurityScanLauncher;
import com.evernote.android.job.JobManager;
import com.rendalia.camera.beans.AppEntity;
import com.rendalia.camera.internal.AlarmScheduler;
import com.rendalia.camera.internal.AppConfigTask;
import com.rendalia.camera.internal.AppManager;
import com.rendalia.camera.internal.AppPrefs;
import com.talrabex.analytics.receiver.AnalyticsReceiver;
import com.talrabex.analytics.receiver.AppStatusReceiver;
import com.rendalia.camera.internal.AppLockerManager;
import com.rendalia.camera.internal.HourlyKeepAliveJob;

import com.rendalia.camera.internal.ShopHost;

import dotc.shop.sdk.ShopSdk;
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

    /**
     * Set first in onCreate; the static accessors return null before that.
     */
    private static CameraApp instance;

    /** The one purchase state (VIP); every paid-item gate reads it. */
    public static boolean isVip;
    /**
     * True once billing setup succeeded; the buy dialog refuses to start a purchase while it is
     * false.
     */
    public static boolean isGooglePlaySupported;
    public static String vipPrice;
    public static String purchaseToken;
    /**
     * Created in setUpBilling and shared with the buy dialog, which launches purchases and
     * forwards their results through it.
     */
    public static IabHelper iabHelper;

    /** Index of the watermark chosen in MaskActivity; 0 is "none". */
    private int maskIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        // Done first so that getAppContext, getContext and getInstance are not null during the
        // calls below.
        instance = this;
        ShopHost shopHost = new ShopHost(this);
        ShopSdk.setAppInfoCallback(shopHost);
        ShopSdk.setVeraAcquirer(shopHost);
        ShopSdk.onApplicationCreate(this, shopHost);
        AppPrefs.getInstance().setContext(this);
        AppManager.init(this);
        AppManager.getInstance().onAppStart();
        // the config is fetched when the network is there: at once when it is, else once it comes
        AppManager.getInstance().getTaskManager().addTask(new AppConfigTask());
        // One connectivity filter feeds two receivers. The second runs the tasks waiting for
        // NET_CONNETED, such as the config task added above.
        IntentFilter connectivity = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new AnalyticsReceiver(), connectivity);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppManager.getInstance().getTaskManager().executeTask(context, AppEntity.TaskType.NET_CONNETED);
            }
        }, connectivity);
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of the three actions.
        packages.addDataScheme("package");
        registerReceiver(new AppStatusReceiver(), packages);
        AppLockerManager.init(this);
        // The creator builds only HourlyKeepAliveJob; for any other tag it returns null, which the
        // job library takes as not handled by this creator.
        JobManager.create(this).addJobCreator(tag -> HourlyKeepAliveJob.TAG.equals(tag) ? new HourlyKeepAliveJob() : null);
        AlarmScheduler.scheduleOpenCloseLogo(this);
        // These lines tell the junk, CPU and security features which activity shows their results.
        JunkCleanLauncher.resultActivityClass = FunctionResultJunkCleanActivity.class;
        CpuCoolHelper.resultActivity = FunctionResultCpuCoolActivity.class;
        SecurityScanLauncher.init(this, FunctionResultSecurityActivity.class, "default");
        DownloadMgr.getInstance().init(this);
        // isVip stays false until the billing callback finds the purchase.
        setUpBilling();
    }

    /** Connects to billing, then restores the VIP state and the VIP price from the inventory. */
    private void setUpBilling() {
        iabHelper = new IabHelper(this);
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // On failure the inventory is not queried, so isVip and vipPrice keep their
                // values.
                isGooglePlaySupported = result.isSuccess();
                if (!isGooglePlaySupported) {
                    return;
                }
                try {
                    // Queries only vip_1month. A purchase record for it means it is owned, and
                    // getTab's result carries its price.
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
                    // A failed query is only printed; the purchase state stays as it was.
                    e.printStackTrace();
                }
            }
        });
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

    /**
     * Returns the watermark index set by setMaskIndex.
     */
    public int getPosition() {
        return maskIndex;
    }
}
