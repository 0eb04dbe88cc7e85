/*
 * Finds the name of the calling process by matching its own pid against the running app processes
 * that ActivityManager reports, returning null when the service is unavailable or no entry
 * matches.
 */
package com.solvivo.lib_common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.Iterator;

public class ProcessUtils {
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager)context.getSystemService(context.ACTIVITY_SERVICE);
        if(am != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = am.getRunningAppProcesses().iterator();
            while(iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                // The first process whose pid equals this one wins, so its name is what gets
                // returned.
                if(processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

}
