/*
 * Turns package install, uninstall and replace broadcasts into AppStatusService start requests
 * that carry the package name. Adds and removals are kept only when EXTRA_REPLACING is false, so
 * an app update reaches the service once, through ACTION_PACKAGE_REPLACED, not as a removal plus
 * an add. Each branch takes the package name from the data URI, builds an explicit service intent
 * whose action names the event, and starts the service, printing any failure.
 */
package com.talrabex.analytics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.camera.internal.Logger;
import com.rendalia.camera.internal.LoggerFactory;
import com.talrabex.analytics.service.AppStatusService;

public class AppStatusReceiver extends BroadcastReceiver {
    static final Logger logger = LoggerFactory.getLogger("AppStatusReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = null;
        // 安装完毕
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // Drops the first 8 characters, the "package:" scheme prefix, so "package:a.b" becomes
            // "a.b"; a null data string gives null.
            packageName = (intent.getDataString()!=null?intent.getDataString().substring(8, intent.getDataString().length()):null);
            if (packageName == null) {
                logger.error("onReceive packageName is null");
                return ;
            }
            Intent i = new Intent(context, AppStatusService.class);
            i.setAction("APPLICATION_ADDED");
            i.putExtra("packageName", packageName);
            try {
                // Any Throwable from startService is caught and printed, so a failed start does
                // not crash the receiver.
                context.startService(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // 卸载完毕
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            packageName = (intent.getDataString()!=null?intent.getDataString().substring(8, intent.getDataString().length()):null);
            if (packageName == null) {
                logger.error("onReceive packageName is null");
                return ;
            }
            Intent i = new Intent(context, AppStatusService.class);
            i.setAction("APPLICATION_REMOVED");
            i.putExtra("packageName", packageName);
            try {
                context.startService(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // 替换安装
        if (intent.getAction().equals  (Intent.ACTION_PACKAGE_REPLACED)) {
            packageName = (intent.getDataString()!=null?intent.getDataString().substring(8, intent.getDataString().length()):null);
            if (packageName == null) {
                logger.error("onReceive packageName is null");
                return ;
            }
            Intent i = new Intent(context, AppStatusService.class);
            i.setAction("APPLICATION_REPLACED");
            i.putExtra("packageName", packageName);
            try {
                context.startService(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
