/*
 * Joins a directory name onto the app's storage root with the platform separator, without
 * normalizing either part.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.Constants;

import java.io.File;

public class PathUtils {

    /**
     * 构建存储文件绝对路径
     */
    public static String buildPath(String dir) {
        return Constants.Paths.storageDir + File.separator
                + dir;
    }
}
