/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. Sizes are summed recursively over plain files and turned into text
 * by formatSize with two decimals. Clearing deletes each tree children-first and then removes the
 * directory itself.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具类
 */
public class CacheUtils {

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) {
        long fileSize = 0;
        try {
            File cacheDir = context.getCacheDir();
            fileSize += getFolderSize(cacheDir);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File externalCacheDir = context.getExternalCacheDir();
                fileSize += getFolderSize(externalCacheDir);
            }
        } catch (Exception e) {
            // A failure is only logged, and whatever was summed before it is still formatted.
            e.printStackTrace();
        }
        return formatSize(fileSize);
    }

    /**
     * 清理缓存
     */
    public static void clearCache(Context context) {
        File cacheDir = context.getCacheDir();

        if (cacheDir != null) {
            deleteDir(cacheDir);
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                deleteDir(externalCacheDir);
            }
        }
    }

    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Children are deleted first because File.delete fails on a non-empty directory.
                // The first failure stops the walk and returns false, leaving the remaining
                // entries in place.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Also runs for plain files, and removes the top directory itself once it is empty.
        return dir.delete();
    }

    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a path that is not a readable directory. The loop then
            // throws, and the catch below returns the size gathered so far.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Divides by 1024 at each step and uses the first unit whose value is below 1024, rounding
     * half-up to two places. For example, 1536 bytes gives 1.5 kilobytes and so "1.50KB", while
     * anything under 1024 bytes gives "0K".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0" + "K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Here the double goes into BigDecimal directly instead of through Double.toString, so its
        // exact binary value is what gets rounded.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
