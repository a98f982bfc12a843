/*
 * Immutable pair of display name and package name; both are final, set once in the constructor,
 * with no null checks.
 */
package com.rendalia.camera.internal;

/**
 * A running app as the CPU cooler lists it.
 */
public class AppInfo {

    private final String name;
    private final String packageName;

    public AppInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
