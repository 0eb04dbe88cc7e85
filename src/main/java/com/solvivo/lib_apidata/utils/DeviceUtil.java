/*
 * Gathers facts about the device and the app: OS release and model from Build, screen size from
 * the context's display metrics, the IP address through NetWorkChoice, and the operator name,
 * Android ID and version name from system services. getVendor and getDeviceInfo return "" rather
 * than null when the service or value is missing.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getIp(Context context) {
        // Delegates to NetWorkChoice, which returns the first IPv4 address of an active
        // non-loopback interface, or "" when there is none.
        return NetWorkChoice.getIPAddress(context);
    }

    /**
     * Name of the mobile network operator, or "" without one.
     */
    public static String getVendor(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String name = tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * The system's id for this device (Settings.Secure.ANDROID_ID), or "" without one.
     */
    public static String getDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * The app's version name ("" if it cannot be read).
     */
    public static String getVersionName(Context context) {
        try {
            // versionName comes as declared for the package and can itself be null when none is
            // set; only a failed lookup of this app's own package gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
