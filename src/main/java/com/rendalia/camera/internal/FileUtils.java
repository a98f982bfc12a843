/*
 * File helpers that work on paths. delete and sizeOf walk a folder tree depth first, and
 * deleteFile reports success whenever the file is gone afterwards.
 */
package com.rendalia.camera.internal;

import java.io.File;

/**
 * File helpers by path.
 */
public class FileUtils {

	/**
	 * 
	 * @return true, 删除成功, 文件已经不存在
	 */
	public static boolean deleteFile(File file) {
		
		try {
			// True when the file was already absent. Any exception, including one from a null
			// file, gives false.
			return !file.exists() || file.delete();
		} catch (Exception e) {
            return false;
		}
	}

    public static boolean exists(String path) {
        // A null path counts as not existing instead of throwing.
        return path != null && new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with all it holds; true when nothing is left.
     */
    public static boolean delete(String path) {
        File file = new File(path);
        // listFiles is null for a plain file, a missing path or an unreadable folder, so these go
        // straight to deleting the path itself. A child that cannot be deleted leaves the folder
        // non-empty, and the folder's delete then returns false.
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child.getAbsolutePath());
        }
        return deleteFile(file);
    }

    /** The bytes a file, or a folder with all it holds, takes; 0 for what is not there. */
    public static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // A folder holding files of 3 and 5 bytes, plus an empty subfolder, gives 8.
        for (File child : children == null ? new File[0] : children) {
            size += sizeOf(child);
        }
        return size;
    }

    public static void forceMkdir(String path) {
        new File(path).mkdirs();
    }
}
