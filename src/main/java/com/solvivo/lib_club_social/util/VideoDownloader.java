/*
 * Starts one FileDownloader task for a URL and forwards each listener event unchanged to the
 * DownloadCallback given at construction. The task id returned by start is kept so that pause can
 * stop the same task.
 */
package com.solvivo.lib_club_social.util;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.listener.DownloadCallback;

/**
 * Downloads a video with FileDownloader into {@link Constants#VIDEO_DOWNLOAD_PATH} under its file
 * name, and tells the callback each step.
 */
public class VideoDownloader {

    private final String url;
    private final DownloadCallback callback;
    /**
     * Zero until start2 runs.
     */
    private int taskId;

    public VideoDownloader(String url, DownloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void start2() {
        taskId = FileDownloader.getImpl()
                .create(url)
                .setPath(Constants.VIDEO_DOWNLOAD_PATH + url.substring(url.lastIndexOf("/") + 1))
                .setCallbackProgressTimes(20)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        callback.completed(task);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        callback.error(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        callback.warn(task);
                    }
                })
                .start();
    }

    public void pause() {
        // Uses the id saved by start2; if called before it, the id is 0.
        FileDownloader.getImpl().pause(taskId);
    }
}
