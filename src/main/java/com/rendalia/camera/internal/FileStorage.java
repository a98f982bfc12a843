/*
 * Unpacks a zip entry by entry into a folder named after it, creating folders as needed and
 * overwriting files of the same name. An IOException is printed and ends the unpacking, so a
 * failed run can leave some files already written.
 */
package com.rendalia.camera.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Puts a downloaded store zip in place: unpacks it into targetDir/<zip name without .zip>/.
 * The zip itself stays where it is, since the "downloaded?" checks hash it.
 */
public class FileStorage {

    public static void moveTo(String zipPath, String targetDir) {
        String name = new File(zipPath).getName();
        // Strips a trailing ".zip": "/dl/2001.zip" with targetDir "/data/st" gives
        // "/data/st/2001". A name without that ending is used whole.
        File dir = new File(targetDir, name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name);
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Entries whose canonical path falls outside dir, such as "../x.png", are skipped.
                // The added separator also keeps a sibling such as "2001b" from passing as inside
                // "2001".
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A zip may list a file before its folder entry, or without one, so the parent
                // folders are made here.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                int n;
                // read returns -1 at the end of the current entry, not of the whole zip, so this
                // loop copies one entry.
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(in);
        }
    }
}
