/*
 * Fetches videos ahead into the video cache (CacheDirs "video-cache"), one file per URL, so that a
 * player with the cache enabled plays them from the device. Nothing is fetched on a mobile network
 * unless playing there is allowed (PlayerFlags). cancelPreload stops a fetch and drops what it
 * wrote; only a whole file is kept.
 */
package com.solvivo.lib_ijkplayer.player;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.threadpool.ExecutorManager;
import com.solvivo.lib_ijkplayer.util.CacheDirs;
import com.solvivo.lib_ijkplayer.util.NetworkUtil;
import com.solvivo.lib_ijkplayer.util.PlayerFlags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class VideoPreloader {
    private static final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

    public static void preload(Context context, List<String> urls) {
        for (String url : urls) {
            preload(context, url);
        }
    }

    public static void preload(Context context, final String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || tasks.containsKey(url)
                || getCachedFile(context, url) != null
                || (!PlayerFlags.mobileNetworkAllowed && NetworkUtil.getNetworkType(context) == NetworkUtil.NETWORK_CELLULAR)) {
            return;
        }
        final File file = cacheFile(context, url);
        FutureTask<Void> task = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                download(url, file);
                tasks.remove(url);
            }
        }, null);
        tasks.put(url, task);
        ExecutorManager.longTimeExecutor().submit(task);
    }

    public static void cancelPreload(Context context, String url) {
        Future<?> task = url == null ? null : tasks.remove(url);
        if (task != null) {
            task.cancel(true);
        }
    }

    /** The fetched copy of the video, or null while there is none. */
    public static File getCachedFile(Context context, String url) {
        File file = cacheFile(context, url);
        return file.isFile() ? file : null;
    }

    private static File cacheFile(Context context, String url) {
        return new File(CacheDirs.getCacheSubDir(context, "video-cache"), Integer.toHexString(url.hashCode()) + ".video");
    }

    private static void download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                out.write(buffer, 0, read);
            }
            out.close();
            part.renameTo(file);
        } catch (IOException e) {
            // an unfinished fetch leaves no file
        } finally {
            part.delete();
        }
    }
}
