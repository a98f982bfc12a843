/*
 * Decides which packages the security scan skips: this app's own package and any package flagged
 * as a system app.
 */
package com.rendalia.camera.internal;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Packages the security scan leaves out: this app and the system's own apps.
 */
public class PackageFilter {

    private static final PackageFilter instance = new PackageFilter();

    public static PackageFilter getInstance() {
        return instance;
    }

    /**
     * packageName must not be null, since equals is called on it. This app's own package is
     * matched first, without asking the PackageManager.
     */
    public boolean isFiltered(String packageName) {
        if (packageName.equals(AppContext.getContext().getPackageName())) {
            return true;
        }
        try {
            ApplicationInfo info = AppContext.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is not filtered.
            return false;
        }
    }
}
