/*
 * Builds a named subdirectory path under the app cache, preferring external storage, and creates
 * the directory if absent.
 */
package com.solvivo.lib_ijkplayer.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirs {

    /**
     * 获得缓存文件目录
     */
    public static String getCacheSubDir(Context context, String subDir) {
        String dirPath;
        // External cache is used only when storage is mounted and getExternalCacheDir is non-null;
        // otherwise the internal cache dir is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null) {
            dirPath = context.getExternalCacheDir().getPath() + File.separator + subDir;
        } else {
            dirPath = context.getCacheDir().getPath() + File.separator + subDir;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            // mkdir creates only the last path level, and the path is returned whether or not that
            // succeeds.
            dirFile.mkdir();
        }
        return dirPath;
    }
}
