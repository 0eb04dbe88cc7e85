package com.solvivo.lib_apidata.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Reads a text file from the app's assets (UTF-8); null if it is missing or unreadable.
     */
    public static String readJsonFormAssets(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            return baos.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFileOrDirectory(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectory(child);
            }
        }
        file.delete();
    }

    /**
     * True when the shared storage is mounted for reading and writing.
     */
    public static boolean isSdCardAvailable() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /**
     * Makes the directory (and its parents) if it is not there yet.
     */
    public static void createFile(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Makes the directory if needed and returns its path.
     */
    public static String createDir(String path) {
        createFile(new File(path));
        return path;
    }

    /**
     * The app's own files directory on external storage (internal when there is none).
     */
    public static String createRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return createDir(dir.getPath());
    }

    /**
     * The file at the path, or null when there is no such file.
     */
    public static File getFile(String path) {
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * The file's MD5 as lower-case hex, or "" when it cannot be read.
     */
    public static String getFileMD5(File file) {
        try {
            return MD5Util.getMD5(file);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Whether the downloaded APK has the MD5 the server announced.
     */
    public static boolean apkVerifyWithMD5(File apk, String md5) {
        try {
            return apk.isFile() && md5 != null && MD5Util.md5CheckSum(apk, md5.toLowerCase());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies a file; an existing target is replaced only when overwrite is set.
     */
    public static void copyFile(String source, String target, boolean overwrite) throws IOException {
        File out = new File(target);
        if (out.exists() && !overwrite) {
            return;
        }
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        InputStream in = new FileInputStream(source);
        OutputStream os;
        try {
            os = new FileOutputStream(out);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } finally {
            in.close();
            os.close();
        }
    }
}
