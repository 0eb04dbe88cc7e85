/*
 * Time helpers on the device's local calendar. allocateStartTime spreads a section's items over
 * the 960 minutes from 7:00 to 23:00 using a cursor saved in SharedPrefUtil, advanced by
 * findFreeSlot past slots already over; timeAgo and formatDuration turn millisecond gaps and
 * second counts into display strings; isFirstTimeToday keeps a last-seen date. Both stored values
 * use keys built from the caller's name, so each name has its own cursor or date.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.R;

import java.util.Calendar;
import java.util.Random;

public class TimeUtils {

    public static int getCurrentHour() {
        Calendar currentTime = Calendar.getInstance();
        int hour = currentTime.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    public static int getCurrentMinuteOfDay() {
        Calendar currentTime = Calendar.getInstance();
        // Minutes since local midnight, 0 to 1439; 10:35 gives 10*60+35 = 635.
        int currentMinuteOfDay = currentTime.get(Calendar.HOUR_OF_DAY) * 60;
        currentMinuteOfDay += currentTime.get(Calendar.MINUTE);
        return currentMinuteOfDay;
    }

    /**
     * init resets the saved cursor to 420. Each call skips slots already over, saves the next slot
     * start and returns a random minute inside the chosen slot; a sectionSize of 0, or a slot
     * starting at 1380 or later, returns 1500, past the last minute of a day.
     */
    public static int allocateStartTime(Context context, int sectionSize, boolean init, String sectionName) {
        if (init) {
            SharedPrefUtil.saveInt(context, sectionName + "section_start_time", 420);//7:00 AM
        }
        int sectionMinutes = 960;//16 hours in minutes
        int startTime = SharedPrefUtil.getInt(context, sectionName + "section_start_time", 420);
        if (sectionSize != 0) {
            // Slot width: sectionSize 4 gives 240. With the cursor at 420 and the time 11:40
            // (700), findFreeSlot moves to 660, 900 is saved, and the result is 660 plus 0 to 239.
            int gap = sectionMinutes / sectionSize;
            startTime = findFreeSlot(startTime, gap);
            SharedPrefUtil.saveInt(context, sectionName + "section_start_time", startTime + gap);
            if (startTime < 1380) {
                //only schedule before 11:00 PM
                startTime += new Random().nextInt(gap);
                return startTime;
            }
        }

        // With sectionSize 0 the cursor is untouched; when the slot starts too late the advanced
        // cursor has already been saved.
        return 1500;
    }

    /**
     * Steps startTime forward by gap while the slot's end lies before the current minute, so the
     * slot returned is the one in progress or still ahead.
     */
    private static int findFreeSlot(int startTime, int gap) {
        if (startTime + gap < getCurrentMinuteOfDay()) {
            return findFreeSlot(startTime + gap, gap);
        } else {
            return startTime;
        }
    }

    /**
     * Buckets the gap by truncating division: under 60 seconds is just now, then minutes to 59,
     * hours to 23, days to 29, 30-day months to 11, then years from 360 days on. A 90-minute gap
     * gives 1 plus the hours string; a negative gap falls through to just now.
     */
    public static String timeAgo(Context mContext, long now, long publishedMiillis) {
        long diff = now - publishedMiillis;

        long diff2 = diff / 1000;
        long diff3 = diff2 / 60;
        long diff4 = diff3 / 60;
        long diff5 = diff4 / 24;
        long diff6 = diff5 / 30;
        long diff7 = diff6 / 12;

        if (diff2 >= 0 && diff2 <= 59) {
            return mContext.getResources().getString(R.string.common_msg_just);
        } else if (diff3 >= 1 && diff3 <= 59) {
            return diff3 + mContext.getResources().getString(R.string.common_msg_minutes);
        }
        //有1個小時算1個小時
        else if (diff4 >= 1 && diff4 <= 23) {
            return diff4 + mContext.getResources().getString(R.string.common_msg_hours);
        }
        //有1天算1天
        else if (diff5 >= 1 && diff5 <= 29) {
            return diff5 + mContext.getResources().getString(R.string.common_msg_days);
        }
        //有1月算1月
        else if (diff6 >= 1 && diff6 < 12) {
            return diff6 + mContext.getResources().getString(R.string.common_msg_months);
        } else if (diff7 > 0) {
            return diff7 + mContext.getResources().getString(R.string.common_msg_years);
        } else {
            return mContext.getResources().getString(R.string.common_msg_just);
        }

    }

    /**
     * format duration to time,e.g.01:30 or 01:30:35
     *
     * @param duration in unit second
     */
    public static String formatDuration(int duration) {
        String result;
        // Zero or less gives 00:00. Under an hour it is minutes:seconds, so 90 gives 01:30; from
        // an hour up it is hours:minutes:seconds, so 3725 gives 01:02:05.
        if (duration <= 0) {
            result = "00:00";
        } else {
            int time = duration / 60;
            if (time < 60) {
                int time2 = duration % 60;
                result = addZero(time) + ":" + addZero(time2);
            } else {
                int time2 = time / 60;
                // 100 hours or more, 360000 seconds and up, is capped at 99:59:59.
                if (time2 > 99) {
                    result = "99:59:59";
                } else {
                    int time3 = time % 60;
                    int time4 = duration - time2 * 3600 - time3 * 60;
                    result = addZero(time2) + ":" + addZero(time3) + ":" + addZero(time4);
                }
            }
        }
        return result;
    }

    private static String addZero(int time) {
        // e.g.00:11:03
        if (time >= 0 && time < 10) {
            return "0" + Integer.toString(time);
        }

        return time +"";
    }

    /**
     * True only if the date last saved for this key is an earlier year, or a same or later year
     * with an earlier day of the year. The first call for a key gives false, and since today is
     * saved before comparing, a second call the same day gives false too.
     */
    public static boolean isFirstTimeToday(Context mContext, String date) {
        boolean isFirst = false;

    	/*根据当前时间判断今天是几号*/
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);

    	/* 取出上次保存的年月日 */
        int saveYear = SharedPrefUtil.getInt(mContext, date + "_year", -1);
        int saveDate = SharedPrefUtil.getInt(mContext, date + "_date", -1);

    	/*存入今天的年月日*/
        saveTodayDate(mContext, date);

        if (saveYear == -1 || saveDate == -1) {// 第一次
            isFirst = false;

        } else {//非第一次
            if (saveYear < year) {
                isFirst = true;
            } else {
                if (saveDate < dayOfYear) {
                    isFirst = true;
                } else {
                    isFirst = false;
                }
            }
        }
        return isFirst;
    }

    /**
     * 保存今天的年月日
     */
    private static void saveTodayDate(Context mContext, String date) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int days = cal.get(Calendar.DAY_OF_YEAR);

        SharedPrefUtil.saveInt(mContext, date + "_year", year);
        SharedPrefUtil.saveInt(mContext, date + "_date", days);

    }

}
