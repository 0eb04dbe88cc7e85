/*
 * Reads the stored user type and pid from SharedPrefUtil through the application context, giving
 * an empty string when unset.
 */
package com.solvivo.lib_common.utils;

import android.text.TextUtils;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseApplication;

public class UserInfo {

    public static String getUserType() {
        return SharedPrefUtil.getString(BaseApplication.getContext(), "utype", "");
    }

    public static String getPid() {
        return SharedPrefUtil.getString(BaseApplication.getContext(), "pid", "");
    }

    public static boolean isPremiumUser() {
        String userType = getUserType();
        // Premium means the stored type is exactly "1", "3" or "5"; an empty type or any other
        // value gives false.
        return !TextUtils.isEmpty(userType) &&
                (userType.equals("1") ||
                        userType.equals("3") ||
                        userType.equals("5"));
    }
}
