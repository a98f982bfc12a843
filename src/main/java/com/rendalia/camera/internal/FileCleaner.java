/*
 * Deletes files from a directory until at most maxFiles remain. Files go in the order the
 * comparator sorts them, so the comparator decides which are removed first.
 */
package com.rendalia.camera.internal;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

final class FileCleaner {
    private static final FilenameFilter ACCEPT_ALL = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            return true;
        }
    };

    static int trimFiles(File directory, int maxFiles, Comparator<File> comparator) {
        return trimFiles(directory, ACCEPT_ALL, maxFiles, comparator);
    }

    static int trimFiles(File directory, FilenameFilter filter, int maxFiles, Comparator<File> comparator) {
        int fileCount = 0;
        // listFiles returns null when the path is not a readable directory. The method then
        // returns 0.
        File[] files = directory.listFiles(filter);
        if (files != null) {
            fileCount = files.length;
            Arrays.sort(files, comparator);
            for (File file : files) {
                if (fileCount <= maxFiles) {
                    break;
                }
                // The count drops even when delete fails. For example, 7 files with maxFiles 5
                // deletes the first two in sorted order and returns 5.
                file.delete();
                fileCount--;
            }
        }
        return fileCount;
    }
}
