/*
 * Static entry point for the host application. onApplicationCreate stores the Application in
 * AppContext, gives the analytics provider to the ShopSdkCore singleton, and then initializes the
 * core with the current process name. When no name is passed, the name is looked up from the
 * running processes. Each navigation method starts one SDK Activity from the caller's context, and
 * some log an analytics event first. getCategory builds its loader from AppContext, so it depends
 * on onApplicationCreate having run. The callback and acquirer setters only forward to
 * ShopSdkCore.
 */
package dotc.shop.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import dotc.shop.sdk.analytics.Analytics2;
import dotc.shop.sdk.log.Logger2;
import dotc.shop.sdk.config.CategoryConfigLoader;
import dotc.shop.sdk.config.bean.CategoryBean;
import dotc.shop.sdk.util.prefs.SharedPrefs;
import dotc.shop.sdk.integration.vera.VeraAcquirer;
import dotc.shop.sdk.modules.core.manager.SdkModuleManager;
import dotc.shop.sdk.modules.category.StoreListActivity;
import dotc.shop.sdk.modules.draft.AlbumDraftActivity;
import dotc.shop.sdk.modules.order.OrdersListActivity;
import dotc.shop.sdk.modules.style.TemplateStyleListActivity;

import java.util.Iterator;
import java.util.List;

/**
 * <b>功能描述：</b>sdk入口
 */
public class ShopSdk {

    private static final String TAG = ShopSdk.class.getSimpleName();

    public interface AnalyticsProvider {
         void onPageBegin(Object pageId, String preId);

         void onPageEnd(Object pageId);

        void sendEvent(String eventCode, String category, String action, String lable, String p1, String p2);

        void sendCountableEvent(String eventCode, String category, String action, int count);
    }

    /**
     * 方法供用户调用
     */
    public static void logout() {
        SdkModuleManager.logout();
    }

    /**
     * Flag 默认值 -1 ,表示没有获取到，对外不做处理
     */
    private static long getGarbageMemorySize() {
        return -1;
    }

    private static void clearGarbageFile() {

    }

    /**
     * The category argument is not read, so every category opens the same template style list.
     */
    public static void handleCategoryClick(Context context, CategoryBean.Category category) {
        Analytics2.logEvent("Click_Store_Photobook", "");
        Intent intent = new Intent(context, TemplateStyleListActivity.class);
        context.startActivity(intent);
    }

    /**
     * No new-task flag is added to any of these intents, so callers pass an Activity context.
     */
    public static void gotoShopMainPage(Context context) {
        Intent intent = new Intent(context, StoreListActivity.class);
        context.startActivity(intent);
    }

    public static void gotoDraftPage(Context context) {
        Analytics2.logEvent(" Click_Store_Draftbox", "");
        Intent intent = new Intent(context, AlbumDraftActivity.class);
        context.startActivity(intent);
    }

    public static void gotoOrderCenterPage(Context context) {
        Intent intent = new Intent(context, OrdersListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The loader returns the config it chose when it was built: either the stored copy or the
     * default when the stored version is too old.
     */
    public static CategoryBean getCategory() {
        CategoryConfigLoader loader = CategoryConfigLoader.getInstance(AppContext.getContext());
        return loader.getConfig();
    }

    /*----- 对外接口  ------*/
    public static void onApplicationCreate(Application application, ShopSdk.AnalyticsProvider provider) {
        // The looked-up name may be null. ShopSdkCore.initialize treats a null name like the main
        // process.
        onApplicationCreate(application, getProcessName(application), provider);
    }

    public static void onApplicationCreate(Application application, String processName, ShopSdk.AnalyticsProvider provider) {
        // An empty name is only logged. Initialization still goes ahead, and the core treats the
        // name as the main process.
        if (TextUtils.isEmpty(processName)) {
            Logger2.debug(TAG, "the parameter processName is empty");
        }
        // Context and provider are set before initialize, so both are already in place while the
        // core initializes.
        AppContext.setContext(application);
        ShopSdkCore.getInstance().setAnalyticsProvider(provider);
        ShopSdkCore.getInstance().initialize(application, processName);
    }

    public static void onApplicationTerminate() {
        ShopSdkCore.getInstance().onApplicationTerminate();
    }

    public static void onApplicationLowMemory() {
        ShopSdkCore.getInstance().onApplicationLowMemory();
    }

    public static void setAppInfoCallback(AppInfoCallback callback) {
        ShopSdkCore.getInstance().setAppInfoCallback(callback);
    }

    public static void setVeraAcquirer(VeraAcquirer veraAcquirer) {
        ShopSdkCore.getInstance().setVeraAcquirer(veraAcquirer);
    }

    /*---- debug -----*/
    private static void setDebugUid() {
        SharedPrefs.putString("uid", "1");
    }

    /*----- Utils ------*/
    private static String getProcessName(Application application) {
        ActivityManager mActivityManager =
            (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps =
            mActivityManager.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                return proInfo.processName;
            }
        }
        return null;
    }
}
