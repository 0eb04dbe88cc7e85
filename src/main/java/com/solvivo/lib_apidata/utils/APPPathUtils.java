package com.solvivo.lib_apidata.utils;

/**
 * The first path segment of the app's endpoints on the backend ({path} / {app} in CommonAPI).
 */
public class APPPathUtils {

    // The backend service that holds this app's users, UGC and videos (module_video asks for
    // its video details under the same name).
    private static final String APP_PATH = "lolu";

    /**
     * Path of the user endpoints (login, account, profile).
     */
    public static String getAppPath() {
        return APP_PATH;
    }

    /**
     * Path of the content endpoints (ugc lists, video lists, tags, publishing).
     */
    public static String getFunctionPath() {
        return APP_PATH;
    }
}
