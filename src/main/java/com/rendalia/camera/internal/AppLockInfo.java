/*
 * Carries a package name that AppLockerManager hands to the dialog and its listeners. The no-arg
 * constructor leaves it null.
 */
package com.rendalia.camera.internal;

public class AppLockInfo {
    public String packageName;

    public String getPackageName() {
        return this.packageName;
    }

    public AppLockInfo(String packageName) {
        this.packageName = packageName;
    }

    public AppLockInfo() {
    }
}
