/*
 * Measures and clears the app's internal cache directory, and also its external cache directory
 * when external storage is mounted. getCacheSize sums the recursive file sizes of both and turns
 * the byte count into a readable string through formatSize. clearCache walks the same two
 * directories and deletes them depth first.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    /**
     * 获取缓存大小,默认是多少g,多少M
     */
    public static String getCacheSize(Context mContext) throws Exception {
        long value1 = getFileSize(mContext.getCacheDir()); // /data/data/包名目录下的/cache
        // The external cache is counted only when the storage state is MEDIA_MOUNTED; otherwise
        // only the internal total is formatted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 获取外置存储卡/sdcard的/Android包名/cache
            long value2 = getFileSize(mContext.getExternalCacheDir());

            return formatSize(value1 + value2);
        } else {
            return formatSize(value1);
        }
    }

    /**
     * 删除缓存文件
     *
     */
    public static void clearCache(Context mContext) {
        // /data/data/包名目录下的/cache
        deleteRecursive(mContext.getCacheDir());

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 获取外置存储卡/sdcard的/Android包名/cache
            CacheUtils.deleteRecursive(mContext.getExternalCacheDir());
        }
    }

    // 通过递归来删除文件
    private static boolean deleteRecursive(File fileOrDirectory) {

        // Children are deleted before the directory itself, since File.delete does not remove a
        // non-empty directory; the first failed child stops the walk and returns false.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory,
                        children[i]));
                if (!success) { // 只要不保证成功，就退出
                    return false;
                }
            }
        }
        // For a plain file this is the only step; for a directory it runs after its children are
        // gone.
        return fileOrDirectory.delete();
    }

    /**
     * 递归获取文件大小
     */
    public static long getFileSize(File file) throws Exception {
        long value = 0;

        try {
            // listFiles returns null for a path that is not a readable directory; the exception
            // that follows is caught below and the sum gathered so far is returned.
            File[] list = file.listFiles();

            for (int i = 0; i < list.length; i++) {
                if (list[i].isDirectory()) {
                    value = value + getFileSize(list[i]);
                } else {
                    // Only file lengths are added; directory entries add nothing themselves.
                    value = value + list[i].length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Divides by 1024 at each step and uses the first unit whose value is under 1, rounding half
     * up to two decimals. For example, 1536 bytes gives kiloByte 1.5, which is under 1024 KB, so
     * the result is "1.50KB". Below 1024 bytes the raw double is printed with no unit, so 512
     * gives "512.0".
     */
    public static String formatSize(double size) {
        String mSize = "";
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // 不足1KB时直接返回字节数
            mSize = "" + size;
        } else {
            double megaByte = kiloByte / 1024;
            if (megaByte < 1) {
                // Going through Double.toString gives the BigDecimal the short decimal form of the
                // double instead of its full binary expansion before rounding.
                mSize = new BigDecimal(Double.toString(kiloByte)).setScale(2,
                        BigDecimal.ROUND_HALF_UP).toPlainString()
                        + "KB";
            } else {
                double gigaByte = megaByte / 1024;
                if (gigaByte < 1) {
                    mSize = new BigDecimal(Double.toString(megaByte)).setScale(2,
                            BigDecimal.ROUND_HALF_UP).toPlainString()
                            + "MB";
                } else {
                    double teraByte = gigaByte / 1024;
                    if (teraByte < 1) {
                        mSize = new BigDecimal(Double.toString(gigaByte)).setScale(
                                2, BigDecimal.ROUND_HALF_UP).toPlainString()
                                + "GB";
                    } else {
                        // Anything at or above 1024 GB is shown in TB; this branch builds the
                        // BigDecimal straight from the double.
                        mSize = new BigDecimal(teraByte).setScale(2,
                                BigDecimal.ROUND_HALF_UP).toPlainString()
                                + "TB";
                    }
                }
            }
        }

        return mSize;
    }
}
