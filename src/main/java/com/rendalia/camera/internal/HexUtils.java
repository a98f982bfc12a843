/*
 * Writes each byte as two hex digits. Masking with 0xff turns a negative byte such as -1 into ff
 * instead of a sign-extended value.
 */
package com.rendalia.camera.internal;

public class HexUtils {

    public static String toHexString(byte[] bytes, boolean lowercase) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(lowercase ? "%02x" : "%02X", b & 0xff));
        }
        return sb.toString();
    }
}
