/*
 * Collects package information in two independent ways. An instance made with a context and
 * listener starts work at once: a new thread finds this app's own entry among the installed
 * packages, copies its APK into a directory for the current version, and passes an AppInfo with
 * label, icon, file, size and update time to the listener on that thread. The static
 * getInstalledAppList instead lists every non-system package by package name and label on the
 * RxJava io scheduler. It delivers the list, or null on failure, to its own listener on the
 * Android main thread.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.AppInfo;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_apidata.utils.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StatusGetApk {
    private Context context;
    private PackageManager packageManager;
    public ApkGetedListener listener;

    /**
     * Loading starts inside the constructor, so the listener must be ready for a callback from a
     * background thread before construction returns.
     */
    public StatusGetApk(Context context, ApkGetedListener listener) {
        this.context = context;
        this.listener = listener;
        loadApkInfo();
    }

    public StatusGetApk() {
    }

    /**
     * packageManager is assigned on the caller's thread before the worker starts, so buildAppInfo
     * can use it; the result reaches only the listener, never the caller.
     */
    public void loadApkInfo() {
        packageManager = context.getApplicationContext().getPackageManager();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // buildAppInfo runs only as the callback's argument, so with no listener nothing
                // is scanned or copied.
                if (listener != null) {
                    listener.getedApk(buildAppInfo());
                }
            }
        });
        thread.start();
    }

    private AppInfo buildAppInfo() {
        AppInfo appInfo = new AppInfo();
        // The directory name includes the version name, so each app version writes its copy to a
        // separate folder.
        String packagePath = Constants.APK_PATH + DeviceUtil.getVersionName(context) + "/";
        FileUtils.createDir(packagePath);
        // All installed packages are scanned and labelled, but only the entry matching this app's
        // package fills appInfo; if none matches, a default AppInfo is returned.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            String appName = getAppLabel(packageInfo.packageName, packageManager);
            if (TextUtils.equals(packageInfo.packageName, context.getPackageName())) {
                appInfo.setAppName(appName);
                appInfo.setAppIcon(packageInfo.applicationInfo.loadIcon(packageManager));
                File apkFile = new File(packageInfo.applicationInfo.sourceDir);
                // A failed copy is only printed; the file lookup and size still run, and the size
                // comes from the installed source APK, not the copy.
                try {
                    FileUtils.copyFile(apkFile.getAbsolutePath(), packagePath + Constants.APP_NAME + ".apk", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appInfo.setApkFile(FileUtils.getFile(packagePath + Constants.APP_NAME + ".apk"));
                // Bytes are divided twice by 1024 as a float, so 5242880 bytes gives "5.0MB" and
                // 1572864 gives "1.5MB".
                appInfo.setAppSize(apkFile.length() / 1024f / 1024f + "MB");
                appInfo.setAppTime(formatTime(packageInfo.lastUpdateTime));
            }
        }
        return appInfo;
    }

    /**
     * Returns null when the package is not found, because the exception is swallowed.
     */
    public String getAppLabel(String packageName, PackageManager packageManager) {
        String label = null;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            label = (String) packageManager.getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return label;
    }

    public interface ApkGetedListener {
        void getedApk(AppInfo appInfo);
    }

    /**
     * Expects epoch milliseconds and prints year-month-day then 24-hour time in the device's
     * default time zone, using a new formatter on every call.
     */
    public static String formatTime(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(timeStamp));
    }

    /**
     * The package scan runs on the io scheduler and the result is observed on the main thread, so
     * the listener is always called on the UI thread.
     */
    public static void getInstalledAppList(Context context, AppInfoListListener listener) {
        Observable.create(new Observable.OnSubscribe<List<DeviceAndUserBean.AppInfo>>() {
            @Override
            public void call(Subscriber<? super List<DeviceAndUserBean.AppInfo>> subscriber) {
                List<DeviceAndUserBean.AppInfo> appList = new ArrayList<>();
                try {
                    List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
                    if (null != pinfo) {
                        for (int i = 0; i < pinfo.size(); ++i) {
                            PackageInfo pi = pinfo.get(i);
                            // skip system apps
                            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                                continue;
                            DeviceAndUserBean.AppInfo appInfo = new DeviceAndUserBean.AppInfo();
                            String pkgName = pi.applicationInfo.packageName;
                            String appName = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
                            appInfo.setAppName(appName);
                            appInfo.setPackageName(pkgName);
                            appList.add(appInfo);
                            L.d("PackageInfo", "packageName: " + pkgName + "      appName:" + appName);
                        }
                    }
                    // The list may be empty when no non-system apps exist or the package list is
                    // null; only onNext is sent, never onCompleted.
                    subscriber.onNext(appList);
                } catch (Exception e) {
                    L.d("PackageInfo", "null");
                    // Any exception during the scan goes to onError, which reports null to the
                    // listener, keeping failure distinct from an empty list.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceAndUserBean.AppInfo>>() {
                    @Override
                    public void call(List<DeviceAndUserBean.AppInfo> appInfos) {
                        onAppList(appInfos);
                    }

                    public void onAppList(List<DeviceAndUserBean.AppInfo> appInfos) {
                        if (null != listener)
                            listener.appListCallBack(appInfos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        onError(e);
                    }

                    public void onError(Throwable e) {
                        if (null != listener)
                            listener.appListCallBack(null);
                    }
                });
    }

    public interface AppInfoListListener {
        void appListCallBack(List<DeviceAndUserBean.AppInfo> appMap);
    }
}
