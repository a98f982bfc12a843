/*
 * Treats null, the empty string and the literal text "null" as blank. Whitespace-only strings are
 * not blank.
 */
package com.rendalia.camera.internal;

public class StringUtils2 {


    private static String alphabet = "abcdefghijklmnopqrstuvwxyz";

    public static boolean isBlank(String str) {
        return str == null || str.length() == 0 || str.equals("null");
    }
}
