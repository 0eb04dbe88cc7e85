/*
 * Manages splash ads: it caches their images, writes their rows, prunes expired rows and shows one
 * ad. prepareDownloads picks each unexpired ad that has an image URL but lacks either a stored row
 * or the cached file. downloadImages fetches those files one after another and stores each ad with
 * its local path only once its image completes. deleteExpiredAds removes rows whose end time has
 * passed, together with their files. showSplashAd swaps the activity's layout for the splash view
 * and starts the skip countdown. A tap on the image or the skip label opens the main screen and
 * finishes the activity a second later.
 */
package com.solvivo.lib_mkit_advertise.splashAd;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_mkit_advertise.R;
import com.solvivo.lib_mkit_advertise.AdLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;

public class SplashAdManager {

    /**
     * The application context is kept so the manager and its download callbacks outlive no
     * activity.
     */
    private Context appContext;

    public SplashAdManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The three lists grow in step, so index i of the URLs, paths and ads describes the same ad,
     * and the download tag carries that index back.
     */
    public void prepareDownloads(List<RozAdBean> ads, MkitAdItemBean adItem) {


        List<String> imageUrls = new ArrayList<>();
        List<String> imagePaths = new ArrayList<>();
        List<RozAdBean> list = new ArrayList<>();

        RozAdBeanDao rozAdBeanDao = DBHelper.getDaoSession(appContext).getRozAdBeanDao();
        for (int i = 0; i < ads.size(); i++) {

            RozAdBean ad = ads.get(i);

            // End time is compared in milliseconds against the current clock; ads already past it
            // are skipped.
            if (ad.getEndTime() > System.currentTimeMillis()) {
                // Only the first image of an ad is used, and an ad with no images is skipped.
                ImageItem imageItem = ad.getImageList() == null || ad.getImageList().isEmpty() ? null : ad.getImageList().get(0);

                if (imageItem != null && !TextUtils.isEmpty(imageItem.getUrl())) {
                    // The file name is the MD5 hex of the URL, so the same URL always maps to the
                    // same cached file and a later call finds it.
                    String fileName = RxUtils.md5(imageItem.getUrl());
                    String imagepath = Constants.SPLASHAD_PATH + fileName + ".jpg";

                    // The lookup by ad id decides whether this ad already has a stored row.
                    List<RozAdBean> existing = rozAdBeanDao.queryBuilder().where(RozAdBeanDao.Properties.AdId.eq(ad.getAdId()), new WhereCondition[0]).list();

                    // The ad is downloaded again when its row or its file is missing; an ad with
                    // both is skipped, and its stored row is not refreshed.
                    if (existing == null || existing.size() == 0 || !FileUtils.isFileExists(imagepath)) {
                        imageUrls.add(imageItem.getUrl());
                        imagePaths.add(imagepath);
                        list.add(ad);
                    }
                }
            }
        }

        // When nothing needs fetching, no downloader is set up.
        if (list.size() > 0) {
            downloadImages(imageUrls, imagePaths, list, adItem);
        }
    }

    /**
     * Scans every stored ad of any type and deletes each expired one row by row; if its imagePath
     * is not an existing file, such as an image URL, only the row is removed.
     */
    public void deleteExpiredAds(Context context) {
        RozAdBeanDao rozAdBeanDao = DBHelper.getDaoSession(context.getApplicationContext()).getRozAdBeanDao();
        List<RozAdBean> existing = rozAdBeanDao.queryBuilder().list();
        if (existing != null && existing.size() != 0) {
            for (RozAdBean bean : existing) {
                // An end time exactly equal to now is kept.
                if (bean.getEndTime() < System.currentTimeMillis()) {
                    deleteFile(bean.getImagePath());
                    rozAdBeanDao.delete(bean);
                }
            }
        }
    }

