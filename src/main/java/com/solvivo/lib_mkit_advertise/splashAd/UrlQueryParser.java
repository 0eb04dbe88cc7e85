/*
 * Returns the text between the first and second "?" of a trimmed URL, or "" if none: "a?x=1?y"
 * gives "x=1".
 */
package com.solvivo.lib_mkit_advertise.splashAd;

public class UrlQueryParser {
    public static String getQuery(String url) {
        String[] splittedUrl = null;
        url = url.trim();
        splittedUrl = url.split("[?]");
        String query = null;
        if (url.length() > 1 && splittedUrl.length > 1 && splittedUrl[1] != null) {
            query = splittedUrl[1];
        }

        if (query == null) return "";

        return query;
    }
}
