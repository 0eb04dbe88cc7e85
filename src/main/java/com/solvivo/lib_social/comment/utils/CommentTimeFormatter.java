/*
 * Turns comment timestamps into short display labels. formatRelativeTime picks a relative label
 * from precomputed minute and hour ages. Once a comment is four days old or more, it falls back to
 * formatDate. formatDate turns a Unix-seconds string into a "day-Mon " label through
 * formatDayMonth. Both formatters are shared static instances that use the default time zone.
 */
package com.solvivo.lib_social.comment.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentTimeFormatter {
    public final static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    public final static SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd-MM");

    /**
     * The seconds value is multiplied by 1000 to get the milliseconds that Date expects. The
     * result is rendered as an ISO string, parsed back, and re-rendered as "dd-MM" in the default
     * zone. A ParseException yields "". A non-numeric createdAt throws NumberFormatException,
     * which this method does not catch.
     */
    public static String formatDate(String createdAt) {
        String date = "";
        try {
            String formattedDate = isoFormat.format(new Date(Long.parseLong(createdAt) * 1000L));

            Date utc = isoFormat.parse(formattedDate);
            String daymonth = dayMonthFormat.format(utc).toString();
            date = formatDayMonth(daymonth);
            // Every non-empty result ends in a space, matching the trailing space of the relative
            // labels.
            date += " ";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Expects "dd-MM". For example, "07-03" splits into ["07","03"] and becomes "07-Mar". A month
     * outside "01" to "12" returns "". Input without a "-" throws ArrayIndexOutOfBoundsException
     * on temp[1].
     */
    public static String formatDayMonth(String date) {

        String[] temp = date.split("-");
        switch (temp[1]) {
            case "01":
                date = temp[0] + "-Jan";
                break;
            case "02":
                date = temp[0] + "-Feb";
                break;
            case "03":
                date = temp[0] + "-Mar";
                break;
            case "04":
                date = temp[0] + "-Apr";
                break;
            case "05":
                date = temp[0] + "-May";
                break;
            case "06":
                date = temp[0] + "-Jun";
                break;
            case "07":
                date = temp[0] + "-Jul";
                break;
            case "08":
                date = temp[0] + "-Aug";
                break;
            case "09":
                date = temp[0] + "-Sep";
                break;
            case "10":
                date = temp[0] + "-Oct";
                break;
            case "11":
                date = temp[0] + "-Nov";
                break;
            case "12":
                date = temp[0] + "-Dec";
                break;
            default:
                date = "";
        }
        return date;
    }

    /**
     * Hours are checked first, and minutes only matter below one hour. For example, hours 0 and
     * minutes 0 give "Just now", minutes 45 give "45m ", hours 5 give "5h ", and hours 30 give "1d
     * ". At 96 hours or more it returns formatDate(createdAt).
     */
    public static String formatRelativeTime(Long minutes, Long hours, String createdAt) {
        String date = "";
        if (hours < 1) {
            // Negative minutes skip "Just now" and show their absolute value, so -5 becomes "5m ".
            if (minutes >= 0 && minutes < 1)
                date = "Just now";
            else
                date = Math.abs(minutes) + "m ";
        } else if (hours < 24) {
            date = Math.abs(hours) + "h ";
        } else {
            if (hours < 48 && hours >= 24) {
                date = "1d ";
            } else if (hours < 72 && hours >= 48) {
                date = "2d ";
            } else if (hours < 96 && hours >= 72) {
                date = "3d ";
            } else {
                date = formatDate(createdAt);
            }
        }
        return date;
    }
}
