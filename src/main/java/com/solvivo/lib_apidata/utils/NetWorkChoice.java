/*
 * Classifies the current connection by reading ConnectivityManager's active network and turning it
 * into a short label, with mobile links split into generations by their subtype.
 * isNetworkAvailable is just that label compared with "none". Every way of failing to read the
 * state gives "none": no service, a missing permission, and no active or connected network. The IP
 * lookup takes a separate path that walks the network interfaces directly and does not use
 * ConnectivityManager.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetWorkChoice {

    /** Whether the device is online. */
    public static boolean isNetworkAvailable(Context context) {
        // Online means only that an active, connected network exists; no server is contacted to
        // check that it can be reached.
        return !"none".equals(getNet(context));
    }

    /**
     * The kind of the active network: "wifi", "2g", "3g", "4g", "mobile" (another mobile type),
     * "ethernet", "other", or "none" when the device is offline.
     */
    public static String getNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "none";
        }
        NetworkInfo ni;
        try {
            ni = cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return "none";
        }
        // A network that is still connecting, or has just dropped, reports isConnected false and
        // counts as "none".
        if (ni == null || !ni.isConnected()) {
            return "none";
        }
        switch (ni.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            case ConnectivityManager.TYPE_MOBILE:
                // For example, subtype NETWORK_TYPE_HSPA gives "3g", NETWORK_TYPE_LTE gives "4g",
                // and a subtype not listed below, such as NETWORK_TYPE_UNKNOWN, gives "mobile".
                return mobileGeneration(ni.getSubtype());
            default:
                return "other";
        }
    }

    private static String mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    /**
     * The device's IPv4 address on its first active non-loopback interface, or "" without one.
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces are checked in the order the system lists them, and the first up,
            // non-loopback one holding an IPv4 address wins. With Wi-Fi and mobile data both up,
            // that order decides which address comes back; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces falls through to the "" result.
            e.printStackTrace();
        }
        return "";
    }
}
