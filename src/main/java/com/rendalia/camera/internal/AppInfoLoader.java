/*
 * Both loaders ask the PackageManager with GET_PERMISSIONS and pass the result to create. create
 * builds the security library's AppInfo, not this package's AppInfo, with label, path, version,
 * permissions, install time and icon.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yellow.security.entity.info.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds the scan's app entry for an installed package or an installer file; null when there
 * is none.
 */
public class AppInfoLoader {

    public static AppInfo loadFromPackage(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // An unknown package gives null instead of an exception. The path is the installed
            // APK's source dir, or null when there is no application info.
            return create(context.getPackageManager(), info, info.applicationInfo != null ? info.applicationInfo.sourceDir : null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static AppInfo loadFromFile(Context context, File file) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_PERMISSIONS);
        if (info == null) {
            return null;
        }
        if (info.applicationInfo != null) {
            // Pointing both source dirs at the archive lets loadLabel and loadIcon in create read
            // its resources.
            info.applicationInfo.sourceDir = file.getAbsolutePath();
            info.applicationInfo.publicSourceDir = file.getAbsolutePath();
        }
        return create(context.getPackageManager(), info, file.getAbsolutePath());
    }

    public static AppInfo create(PackageManager pm, PackageInfo info, String path) {
        String label = info.applicationInfo != null ? String.valueOf(info.applicationInfo.loadLabel(pm)) : info.packageName;
        // Without application info, the label falls back to the package name. Missing permissions
        // become an empty list, and Arrays.asList gives a fixed-size view of the array.
        AppInfo app = new AppInfo(info.packageName, label, path, info.versionName,
                info.requestedPermissions == null ? new ArrayList<String>() : Arrays.asList(info.requestedPermissions),
                info.firstInstallTime);
        if (info.applicationInfo != null) {
            app.setAppIcon(info.applicationInfo.loadIcon(pm));
        }
        return app;
    }
}
