package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;

import java.util.UUID;

/**
 * The identities the requests carry, read from the preferences.
 */
public class CheckUtils {

    /** The Facebook app, without which Facebook's ads are not shown. */
    public static final String packageFaceBook = "com.facebook.katana";

    /**
     * The user's uid, or "" while the app has none.
     */
    public static String isUidInitialized(Context context) {
        return SharedPrefUtil.getString(context, SharedPreKeys.SP_UID, "");
    }

    public static String getPID(Context context) {
        return SharedPrefUtil.getString(context, SharedPreKeys.SP_PID, "");
    }

    /**
     * The device id. The first call takes the system's id for the device (a random one where
     * there is none) and stores it, so it stays the same afterwards.
     */
    public static synchronized String getDID(Context context) {
        if (!TextUtils.isEmpty(Constants.DID)) {
            return Constants.DID;
        }
        String did = SharedPrefUtil.getString(context, SharedPreKeys.SP_DID, "");
        if (TextUtils.isEmpty(did)) {
            did = DeviceUtil.getDeviceInfo(context);
            if (TextUtils.isEmpty(did)) {
                did = UUID.randomUUID().toString().replace("-", "");
            }
            SharedPrefUtil.saveString(context, SharedPreKeys.SP_DID, did);
        }
        Constants.DID = did;
        return did;
    }

    public static String getTempId(Context context) {
        return SharedPrefUtil.getString(context, SharedPreKeys.SP_TEMP_ID, "");
    }

    /**
     * The advertising id, or "" while none is known.
     */
    public static String getAdId(Context context) {
        return SharedPrefUtil.getString(context, SharedPreKeys.SP_ADID_LOCAL_KEY, "");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
