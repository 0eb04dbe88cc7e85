package com.solvivo.lib_apidata.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    /**
     * MD5 of the UTF-8 bytes of a string, as 32 lower-case hex digits.
     */
    public static String MD5Encode(String origin) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] result = digester.digest(String.valueOf(origin).getBytes(Charset.forName("UTF-8")));
            StringBuilder md5Str = new StringBuilder();
            for (byte b : result) {
                md5Str.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return md5Str.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }

    /**
     * True if the string holds at least one character that is not whitespace.
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
