/*
 * Saves a shared video to public storage for an Activity. The flow is: ask for
 * WRITE_EXTERNAL_STORAGE, download shareData.videoUrl with FileDownloader, relay each download
 * event to the DownloadCallback, and report the result to the server. Callbacks are relayed only
 * while the activity is alive and not finishing. The first event seen after it starts finishing
 * nulls the activity field, which stops all later relaying. A finished download is also added to
 * MediaStore and scanned on an IO thread, so it shows up in the gallery.
 */
package com.solvivo.lib_social.download;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;
import com.solvivo.lib_common.listener.DownloadCallback;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.share.model.ShareData;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoDownloader {

    /**
     * Nulled by the download listener once the activity is finishing. Context keeps the same
     * object and is used for resources, toasts and MediaStore work.
     */
    private Activity activity;
    private Context context;
    private DownloadCallback callback;
    /**
     * Nulled after a grant and recreated on the next checkPermissionAndDownload call.
     */
    private RxPermissions permissions;
    private ShareData shareData;
    private String videoFileName;

    /**
     * FileDownloader.setup runs here so that startDownload can call getImpl() later.
     */
    public VideoDownloader(Activity activity, ShareData shareData, DownloadCallback downloadCallback) {
        callback = downloadCallback;
        this.activity = activity;
        this.context = activity;
        this.shareData = shareData;
        FileDownloader.setup(activity);
        permissions = new RxPermissions(activity);

    }

    public void checkPermissionAndDownload() {
        if (permissions == null) {
            permissions = new RxPermissions(activity);
        }
        // requestEach emits one Permission result per requested permission, which is one here. The
        // raw Action1 needs the cast in call().
        permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1() {
            @Override
            public void call(Object result) {
                this.handlePermissionResult((Permission) result);
            }

            public void handlePermissionResult(Permission permission) {
                // A grant starts the download at once. A denial that still allows the rationale
                // does nothing, so the user can be asked again.
                if (permission.granted) {
                    startDownload();
                    permissions = null;
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    // When the user has chosen not to be asked again, this builds a dialog with a
                    // Settings button that opens the app's details page and a Cancel button that
                    // dismisses it.
                    if (context!=null) {
                        final CustomAlertDialog dialog = new CustomAlertDialog(activity, true);

                        dialog.setTitle(R.string.dialogtitle);
                        dialog.setMessage(R.string.permission_denied_storage);
                        dialog.setConfirmButton(context.getString(R.string.setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VideoDownloader.openAppSettings(context);
                            }
                        });
                        dialog.setCancelButton(context.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    private void startDownload() {
        // Everything after the last "/" becomes the local name, so "a/b/intro.mp4" is saved as
        // VIDEO_DOWNLOAD_PATH + "intro.mp4".
        videoFileName = shareData.videoUrl.substring(shareData.videoUrl.lastIndexOf("/") + 1);
        FileDownloader.getImpl()
                .create(shareData.videoUrl)
                .setPath(Constants.VIDEO_DOWNLOAD_PATH + videoFileName)
                .setCallbackProgressTimes(20)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Each callback follows the same guard: forward while the activity is
                        // live, or drop the activity reference once it is finishing.
                        if (activity != null && !activity.isFinishing()) {
                            callback.pending(task, soFarBytes, totalBytes);

                            // Trigger mode 0 still logs the download, but with an empty category.
                            sendFeedback(0);
                        } else if (activity != null && activity.isFinishing()) {
                            activity = null;
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.progress(task, soFarBytes, totalBytes);
                        } else if (activity != null && activity.isFinishing()) {
                            activity = null;
                        }
                    }

                    @Override
                    protected void completed(final BaseDownloadTask task) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.completed(task);
                            // The MediaStore insert and the scan run on the IO pool, off the
                            // listener's thread. Any exception there is swallowed, so
                            // callback.completed has already fired whatever the outcome.
                            BackgroundHandler.postForIoTasks(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File file = new File(task.getPath());
                                        ContentResolver resolver = context.getContentResolver();
                                        ContentValues values = buildVideoValues(context, file, System.currentTimeMillis());
                                        // The insert registers the file under its absolute path,
                                        // using the fields from buildVideoValues. The scan then
                                        // lets the media scanner index it as well.
                                        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                        MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
                                    } catch (Exception e) {
                                        // ignore
                                    }
                                }
                            });

                            sendFeedback(1);
                        } else if (activity != null && activity.isFinishing()) {
                            activity = null;
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.paused(task, soFarBytes, totalBytes);
                        } else if (activity != null && activity.isFinishing()) {
                            activity = null;
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.error(task, e);
                            sendFeedback(2);
                        } else if (activity != null && activity.isFinishing()) {
                            activity = null;
                        } else {
                            ToastUtils.showCenterToast(context,context.getResources().getString(R.string.download_failed));
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.warn(task);
                            sendFeedback(3);
                        } else if (activity != null && activity.isFinishing()) {
                            activity = null;
                        } else {
                            ToastUtils.showCenterToast(context,context.getResources().getString(R.string.download_cancel));
                        }
                    }
                }).start();
    }

    /**
     * Maps the listener event to a category. 1 is "feedback/succ", 2 is "feedback/fail" and 3 is
     * "feedback/cancel". 0 and any other value leave it empty.
     */
    private void sendFeedback(int triggerMode) {
        String category = "";
        switch (triggerMode) {
            case 0:
                break;
            case 1:
                category = "feedback/succ";
                break;
            case 2:
                category = "feedback/fail";
                break;
            case 3:
                category = "feedback/cancel";
                break;
        }
        // The request runs on the io scheduler and is observed on the main thread. Both the
        // response and the failure are ignored, so logging never affects the download flow.
        ApiClient.getService(context).logDownload(category, shareData.sourceType, shareData.contentId, shareData.channelId, shareData.contentType + "", shareData.publisherId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<Void>() {
            @Override
            protected void onResponse(Void data) {

            }

            @Override
            protected void onFailure(Exception ex) {

            }
        });
    }

    /**
     * Builds an intent to the app's own settings page. From GINGERBREAD on it uses the
     * APPLICATION_DETAILS_SETTINGS action with a package: URI. At FROYO or below it targets the
     * InstalledAppDetails activity and passes the package name as an extra.
     */
    private static void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent start from any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    public void clearDownloadData() {
        // Clears task data for every task in the shared FileDownloader, not just the ones this
        // instance started.
        FileDownloader.getImpl().clearAllTaskData();
    }

    /**
     * Describes a downloaded file for MediaStore. The title and display name are the file name,
     * and the path and size come from the file as it is on disk at call time.
     */
    public static ContentValues buildVideoValues(Context context, File videoFile, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");

        // DATE_TAKEN is kept in milliseconds, while the modified and added dates are in seconds.
        // For example, a timestamp of 5250 ms stores 5250 and 5.
        values.put(MediaStore.Video.Media.DATE_TAKEN, timestamp);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timestamp / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, timestamp / 1000);

        values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return values;
    }
}
