/*
 * Sets up shared state for the scan feature and opens its screen. init has to run before code that
 * reads AppContext or AppConfig2.channel. It does nothing when context is null; otherwise it
 * starts analytics, enables ConfigManager and stores the context, channel and activity class in
 * static fields.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import dotc.suposecurity.activity.SecurityScanActivity;

public class SecurityScanLauncher {
	/**
	 * Stored by init but not used by openSecurityScan, which always starts SecurityScanActivity.
	 */
	public static Class activityClass;

    public static void init(Context context, Class activity, String channel) {
        if (context == null) {
            return;
        }

        Analytics2.init(context, "YOUR_APP_ID", "http://cf.vendor.example" , "http://api.vendor.example");
        ConfigManager.setEnabled(true);
        AppContext.setContext(context);
        AppConfig2.channel = channel;
        activityClass = activity;
    }

    public static void openSecurityScan(Activity context) {
        context.startActivity(new Intent(context, SecurityScanActivity.class));
    }
}
