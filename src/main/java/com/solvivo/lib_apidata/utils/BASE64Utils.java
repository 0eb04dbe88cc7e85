package com.solvivo.lib_apidata.utils;

import android.util.Base64;

public class BASE64Utils {

    /**
     * Base64 text of the bytes, on one line.
     */
    public static String StrToBASE64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
