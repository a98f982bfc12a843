/*
 * Forwards two kinds of broadcast to AnalyticsService. A connectivity change is passed on only
 * when an active network is connected. A Play Store install referrer is passed on only when its
 * referrer extra is non-empty, and it is first wrapped in a DeviceInfo. Other actions and a null
 * intent do nothing. Exceptions from either path are logged rather than thrown, and the elapsed
 * time is logged for every non-null intent.
 */
package com.talrabex.analytics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.rendalia.camera.internal.DeviceInfo;
import com.rendalia.camera.internal.Logger;
import com.rendalia.camera.internal.LoggerFactory;
import com.talrabex.analytics.service.AnalyticsService;

public class AnalyticsReceiver extends BroadcastReceiver {

    static final Logger logger = LoggerFactory.getLogger("AnalyticsReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("onReceive intent:" + intent);
        // Start time for the duration that the finally block logs.
        long start = System.currentTimeMillis();
        if(intent != null){
            String action = intent.getAction();
            try {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    //网络连接状态改变
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if(ni != null && ni.isConnected()){
                        //仅在有网情况下通知服务
                        AnalyticsService.onNetworkConnected(context);
                    }
                    // A return inside try still runs finally, so the duration is logged on this
                    // path too.
                    return;
                }
                if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
                    //playstore的安装信息
                    String referrer = intent.getStringExtra("referrer");
                    // A null or empty referrer is dropped without notifying the service.
                    if(!TextUtils.isEmpty(referrer)){
                        DeviceInfo info = new DeviceInfo();
                        info.setReferrer(referrer);//填充参数
                        AnalyticsService.onReferrerReceived(context, info);
                    }
                    return;
                }
            } catch (Exception ex) {
                logger.error("onReceive", ex);
            }finally {
                logger.debug("onReceive used:" + (System.currentTimeMillis() - start) + "ms");
            }
        }
    }
}
