/*
 * Holds the preference key names used by the phone-login throttling code.
 */
package com.solvivo.module_mkit_login.storage;

public class LoginPhoneKeys {

    public static String timesKey = "LOGIN_PHONE_TIMES";


    public static String lastTimeKey = "LOGIN_PHONE_LAST_TIME";
}
