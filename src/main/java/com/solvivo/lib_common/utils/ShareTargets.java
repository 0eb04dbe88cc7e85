/*
 * Shares either a text invitation or the app's own APK file with one chosen package through
 * ACTION_SEND. For whatsAppPackage it sends a localized watch message and a store address; for any
 * other package it looks for a versioned APK and, if the lookup gives null, lets StatusGetApk
 * supply one through a callback before sending. The static pendingApk holds the file between
 * lookup and send and is set back to null after each send attempt.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.AppInfo;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.R;

import java.io.File;

public class ShareTargets {

    /**
     * Package names of share targets; shareToPackage compares its argument with whatsAppPackage,
     * and ShareUtils reads messengerPackage for its channel 6.
     */
    public static String bluetoothPackage = "com.android.bluetooth";
    public static String anyShareGpsPackage = "com.lenovo.anyshare.gps";
    public static String anySharePackage = "com.lenovo.anyshare";
    public static String whatsAppPackage = "com.whatsapp";
    public static String facebookAppManagerPackage = "com.facebook.appmanager";
    public static String messengerPackage = "com.facebook.orca";

    private static File pendingApk;

    public static void shareToPackage(final Context context, String packageName) {
        final Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);

        // Text branch: vidcast_watch is formatted with APP_NAME, then a newline and the store
        // address for APP_PACKAGENAME follow; it returns before any APK handling, so no file is
        // looked up.
        if (packageName.equals(whatsAppPackage)) {
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT,
                    new StringBuffer()
                            .append(String.format(context.getString(R.string.vidcast_watch), Constants.APP_NAME))
                            .append("\n")
                            .append("https://play.google.com/store/apps/details?id=" + Constants.APP_PACKAGENAME)
                            .toString()
            );
            i.setPackage(packageName);
            context.startActivity(i);
            return;
        }

        i.setType("application/vnd.android.package-archive");

        // The APK is looked for under APK_PATH plus the version name from DeviceUtil, then
        // APP_NAME with ".apk", so each app version has its own folder.
        String apkPath = Constants.APK_PATH + DeviceUtil.getVersionName(context) + "/";
        pendingApk = FileUtils.getFile(apkPath + Constants.APP_NAME + ".apk");
        if (pendingApk == null) {
            final String finalPackageName = packageName;
            // The listener runs once StatusGetApk delivers an AppInfo; it fills the same intent i,
            // so the package-archive type set above is kept, and it sends with the caller's
            // context.
            StatusGetApk.ApkGetedListener listener = new StatusGetApk.ApkGetedListener() {
                @Override
                public void getedApk(AppInfo appInfo) {
                    pendingApk = appInfo.getApkFile();
                    i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pendingApk));
                    i.setPackage(finalPackageName);
                    try {
                        // Catching RuntimeException covers ActivityNotFoundException, so a target
                        // that is not installed only prints a stack trace.
                        context.startActivity(i);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    pendingApk = null;
                }
            };
            // The StatusGetApk instance is not kept; the share goes on only when its listener's
            // getedApk is called.
            new StatusGetApk(context, listener);
        } else if (pendingApk != null) {
            i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pendingApk));
            i.setPackage(packageName);

            try {
                context.startActivity(i);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            pendingApk = null;
        }
    }
}
