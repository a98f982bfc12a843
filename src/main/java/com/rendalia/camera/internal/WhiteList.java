/*
 * Holds a package set that can be replaced. setWhiteList keeps the caller's own set rather than a
 * copy, so later changes to it show here, and names must not be null or contains throws.
 */
package com.rendalia.camera.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * Package names the junk scan leaves alone.
 */
public class WhiteList {

    private static Set<String> packages = new HashSet<>();

    public static void setWhiteList(Set<String> names) {
        packages = names;
    }

    public static boolean contains(String packageName) {
        return packages.contains(packageName);
    }
}