    /**
     * Returns false without deleting when the path is missing or is a directory.
     */
    private static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    private void downloadImages(List<String> urls, List<String> paths, final List<RozAdBean> list, final MkitAdItemBean adItem) {

        // FileDownloader is set up before any task is created below.
        FileDownloader.setup(appContext);

        FileDownloadListener listener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Writing the row only on completion means a new ad whose image fails gets no row,
                // so a later prepareDownloads selects it again.
                RozAdBeanDao rozAdBeanDao = DBHelper.getDaoSession(appContext).getRozAdBeanDao();

                String tag = (String) task.getTag();
                // The tag is the string index set when the task was created, used to find the
                // matching ad and path.
                int index = Integer.valueOf(tag);
                RozAdBean ad = list.get(index);
                // The ad now points at the local file, which the splash view loads.
                ad.setImagePath(paths.get(index));
                rozAdBeanDao.insertOrReplace(ad);

                // The success stat ends with "0", and the failure stat below ends with "1".
                JSONArray requestArr = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(adItem.getSource()), String.valueOf(ad.getAdId()), adItem.getAdKey(), "" + adItem.getLocationId(), "0");
                AdLogger.logCode4(appContext, requestArr, adItem.getChannelId(), adItem.getTid());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // The same tag lookup finds the failed ad, so the failure stat carries its id.
                String tag = (String) task.getTag();
                int index = Integer.valueOf(tag);
                RozAdBean ad = list.get(index);
                JSONArray requestArr = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(adItem.getSource()), String.valueOf(ad.getAdId()), adItem.getAdKey(), "" + adItem.getLocationId(), "1");
                AdLogger.logCode2(appContext, "0", requestArr, adItem.getChannelId(), adItem.getTid());
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };

        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);

        final List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // Each task is tagged with its position as a string; for example, the third URL is
            // tagged "2".
            tasks.add(FileDownloader.getImpl().create(urls.get(i)).setPath(paths.get(i)).setTag(String.valueOf(i)));
        }

        // Only state callbacks are wanted, so progress callbacks are turned off.
        queueSet.disableCallbackProgressTimes();
        // 所有任务在下载失败的时候都自动重试一次
        queueSet.setAutoRetryTimes(1);
        // The tasks are registered to run one after another, and nothing downloads until start is
        // called.
        queueSet.downloadSequentially(tasks);
        queueSet.start();

    }

    public void showSplashAd(Activity activity, MkitAdItemBean adItem, RozAdBean ad, SplashAdListener listener) {
        // Does nothing when the activity is finishing or is not the top activity of the most
        // recent task, so the layout is never replaced on a hidden screen.
        if (activity.isFinishing() || !isTopActivity(activity, activity.getClass().getName()))
            return;
        activity.setContentView(R.layout.mkit_ad_activity_splash);
        TextView adText = activity.findViewById(R.id.ad_text);
        SplashMobView view = activity.findViewById(R.id.mobview);
        TextView countdown = activity.findViewById(R.id.skip_text);
        RelativeLayout iconLayout = activity.findViewById(R.id.lay_icon);
        TextView iconText = activity.findViewById(R.id.tv_slogan);
        ImageView imageView = activity.findViewById(R.id.iv_splash);
        // For this one package, the icon layout and slogan are shown instead of the splash image
        // view.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")) {
            iconLayout.setVisibility(View.VISIBLE);
            iconText.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            iconLayout.setVisibility(View.GONE);
            iconText.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        // The listener gets the view and the show time in seconds before the image starts loading.
        if (listener != null)
            listener.showSplashAdView(view, ad.getShowTime());

        view.setSplashViewListener(new SplashMobView.splashViewClicked() {
            @Override
            public void splashImageViewClicked(String adKey, RozAdBean rozAdBean) {
                if (listener != null)
                    listener.onAdClick();
                RouteNavigator.openAppMainWithAd(adKey, rozAdBean);
                // Finishing is delayed so the main screen can open first.
                finishLater(activity);

            }
        });
        view.loadImage(appContext, adItem, ad);
        // A show time of zero or less hides the label and the countdown, though the timer below
        // still starts with that duration.
        if (ad.getShowTime() <= 0) {
            adText.setVisibility(View.GONE);
            countdown.setVisibility(View.GONE);
        } else {
            countdown.setVisibility(View.VISIBLE);
            adText.setVisibility(View.VISIBLE);
        }
        // Seconds become milliseconds: a show time of 5 runs 5000 ms with 1000 ms ticks.
        RxUtils.startCountdown(countdown, ad.getShowTime() * 1000, 1000, null, appContext);

        // A tap on the skip label also reports onAdClick, then opens the main screen without an
        // ad.
        countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAdClick();
                RouteNavigator.openAppMain(false);
                finishLater(activity);

            }
        });
    }

    private static void finishLater(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above, the force-not-fullscreen flag is added before the delayed
            // finish.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        // The Handler binds to the calling thread's looper; both callers run in click handlers.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 1000);
    }

    /**
     * Returns true only when the class name matches the top activity of the most recent running
     * task; a null activity, an empty name or no task info gives false.
     */
    public static boolean isTopActivity(Activity context, String className) {
        boolean isTop = false;
        if (context != null && !TextUtils.isEmpty(className)) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                isTop = className.equals(runningTaskInfos.get(0).topActivity.getClassName());
            }
        }

        return isTop;
    }

    public interface SplashAdListener {
        void onAdClick();

        void showSplashAdView(SplashMobView view, int timeSeconds);
    }
}
