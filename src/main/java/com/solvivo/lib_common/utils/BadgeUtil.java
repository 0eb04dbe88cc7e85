package com.solvivo.lib_common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;

/**
 * The unread count on the app's launcher icon. Launchers that show counts (Samsung, LG, HTC and
 * others) take it from the BADGE_COUNT_UPDATE broadcast; the count is also kept in the preferences.
 */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count, int iconRes) {
        count = Math.max(0, count);
        SharedPrefUtil.saveInt(context, "sp_badge_count", count);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch != null ? launch.getComponent() : null;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component != null ? component.getClassName() : "");
        intent.putExtra("badge_icon_res", iconRes);
        context.sendBroadcast(intent);
    }
}
