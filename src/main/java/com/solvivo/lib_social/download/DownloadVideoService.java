/*
 * Background service that downloads the video at the "url" extra into
 * Constants.VIDEO_DOWNLOAD_PATH. The file name is the text after the URL's last "/", or the whole
 * string if there is no "/". onStartCommand runs before the intent reaches onHandleIntent, so
 * FileDownloader.setup has already happened when getImpl() is used. On completion it shows a
 * success toast and, 5 seconds later, asks the media scanner to index the saved file. Every other
 * download event is ignored.
 */
package com.solvivo.lib_social.download;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Handler;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_social.R;

import java.io.File;

public class DownloadVideoService extends IntentService {

    private String fileName;
    private String videoUrl;

    public DownloadVideoService() {
        super(DownloadVideoService.class.getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These fields are filled on each start, but onHandleIntent recomputes its own local
        // copies from the intent.
        videoUrl = intent.getStringExtra("url");
        fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        FileDownloader.setup(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String videoUrl = intent.getStringExtra("url");
        String fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        FileDownloader.getImpl()
                .create(videoUrl)
                .setPath(Constants.VIDEO_DOWNLOAD_PATH + fileName)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(final BaseDownloadTask task) {
                        // Only completion is reported to the user. Pending, progress, pause, error
                        // and warn callbacks do nothing.
                        ToastUtils.showCenterToast(getApplication(),getResources().getString(R.string.download_success));
                        final File f = new File(task.getPath());
                        Handler h = new Handler();
                        // The scan is posted with a 5000 ms delay instead of running right away.
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MediaScannerConnection.scanFile(getApplication(), new String[]{f.toString()}, null, null);
                            }
                        }, 5000);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

}
