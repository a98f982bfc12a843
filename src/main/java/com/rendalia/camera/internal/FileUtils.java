package com.rendalia.camera.internal;

import java.io.File;

/**
 * File helpers by path.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with all it holds; true when nothing is left.
     */
    public static boolean delete(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child.getAbsolutePath());
        }
        return FileUtils2.deleteFile(file);
    }

    public static void forceMkdir(String path) {
        new File(path).mkdirs();
    }
}
