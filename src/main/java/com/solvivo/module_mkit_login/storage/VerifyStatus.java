/*
 * Throttles SMS code requests per day using one serialized record in ObjectPrefs that holds the
 * attempt count and the time of the last attempt. getLoginState reads that record and refuses once
 * ten attempts were made on the current day. Otherwise it calls recordAttempt, which increments
 * the count, or restarts it at one on a new day. Day boundaries come from formatDay applied to
 * getServerTime.
 */
package com.solvivo.module_mkit_login.storage;

import android.text.TextUtils;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.module_mkit_login.viewmodel.model.SmsSendRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VerifyStatus {

    public static int STATE_ALLOWED = 0;
    public static int STATE_WAIT_5_MIN = 1;
    public static int STATE_TOO_MANY = 2;

    public static boolean isNewDay() {
        SmsSendRecord lastRecord = getAttemptRecord();
        // A missing record counts as a new day; otherwise the calendar dates (year, month, day) are compared,
        // in the default time zone.
        return lastRecord == null || !TextUtils.equals(formatDay(getServerTime()), formatDay(lastRecord.timestamp));
    }

    public static SmsSendRecord getAttemptRecord() {
        return ObjectPrefs.getObject(BaseApplication.getInstance(), LoginPhoneKeys.lastTimeKey);
    }

    /**
     * 和服务器同步的时间
     */
    public static long getServerTime() {

        // The offset is read from SharedPrefUtil under time_delta and defaults to 0, leaving the
        // plain device clock.
        return System.currentTimeMillis() + SharedPrefUtil.getLong(BaseApplication.getInstance(), "time_delta", 0L);
    }

    public static int getLoginState() {

        SmsSendRecord lastRecord = getAttemptRecord();
        if (lastRecord == null) {
            recordAttempt();
            return STATE_ALLOWED;
        } else {
            // Example: after ten recorded attempts today the count is 10, so the next call returns
            // STATE_TOO_MANY without recording anything; on a new day the count restarts at 1.
            if (lastRecord.getCount() == 10 && !isNewDay()) {
                return STATE_TOO_MANY;
            } else {
                recordAttempt();
                return STATE_ALLOWED;
            }
        }
    }

    public static void recordAttempt() {
        SmsSendRecord lastRecord = getAttemptRecord();
        if (isNewDay()) {
            lastRecord = null;
        }
        if (lastRecord == null) {
            lastRecord = new SmsSendRecord();
            lastRecord.setTimestamp(0);
            lastRecord.setCount(0);
        }

        SmsSendRecord record = new SmsSendRecord();
        // A stale day's record or a first-ever record both start from 0, so the saved count is 1;
        // a count of 3 from today is saved as 4 with the current server time.
        record.setCount(lastRecord.getCount() + 1);
        record.setTimestamp(getServerTime());
        ObjectPrefs.putObject(BaseApplication.getInstance(), LoginPhoneKeys.lastTimeKey, record);
    }


    public static String formatDay(long timestamp) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        Date date = new Date(timestamp);

        return sdf.format(date);
    }
}
