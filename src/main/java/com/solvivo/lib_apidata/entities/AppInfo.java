package com.solvivo.lib_apidata.entities;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * The installed app as a file to share: its name, icon, APK copy, size and last update time.
 */
public class AppInfo {
    private String appName;
    private Drawable appIcon;
    private File apkFile;
    private String appSize;
    private String appTime;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public File getApkFile() {
        return apkFile;
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }
}
