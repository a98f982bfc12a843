/*
 * Lazily created singleton that holds the analytics provider, acquirer and app-info callback
 * supplied by the host, plus the Application from initialize. initialize starts the module manager
 * only for an empty name or one equal to the package name. A process with the ":ss_tool" suffix,
 * and any other process, gets nothing. Each getter returns whatever its setter last stored, or
 * null before that.
 */
package dotc.shop.sdk;

import android.app.Application;
import android.text.TextUtils;

import dotc.shop.sdk.log.Logger2;
import dotc.shop.sdk.integration.vera.VeraAcquirer;
import dotc.shop.sdk.modules.core.manager.SdkModuleManager;

public class ShopSdkCore {
    private final String logTag = getClass().getSimpleName();
    private Application application;

    private ShopSdk.AnalyticsProvider analyticsProvider;
    private VeraAcquirer veraAcquirer;
    private AppInfoCallback appInfoCallback;

    private static ShopSdkCore instance;

    private ShopSdkCore() {
    }

    /**
     * Creates the instance on first use. The null check is repeated inside the lock, so two
     * threads that race past the first check cannot both create one.
     */
    public static ShopSdkCore getInstance() {
        if (instance == null) {
            synchronized (ShopSdkCore.class) {
                if (instance == null) {
                    instance = new ShopSdkCore();
                }
            }
        }
        return instance;
    }

    public void initialize(Application application, String processName) {
        Logger2.debug(logTag, "onApplicationCreate " + processName);
        this.application = application;
        // Example: with package "com.x", the name "com.x" or a null name runs init, while
        // "com.x:ss_tool" reaches the empty branch.
        if (TextUtils.isEmpty(processName) || processName.equals(application.getPackageName())) {
            // Initialize the module manager in the main process
            SdkModuleManager.getInstance(application).init();
        } else if (processName.equals(application.getPackageName() + ":ss_tool")) {
            // Nothing is initialized in the tool process
        }
    }

    public void onApplicationTerminate() {
    }

    public void onApplicationLowMemory() {
    }

    public void setAppInfoCallback(AppInfoCallback appInfoCallback) {
        this.appInfoCallback = appInfoCallback;
    }

    public void setAnalyticsProvider(ShopSdk.AnalyticsProvider provider) {
        this.analyticsProvider = provider;
    }

    public void setVeraAcquirer(VeraAcquirer veraAcquirer) {
        this.veraAcquirer = veraAcquirer;
    }

    public ShopSdk.AnalyticsProvider getAnalyticsProvider() {
        return analyticsProvider;
    }

    public VeraAcquirer getVeraAcquirer() {
        return veraAcquirer;
    }

    public AppInfoCallback getAppInfoCallback() {
        return appInfoCallback;
    }
}
