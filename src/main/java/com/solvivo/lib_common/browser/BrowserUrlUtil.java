package com.solvivo.lib_common.browser;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Tells a web address typed or picked by the user from a search keyword.
 */
public class BrowserUrlUtil {

    // An optional http(s) scheme, a host with a dot-separated top-level name (or localhost / an
    // IPv4 address), an optional port and an optional path, with no spaces.
    private static final Pattern URL = Pattern.compile(
            "^(https?://)?(([a-z0-9]([a-z0-9-]*[a-z0-9])?\\.)+[a-z]{2,}|localhost|\\d{1,3}(\\.\\d{1,3}){3})(:\\d+)?([/?#]\\S*)?$",
            Pattern.CASE_INSENSITIVE);

    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && URL.matcher(text.trim()).matches();
    }
}
