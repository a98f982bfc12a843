/*
 * String checks that accept null: isEmpty treats null as empty, and isSame is false whenever
 * either argument is null.
 */
package com.rendalia.camera.internal;

public class StringUtil2 {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Compares hex digests, so case does not count. */
    public static boolean isSame(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }
}
