/*
 * Sorts the active connection into one of the int constants below, using ConnectivityManager's
 * active NetworkInfo. Checks run in a fixed order: a missing service or missing info gives NONE,
 * and a network that is not connected gives OFFLINE. After that the network type picks ETHERNET or
 * WIFI, or leads to a check on the mobile subtype. Anything unmatched is UNKNOWN.
 */
package com.solvivo.lib_ijkplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    public final static int NETWORK_NONE = 0;
    public final static int NETWORK_OFFLINE = 1;
    public final static int NETWORK_ETHERNET = 2;
    public final static int NETWORK_WIFI = 3;
    public final static int NETWORK_CELLULAR = 4;
    public final static int NETWORK_UNKNOWN = -1;


    /**
     * 获取当前网络类型
     */
    public static int getNetworkType(Context context) {
        int networkType = NETWORK_NONE;
        ConnectivityManager cm = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is reported the same way as having no active network.
        if (cm == null) {
            return networkType;
        }

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (null == ni) {
            networkType = NETWORK_NONE;
        } else if (!ni.isConnected()) {
            networkType = NETWORK_OFFLINE;
        } else if (ni.getType() == ConnectivityManager.TYPE_ETHERNET) {
            networkType = NETWORK_ETHERNET;
        } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = NETWORK_WIFI;
        } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only the listed subtypes count as CELLULAR; any other mobile subtype returns
            // UNKNOWN.
            switch (ni.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    networkType = NETWORK_CELLULAR;
                    break;

                default:
                    networkType = NETWORK_UNKNOWN;
            }
        } else {
            networkType = NETWORK_UNKNOWN;
        }
        return networkType;
    }
}
