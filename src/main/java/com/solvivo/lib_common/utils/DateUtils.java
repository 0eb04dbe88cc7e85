/*
 * Formats times for display, mostly as short relative labels ("Just now", minutes, hours, 1 to 3
 * days) that switch to an English month abbreviation with the day once the gap reaches four days.
 * It also turns ISO-style and yyyy-MM-dd strings into epoch millis, and millis into date-time
 * text. Labels keep a trailing space, and most failures are logged and give "" or 0 rather than
 * throwing.
 */
package com.solvivo.lib_common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    public static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd-MM");

    /**
     * 转换时间 1m-59m + 1H-23H + 1D-3D + DD-MM(四天前统一显示)
     */
    public static String getTimeAgo(Long minute, Long hour, String date) {
        // Once hour reaches 1, the label is chosen from hour alone; minute only matters below an
        // hour. A negative minute with hour 0 is shown as its absolute value, so minute -5 gives
        // "5m ". Hour 96 or more falls through to the date string, which must match isoFormat.
        if (hour < 1) {
            if (minute >= 0 && minute < 1) {
                return "Just now";
            } else {
                return Math.abs(minute) + "m ";
            }
        } else if (hour < 24) {
            return Math.abs(hour) + "h ";
        } else if (hour < 48 && hour >= 24) {
            return "1d ";
        } else if (hour < 72 && hour >= 48) {
            return "2d ";
        } else if (hour < 96 && hour >= 72) {
            return "3d ";
        } else {
            return formatDayMonthFromDate(date);
        }
    }

    /**
     * 时间戳转 1m-59m + 1H-23H + 1D-3D + MM-DD(四天前统一显示)
     */
    public static String getRelativeTime(long timestamp) {
        // 判断是否为13位或10位时间戳，若为13位则转成10位，
        if (String.valueOf(timestamp).length() == 13) {
            // A 13-digit value is taken as milliseconds and cut down to seconds, so both units are
            // accepted. Any other length is treated as seconds.
            timestamp = timestamp / 1000;
        }

        // Minutes are truncated, so a timestamp 150 seconds old gives time 2 and hour 0, which is
        // "2m ". A future timestamp gives a negative difference below 1, so it reads "Just now".
        long now = System.currentTimeMillis() / 1000;
        // 获取时间差 单位：分
        long time = (now - timestamp) / 60;
        long hour = time / 60;
        // The day buckets are whole 24-hour spans, not calendar days. At 96 hours or more, the
        // seconds value is turned back into millis and shown as "Mon dd ".
        if (hour < 1) {
            // 1分以内为显示：刚刚
            if (time < 1) {
                return "Just now";
            }
            // 1分后到59分内为显示：1m-59m
            else {
                return Math.abs(time) + "m ";
            }
        }
        else if (hour < 24) {
            // 1时后 到 23小时为时间戳表示时间差 1H-23H表示
            return Math.abs(hour) + "h ";
        }
        // 1自然日(自然日为时间戳中)内存在多个时间:1D表示
        else if (hour < 24 * 2 && hour >= 24) {
            return "1d ";
        } else if (hour < 24 * 3 && hour >= 24 * 2) {
            return "2d ";
        } else if (hour < 24 * 4 && hour >= 24 * 3) {
            return "3d ";
        } else {
            // 四天前统一显示
            return formatMonthDayFromMillis(timestamp * 1000);
        }
    }

    /**
     * Expects day-month as "dd-MM" and swaps the month number for its English abbreviation,
     * keeping the order, so a month part of "11" becomes "Nov". An unknown month part returns "",
     * and input without '-' throws ArrayIndexOutOfBoundsException.
     */
    public static String toEnglishMonthAbbr(String monthDay) {
        String result = "";
        String[] para = monthDay.split("-");
        switch (para[1]) {
            case "01":
                result = para[0] + "-Jan";
                break;
            case "02":
                result = para[0] + "-Feb";
                break;
            case "03":
                result = para[0] + "-Mar";
                break;
            case "04":
                result = para[0] + "-Apr";
                break;
            case "05":
                result = para[0] + "-May";
                break;
            case "06":
                result = para[0] + "-Jun";
                break;
            case "07":
                result = para[0] + "-Jul";
                break;
            case "08":
                result = para[0] + "-Aug";
                break;
            case "09":
                result = para[0] + "-Sep";
                break;
            case "10":
                result = para[0] + "-Oct";
                break;
            case "11":
                result = para[0] + "-Nov";
                break;
            case "12":
                result = para[0] + "-Dec";
                break;
            default:
                break;
        }
        return result;
    }

    private static String formatDayMonthFromDate(String date) {
        String monthDay = "";
        try {
            // Any exception here, a parse failure included, is logged and "" is returned.
            Date myDate = isoFormat.parse(date);
            monthDay = dayMonthFormat.format(myDate).toString();
            monthDay = toEnglishMonthAbbr(monthDay) + " ";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return monthDay;
    }

    public static String formatDateTime(long timeStamp) {
        Date date = new Date(timeStamp);
        return dateTimeFormat.format(date);
    }

    public static String formatMonthDayFromMillis(long timestamp) {
        String newTime = "";
        // A 10-digit value is taken as seconds and scaled to millis; any other length is used as
        // millis.
        if (String.valueOf(timestamp).length() == 10) {
            timestamp = timestamp * 1000;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
        try {
            // Formats and then re-parses at second precision before extracting "MM-dd", which
            // toMonthDayName turns into "Mon dd".
            Date date = simpleDateFormat.parse(simpleDateFormat.format(timestamp));
            String time = monthDayFormat.format(date).toString();
            newTime = toMonthDayName(time) + " ";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newTime;
    }

    public static long parseIsoToMillis(String date) throws Exception {
        // Only the exact empty string returns 0; null throws NullPointerException here.
        if (date.equals("")) {
            return 0;
        }
        //输入日期的格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date newDate = null;
        try {
            // A parse failure is logged and leaves newDate null, so the next line then throws
            // NullPointerException.
            newDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Parsing reads the wall-clock text in the default zone. Subtracting the GMT+8 raw offset
        // and adding the default one reinterprets that text as GMT+8 time. For example, with a
        // GMT+0 default, a time part of 08:00:00.000 becomes 00:00 UTC. Raw offsets ignore
        // daylight saving.
        long timestamp = newDate.getTime() - TimeZone.getTimeZone("GMT+8").getRawOffset() + TimeZone.getDefault().getRawOffset();
        return timestamp;
    }

    /**
     * 日期转时间戳
     */
    public static long parseDateToMillis(String date) {
        long timestamp = 0;
        // Empty, null or unparseable input returns 0. Otherwise the result is local midnight of
        // that day in the default time zone.
        if (!TextUtils.isEmpty(date)) {
            //输入日期的格式
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                timestamp = formatter.parse(date).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return timestamp;
    }

    /**
     * Expects "MM-dd" and returns "Mon dd", keeping the day digits. An unknown month part yields
     * "", and input without '-' throws ArrayIndexOutOfBoundsException.
     */
    public static String toMonthDayName(String monthDay) {
        String result = "";
        String[] para = monthDay.split("-");
        switch (para[0]) {
            case "01":
                result = "Jan " + para[1];
                break;
            case "02":
                result = "Feb " + para[1];
                break;
            case "03":
                result = "Mar " + para[1];
                break;
            case "04":
                result = "Apr " + para[1];
                break;
            case "05":
                result = "May " + para[1];
                break;
            case "06":
                result = "Jun " + para[1];
                break;
            case "07":
                result = "Jul " + para[1];
                break;
            case "08":
                result = "Aug " + para[1];
                break;
            case "09":
                result = "Sep " + para[1];
                break;
            case "10":
                result = "Oct " + para[1];
                break;
            case "11":
                result = "Nov " + para[1];
                break;
            case "12":
                result = "Dec " + para[1];
                break;
            default:
                break;
        }
        return result;
    }
}
