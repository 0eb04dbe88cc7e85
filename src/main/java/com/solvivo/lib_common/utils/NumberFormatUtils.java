/*
 * Shortens a count into a compact K or M label, truncating to one decimal rather than rounding.
 */
package com.solvivo.lib_common.utils;

public class NumberFormatUtils {

    private static int hundred = 100;
    private static int thousand = 1000;
    private static int tenThousand = 10000;
    private static int hundredThousand = 100000;
    private static int million = 1000000;

    public static String formatCount(int count) {
        String queryCount;
        if (count < thousand) {
            // Zero gives an empty string, and negative counts also land in this branch and print
            // unchanged.
            if (count == 0) {
                queryCount = "";
            } else {
                queryCount = "" + count;
            }
        } else if (count >= thousand && count < tenThousand) {
            // Truncation means 1999 gives "1.9K", not "2.0K".
            queryCount = count / thousand + "." + count % thousand / hundred + "K";
        } else if (count >= tenThousand && count < hundredThousand) {
            // Builds the integer part digit by digit, so 12345 gives "1", "2", "." and "3", which
            // is "12.3K"; likewise 123456 gives "123.4K" below.
            queryCount = "" + count / tenThousand + count % tenThousand / thousand + "." + count % thousand / hundred + "K";
        } else if (count >= hundredThousand && count < million) {
            queryCount = "" + count / hundredThousand + count % hundredThousand / tenThousand + count % tenThousand / thousand + "." + count % thousand / hundred + "K";
        } else if (count >= million) {
            // 1234567 gives "1.2M".
            queryCount = count / million + "." + count % million / hundredThousand + "M";
        } else {
            queryCount = "" + count;
        }
        return queryCount;
    }
}
