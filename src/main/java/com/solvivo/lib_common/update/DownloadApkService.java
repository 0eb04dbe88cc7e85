/*
 * Downloads an update APK in the background, shows its progress in a notification, checks the file
 * against an MD5 digest and then starts the system installer. startDownload packs the parameters
 * into an intent. onStartCommand reads them into fields and calls initDownload, which sets the
 * target path and either marks the file as already present or clears the download folder and posts
 * a progress notification. onHandleIntent then reports the existing file or starts the
 * asynchronous download. The download listener feeds updateProgress and posts result codes to
 * UpdateHandler, which verifies the file, reports a status through sendUpgradeStatus and installs.
 */
package com.solvivo.lib_common.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadApkService extends IntentService {
    /**
     * Subfolder of the external cache directory. The whole folder is deleted whenever a download
     * fails or a cached file does not match the expected digest.
     */
    public final static String DOWNLOAD_DIR_NAME = "downloads" + File.separator;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private String apkUrl;
    private String apkPath;
    private String saveDir;
    private String apkFileName;
    private String apkMd5;
    private String upgradeId;
    /**
     * Set by initDownload when the file at apkPath already matches apkMd5, so onHandleIntent skips
     * the download.
     */
    private boolean apkDownloaded;
    private RemoteViews progressView;
    Intent notifyIntent = null;
    PendingIntent pendingIntent = null;
    /**
     * Built when the service object is constructed, so it is bound to that thread's looper,
     * normally the main thread. Download callbacks post codes to it: 0 for finished, 1 for failed,
     * 2 for already downloaded.
     */
    UpdateHandler handler = new UpdateHandler(this);
    private Context appContext;

    public DownloadApkService() {
        super("com.all.common.update.DownloadApkService");
    }

    /**
     * The extra keys written here must match the keys read in onStartCommand. fileName is passed
     * without an extension, because onStartCommand appends ".apk".
     */
    public static void startDownload(Context context, String url, String upgradeId, String apkMd5,
                                     String fileName) {
        Intent intent = new Intent(context, DownloadApkService.class);
        intent.putExtra("url", url);
        intent.putExtra("upgrade_id", upgradeId);
        intent.putExtra("apk_name", fileName);
        intent.putExtra("MD5", apkMd5);

        context.startService(intent);
    }

    /**
     * Runs on the main thread before IntentService queues the intent for onHandleIntent, so the
     * fields set here are ready when the worker thread reads them. A later start overwrites all of
     * them.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appContext = this;
        apkUrl = intent.getStringExtra("url");
        upgradeId = intent.getStringExtra("upgrade_id");
        // Only the last path segment is kept. For example, "app-1.2" becomes "app-1.2.apk", and
        // any directory part in the extra is dropped.
        apkFileName = new File(intent.getStringExtra("apk_name") + ".apk").getName();
        apkMd5 = intent.getStringExtra("MD5");
        // Sets up the download library with a context before download() calls getImpl().
        FileDownloader.setup(appContext);
        initDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs on the IntentService worker thread, after onStartCommand has filled the fields and
     * called initDownload.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("JP", "begin onHandleIntent() in " + this);
        Message msg = handler.obtainMessage();
        msg.what = 0;
        if (apkDownloaded) {
            msg.what = 2;
            handler.sendMessage(msg);
        } else {
            try {
                ToastUtils.showBottomToast(appContext, getString(R.string.downloading));
                // download() only starts an asynchronous task, so this catch sees only errors
                // thrown while starting it. Failures reported later arrive in the listener's
                // error().
                download(apkUrl, apkPath);
            } catch (Exception e) {
                // Takes the same failure path as the listener's error(): delete the download
                // folder, then post code 1.
                msg.what = 1;
                FileUtils.deleteFileOrDirectory(new File(this.saveDir));
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Works out apkPath under the external cache directory and decides whether a download is
     * needed. If the directory path cannot be read, the method returns early and leaves saveDir
     * and apkPath unset.
     */
    private void initDownload() {
        apkDownloaded = false;
        if ((appContext.getExternalCacheDir() == null)) {
            FileUtils.createFile(appContext.getExternalCacheDir());
        }
        String dir;
        try {
            dir = appContext.getExternalCacheDir()
                    .getAbsolutePath();
        } catch (Exception e) {
            Log.e("DownloadApkService", "external cache dir not exist");
            return;
        }
        saveDir = dir + File.separator + DOWNLOAD_DIR_NAME;
        apkPath = saveDir + File.separator + apkFileName;
        // A file from an earlier run that still matches the digest is reused. Otherwise the whole
        // folder is cleared so the download starts from nothing.
        if (FileUtils.apkVerifyWithMD5(new File(apkPath), apkMd5)) {
            apkDownloaded = true;
        } else {
            FileUtils.deleteFileOrDirectory(new File(saveDir));
            notificationManager = (NotificationManager) appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26. The channel id Constants.APP_NAME must
            // match the id given to the builder below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(
                        Constants.APP_NAME,
                        Constants.APP_NAME,
                        NotificationManager.IMPORTANCE_HIGH
                );
                notificationManager.createNotificationChannel(mChannel);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = new Notification.Builder(appContext, Constants.APP_NAME)
                        .setSmallIcon(R.mipmap.ic_push)
                        .setTicker("Downloading...")
                        .setWhen(System.currentTimeMillis())
                        .build();
            } else {
                notification = new Notification(R.mipmap.ic_push,
                        "Downloading...", System.currentTimeMillis());
            }
            // The notification is removed automatically when the user taps it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // 设置通知栏显示内容
            notifyIntent = new Intent();
            // Wraps an intent with no target and attaches it as the content intent.
            pendingIntent = PendingIntent.getActivity(appContext, 0,
                    notifyIntent, 0);
            notification.contentIntent = pendingIntent;

            // The custom layout starts at 0 of 100. The layout resource id also serves as the
            // notification id, which updateProgress and UpdateHandler reuse to replace or cancel
            // this notification.
            progressView = new RemoteViews(getPackageName(),
                    R.layout.layout_notification_update);
            progressView.setProgressBar(R.id.progress, 100, 0, false);
            progressView.setTextViewText(R.id.tv_progress, "0%");
            notification.contentView = progressView;
            notificationManager.notify(R.layout.layout_notification_update,
                    notification);

        }
    }

    /**
     * Needs the progressView and notificationManager created in initDownload. It rewrites the
     * label, percentage and bar, then reposts under the same id. A total of 0 or less means the
     * size is unknown: the label reads Downloading, the percentage is empty and the bar is
     * indeterminate. Callers pass (100,100) to show completion and (101,100) to force the failed
     * label, because current > total selects it. Example: 250 of 1000 gives "Downloading", "25%"
     * and a bar at 250 of 1000.
     */
    private void updateProgress(long current, long total) {
        if (total <= 0) {
            progressView.setTextViewText(R.id.tv_txt, "Downloading");
        } else if (current == total) {
            progressView.setTextViewText(R.id.tv_txt, "Download complete");
        } else if (current > total) {
            progressView.setTextViewText(R.id.tv_txt, "Download failed");
        } else {
            progressView.setTextViewText(R.id.tv_txt, "Downloading");
        }
        // The multiplication happens in long before the division. For example, 999*100/1000 gives
        // "99%".
        progressView.setTextViewText(R.id.tv_progress, total > 0 ? (current * 100 / total) + "%" : "");
        // The bar uses raw byte counts as its max and progress, cast back to int.
        progressView.setProgressBar(R.id.progress, (int) total, (int) current, total <= 0);
        notification.contentView = progressView;
        notificationManager.notify(R.layout.layout_notification_update,
                notification);
    }

    /**
     * Starts the transfer and returns at once. The listener callbacks, not this method, report the
     * outcome.
     */
    private void download(String url, String path) throws Exception {
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The library reports sizes as ints, and they are widened to long here.
                        updateProgress(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Posts code 0 only. The digest is checked later in the handler.
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        // Removes the partial file together with its folder before posting code 1.
                        FileUtils.deleteFileOrDirectory(new File(saveDir));
                        handler.sendMessage(msg);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Holds the service through a weak reference, so messages still waiting in the queue do not
     * keep the service object reachable.
     */
    private static class UpdateHandler extends Handler {
        WeakReference<DownloadApkService> serviceRef;

        UpdateHandler(DownloadApkService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadApkService service = serviceRef.get();
            switch (msg.what) {
                // If verification passes: report status 2, start the installer, show 100%, then
                // remove the notification. If it fails: report 4 and leave the notification
                // showing the failed label.
                case 0:
                    // check md5 when download completely
                    File apkFile = new File(service.apkPath);
                    if (FileUtils.apkVerifyWithMD5(apkFile, service.apkMd5)) {
                        sendUpgradeStatus(service.upgradeId, "2", service.appContext);
                        installApk(service.appContext, new File(service.apkPath));

                        service.updateProgress(100, 100);
                        service.notificationManager.cancel(R.layout.layout_notification_update);
                    } else { //md5 verify failed
                        sendUpgradeStatus(service.upgradeId, "4", service.appContext);
                        service.updateProgress(101, 100);
                    }
                    break;
                // A failed download reports status 3 and switches the notification to the failed
                // label.
                case 1:
                    // download failed
                    sendUpgradeStatus(service.upgradeId, "3", service.appContext);
                    service.updateProgress(101, 100);
                    break;
                // Reuses a file that was already verified: report status 1 and install. No
                // notification was created on this path, so updateProgress is not called.
                case 2:
                    // apk already downloaded
                    sendUpgradeStatus(service.upgradeId, "1", service.appContext);
                    installApk(service.appContext, new File(service.apkPath));
                    break;
                default:
                    break;
            }

        }
    }

    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, Constants.APP_FILEPROVIDER, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * notify server of the upgrade status and remember the upgrade id once it succeeds
     *
     * @param upgradeId upgrade id
     * @param status    status code
     */
    public static void sendUpgradeStatus(String upgradeId, String status, Context context) {
        // The key download_feedback holds only the id from the last successful report. Failures
        // are dropped and nothing retries them.
        ApiClient.getService(context)
                .updateSysFeedback(upgradeId, status, LangUtils.getContentLangCode(context))
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void reply) {
                        saveFeedback(reply);
                    }

                    protected void saveFeedback(Void reply) {
                        SharedPrefUtil.saveString(context, "download_feedback", upgradeId);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
