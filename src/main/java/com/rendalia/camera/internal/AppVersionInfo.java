/*
 * Lazy singleton whose version name is read once from the PackageManager, while the channel is
 * read from AppConfig2 on every call.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed app's version name and its distribution channel. */
public class AppVersionInfo {

    private static AppVersionInfo instance;

    private String version;

    /**
     * Only the context of the first getInstance call is used, and a failed lookup leaves the
     * version as an empty string.
     */
    private AppVersionInfo(Context context) {
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
    }

    public static synchronized AppVersionInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppVersionInfo(context);
        }
        return instance;
    }

    public String getVersion() {
        return version;
    }

    /** The channel SecurityScanLauncher.init was given. */
    public String getChannel() {
        return AppConfig2.channel;
    }
}
