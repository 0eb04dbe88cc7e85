package com.solvivo.lib_common.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * What a screen is told about a video download it started: FileDownloader's listener steps,
 * passed on by the downloader.
 */
public interface DownloadCallback {

    void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void completed(BaseDownloadTask task);

    void error(BaseDownloadTask task, Throwable e);

    void warn(BaseDownloadTask task);
}
