/*
 * Computes MD5 digests of a file or an input stream, and formats a file's digest as hex text.
 */
package com.rendalia.camera.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils
{

    public static String fileMd5Hex(final File file, final boolean lowercase)
            throws NoSuchAlgorithmException, IOException
    {
        return HexUtils.toHexString(fileDigest(file), lowercase);
    }

    public static String fileMd5(final File file) throws
            NoSuchAlgorithmException, IOException
    {
        return fileMd5Hex(file, false);
    }

    public static byte[] streamMd5(final InputStream input) throws
            NoSuchAlgorithmException, IOException
    {
        MessageDigest digester = MessageDigest.getInstance("MD5");
        byte[] bytes = new byte[1024];
        int bytesRead;
        // Reads in 1 KB chunks until read returns -1. A blocking stream does not return 0 for a
        // non-empty buffer, so the loop stops only at end of stream.
        while ((bytesRead = input.read(bytes)) > 0)
        {
            digester.update(bytes, 0, bytesRead);
        }
        // digest returns the 16-byte MD5 hash. The caller's stream is left open.
        return digester.digest();
    }

    public static byte[] fileDigest(final File file) throws
            NoSuchAlgorithmException, IOException
    {
        FileInputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(file);
            return streamMd5(inputStream);
        } finally
        {
            // The stream opened in fileDigest is closed here even when reading throws.
            IoUtil.closeQuietly(inputStream);
        }
    }
}
