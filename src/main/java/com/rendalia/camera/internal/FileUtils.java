package com.rendalia.camera.internal;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Makes the directory and any missing parents; fails if it cannot be made.
     */
    public static void forceMkdir(String path) throws IOException {
        File dir = new File(path);
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot make directory " + path);
        }
    }
}
