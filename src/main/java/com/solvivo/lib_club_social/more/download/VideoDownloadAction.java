/*
 * Saves a feed item's video under Constants.VIDEO_DOWNLOAD_PATH and shows progress in a
 * DownloadDialog. startDownload logs the request, asks for storage permissions, and then either
 * reuses an existing or local copy through useCachedVideo or starts a VideoDownloader that calls
 * back into this object. The download callbacks update the dialog. On completion they bump the
 * local download count, post events, notify the listener, report success to the server, and have
 * the media scanner index the file. Errors and user cancels are reported too. currentItem is the
 * shared state these callbacks read, and each startDownload call replaces it.
 */
package com.solvivo.lib_club_social.more.download;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.more.IMenuAction;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.DownloadCallback;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the menu action, the listener for the dialog's cancel, and the callback of the running
 * download.
 */
public class VideoDownloadAction implements IMenuAction, com.solvivo.lib_club_social.util.DownloadDialog.DownloadDialogCancel,
        DownloadCallback {

    private Activity activity;
    private com.solvivo.lib_club_social.util.DownloadDialog dialog;
    private com.solvivo.lib_club_social.util.VideoDownloader downloader;
    private final RxPermissions permissions;
    private int fromType;

    /**
     * The item of the most recent startDownload; completed, error and onCancel report against it,
     * so they need a prior startDownload.
     */
    private NewsFeedItem currentItem;

    /**
     * Listen for saved video downloads.
     */
    interface OnVideoSavedListener {

        /**
         * Receives the absolute path the video was saved to, together with its feed item.
         */
        void onVideoSaved(String videoPath, NewsFeedItem item);

    }

    private OnVideoSavedListener listener;

    public VideoDownloadAction(Activity activity, int fromType) {
        this.activity = activity;
        dialog = new com.solvivo.lib_club_social.util.DownloadDialog(activity);
        dialog.setCancelListener(this);
        this.permissions = new RxPermissions(activity);
        this.fromType = fromType;
    }

    @Override
    public void action(NewsFeedItem item) {
        startDownload(item);
    }

    /**
     * A null item does nothing. Otherwise the download request is logged at once, before
     * permissions are known.
     */
    public void startDownload(NewsFeedItem item) {
        if ( item != null) {

            currentItem = item;

            // An empty cid is sent as "900".
            String cid = ( item == null || TextUtils.isEmpty(item.getCid()))?"900":item.getCid();

            ApiClient.getService(activity).logDownload("", cid, item.getUuid(), item.getStrategyId(), String.valueOf(item.getAtype()), item.getSourceId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<Void>() {
                        @Override
                        protected void onResponse(Void response) {

                        }

                        @Override
                        protected void onFailure(Exception e) {
                        }
                    });

            // The callback gets one combined Boolean that is true only if both permissions are
            // granted.
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean result) {
                            if (result) {
                                // The network download runs only when useCachedVideo returns
                                // false, meaning the source is an http or https URL with no saved
                                // copy.
                                if (!useCachedVideo(item)) {
                                    downloadVideo(item);
                                }
                            } else {
                                // Permission refused: prepares an alert whose confirm button opens
                                // this app's settings and whose cancel button dismisses it.
                                final CustomAlertDialog alertDialog = new CustomAlertDialog(activity, true);
                                alertDialog.setTitle(R.string.dialogtitle);
                                alertDialog.setMessage(R.string.allowgallery);
                                alertDialog.setConfirmButton(activity.getString(R.string.setting), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openAppSettings();
                                    }
                                });
                                alertDialog.setCancelButton(activity.getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Uses an already saved or local copy of the video.
     *
     * @return false when the video still has to be downloaded from the network
     */
    private boolean useCachedVideo( NewsFeedItem item) {
        currentItem = item;
        String videoUrlFromList;

        // For atype 8 the URL is the watermark URL, or the play URL if that is empty; for any
        // other atype it is the first image's URL.
        if (item.getAtype() == 8) {
            videoUrlFromList = item.getWatermarkUrl();
            if (TextUtils.isEmpty(videoUrlFromList))
                videoUrlFromList = item.getPlayUrl();
        } else {
            List<ImageItem> lstImg = item.getImages();
            if (lstImg == null || lstImg.size() == 0 || TextUtils.isEmpty(lstImg.get(0).getUrl())) {
                return false;
            }

            videoUrlFromList = lstImg.get(0).getUrl();
        }

        if (TextUtils.isEmpty(videoUrlFromList)) {
            return false;
        }
        boolean needShowDlg = true;
        String name = videoUrlFromList.substring(videoUrlFromList.lastIndexOf("/") + 1);
        String videoPath = Constants.VIDEO_DOWNLOAD_PATH + name;
        File f = new File(videoPath);
        if (f.exists()) {
            EventBus.getInstance().post(new Event("vid_video_download", fromType, item));
            if (listener != null) {
                notifyListener(videoPath, item);
            } else {
                ToastUtils.showBottomToast(activity, activity.getResources().getString(R.string.has_been_download));
            }
        } else if (videoUrlFromList.contains("http://") || videoUrlFromList.contains("https://")) {
            needShowDlg = false;
        } else {
            // 本地文件
            File inputFile = new File(videoUrlFromList);
            if (inputFile.exists()) {
                try {
                    FileUtils.copyFile(inputFile.getPath(), f.getPath(), true);
                } catch (java.io.IOException e) {
                    Log.e("DownVideoAction", "copy local video failed", e);
                    // Returning true on a failed copy keeps the caller from attempting a network
                    // download of a local path.
                    return true;
                }
                EventBus.getInstance().post(new Event("vid_video_download", fromType, item));
                if (listener != null) {
                    notifyListener(videoPath, item);
                } else {
                    ToastUtils.showBottomToast(activity, activity.getResources().getString(R.string.has_been_download));
                }
            }
        }
        return needShowDlg;
    }

    /**
     * Picks the URL by the same rules as useCachedVideo and returns quietly when there is none.
     */
    private void downloadVideo(NewsFeedItem item) {
        String videoUrl = "";

        if (item.getAtype() == 8) {
            videoUrl = item.getWatermarkUrl();
            if (TextUtils.isEmpty(videoUrl))
                videoUrl = item.getPlayUrl();
        } else {
            List<ImageItem> lstImg = item.getImages();
            if (lstImg == null || lstImg.size() == 0 || TextUtils.isEmpty(lstImg.get(0).getUrl())) {
                return;
            }

            videoUrl = lstImg.get(0).getUrl();
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            // This object is passed as the DownloadCallback, so the progress and result methods
            // below receive this download's events.
            downloader = new com.solvivo.lib_club_social.util.VideoDownloader(videoUrl, this);
            downloader.start2();
            dialog.show();
        }
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // The maximum is 100 because progress reports percentages.
        dialog.setMaxProgress(100L);
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (totalBytes <= 0) {
            return;
        }
        // The long cast keeps soFarBytes * 100 from overflowing int on large files. For example,
        // 512 of 2048 bytes gives 25, which is shown as 30; the +5 offset is capped at 100.
        int progress = (int) ((long) soFarBytes * 100 / totalBytes);
        dialog.setProgress(Math.min(Math.abs(progress) + 5, 100));
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    /**
     * Runs only after a network download; cached or copied videos are handled in useCachedVideo.
     */
    @Override
    public void completed(BaseDownloadTask task) {
        dialog.dismiss();
        // Read, increment, then save the per-article download counter.
        ArticleStateBean stateBean = VidcastDbUtils.queryArticleState(activity, currentItem.getUuid());
        stateBean.downCount++;
        VidcastDbUtils.saveArticleStateWithState(activity, stateBean);
        EventBus.getInstance().post(new Event("vid_video_download", fromType, currentItem));
        // Two events: one with the same name useCachedVideo posts, and one only on a real
        // download.
        EventBus.getInstance().post(new Event("vid_video_download_count", fromType, currentItem));

        String videoUrl = task.getUrl();
        String name = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        notifyListener(Constants.VIDEO_DOWNLOAD_PATH + name, currentItem);

        String cid = currentItem.getCid();
        // The cid must be numeric text, otherwise Integer.valueOf throws NumberFormatException; an
        // empty cid becomes 900.
        Integer cidInteger = Integer.valueOf(TextUtils.isEmpty(cid)?"900":cid);

        ApiClient.getService(activity).logDownloadSuccess(cidInteger, currentItem.getUuid(),
                currentItem.getStrategyId(), String.valueOf(currentItem.getAtype()), currentItem.getSourceId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });


        // Indexes the saved file so media apps and galleries can list it.
        MediaScannerConnection.scanFile(activity,
                new String[]{new File(task.getPath()).toString()},
                null, null);

    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        e.printStackTrace();
        dialog.dismiss();

        String cid = currentItem.getCid();
        Integer cidInteger = Integer.valueOf(TextUtils.isEmpty(cid)?"900":cid);

        // Reports the failure with the same numeric cid rule as completed; the result of the
        // report is ignored.
        ApiClient.getService(activity).logDownloadFailed(cidInteger, currentItem.getUuid(),
                currentItem.getStrategyId(), String.valueOf(currentItem.getAtype()), currentItem.getSourceId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    @Override
    public void warn(BaseDownloadTask task) {
        Log.e("DownVideoAction", "warn");
    }

    /**
     * Called when the user cancels the DownloadDialog; the cancel is logged before the download is
     * paused.
     */
    @Override
    public void onCancel() {

        String cid = currentItem.getCid();
        Integer cidInteger = Integer.valueOf(TextUtils.isEmpty(cid)?"900":cid);

        ApiClient.getService(activity).logDownloadCancel(cidInteger, currentItem.getUuid(),
                currentItem.getStrategyId(), String.valueOf(currentItem.getAtype()), currentItem.getSourceId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
        // downloader is null if the dialog is cancelled before any network download started.
        if (downloader != null) {
            downloader.pause();
        }
        dialog.dismiss();
    }

    /**
     * Does nothing when no listener is set.
     */
    protected void notifyListener(String videoPath, NewsFeedItem item) {
        if (listener != null) {
            listener.onVideoSaved(videoPath, item);
        }
    }

    public void openAppSettings() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and later, opens the details screen for this package; at API 8 and below, it
        // targets the older InstalledAppDetails activity with the package as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        activity.startActivity(localIntent);
    }
}
