package com.solvivo.lib_apidata;

import android.os.Environment;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings and shared state of the data layer.
 *
 * The backend's address is a setting: the Java system property {@link #SERVER_PROPERTY}
 * (for example "http://127.0.0.1:8080/") names the server root, and every base URL below is
 * built from it once, when this class loads. Tests and the start command set the property
 * before the first class of the data layer is used. Without it the root is
 * {@link #DEFAULT_SERVER}. The test URLs (used when {@link #APP_VER} ends with ".111") come from
 * {@link #SERVER_TEST_PROPERTY}, or from the same root when that is not set.
 */
public final class Constants {

    public static final String SERVER_PROPERTY = "solvivo.server";
    public static final String SERVER_TEST_PROPERTY = "solvivo.server.test";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    private static final String SERVER = serverRoot(SERVER_PROPERTY, DEFAULT_SERVER);
    private static final String SERVER_TEST = serverRoot(SERVER_TEST_PROPERTY, SERVER);

    // Each service has its own path under the server root.
    public static final String BASE_URL = SERVER + "api/";
    public static final String LOG_URL = SERVER + "log/";
    public static final String AWARD_URL = SERVER + "award/";
    public static final String PUSH_URL = SERVER + "push/";
    public static final String AD_URL = SERVER + "ad/";
    public static final String SMS_URL = SERVER + "otp/";
    // The web search of the in-app browser (%s: the keyword).
    public static final String SEARCH_URL = SERVER + "search/query/yahoo/2/?q=%s";
    // H5 pages named by a push ("web:<page>").
    public static final String H5_HOST = SERVER + "h5/";
    // Download page of the app for a user's invite code (the code is appended).
    public static final String AWARD_SHAREURL_DOWNLOAD = SERVER + "share/download/";
    // The reward pages (the backend's H5 host), opened in the reward web screens.
    public static final String EARN_MONEY = H5_HOST + "award/earn.html";
    public static final String ME_INVITEFRIEND = H5_HOST + "award/invite.html";
    public static final String MAIN_INVITECODE = H5_HOST + "award/invitecode.html";
    public static final String ADD_CODE_SUCCESS = H5_HOST + "award/invitecode.html?done=1";
    public static final String ME_FAQ = H5_HOST + "award/faq.html";
    public static final String MAIN_ACCOUNT = H5_HOST + "award/account.html";
    public static final String WITHDRAW = H5_HOST + "award/withdraw.html";
    public static final String ME_RANKING_LIST = H5_HOST + "award/ranking.html";
    // Replaced by the global config's share api url (SettingRepository.queryGlobalConfig).
    public static String SHARE_URL = SERVER + "share/";

    public static final String BASE_URL_TEST = SERVER_TEST + "api/";
    public static final String LOG_URL_TEST = SERVER_TEST + "log/";
    public static final String AWARD_URL_TEST = SERVER_TEST + "award/";
    public static final String PUSH_URL_TEST = SERVER_TEST + "push/";
    public static final String AD_URL_TEST = SERVER_TEST + "ad/";

    // Development values: the real key and secret are unknown. The backend stand-in signs and
    // decrypts with the same two values. SECRET is also the AES key, so it is 16 bytes long.
    public static final String APP_KEY = "dev-app-key";
    public static final String SECRET = "dev-secret-key16";
    // Development value: the real YouTube Data API key is unknown (the YouTube player stand-in never asks for it).
    public static final String YOUTUBE_DEVELOPER_KEY = "dev-youtube-key";

    public static final String APP_NAME = "free_news_videos";
    public static final String APP_PACKAGENAME = "free.news.videos";
    public static final String APP_VER = "1.0.0";
    // Distribution channel id ("1024" = Google Play).
    public static final String PUB_CHANEL = "1024";
    /** Topic prefix of the reward pushes (development value: the real one is unknown). */
    public static final String AWARD_TOPIC = APP_NAME + "_award";

    // Authority of the app's FileProvider (the downloaded update APK is installed through it).
    public static final String APP_FILEPROVIDER = APP_PACKAGENAME + ".fileprovider";
    // Where the app keeps files the user can reach: the copy of its own APK (per version, for
    // sharing the app) and the thumbnails of the videos it uploads.
    public static final String APK_PATH = "/sdcard/" + APP_NAME + "/apk/";
    public static final String VIDEO_UPLOAD_THUMBS = "/sdcard/" + APP_NAME + "/thumbs/";

    // The uid of a user the server has not named yet.
    public static final String DEFAULT_UID = "-1";
    // Whether this build has the reward (award) features; free.news.videos has not.
    public static final boolean AWARD_OP = false;
    // Guides shown once on the award Me and Earn pages; a login turns them off.
    public static boolean GUIDE_ME_DIALOG_SHOW = true;
    public static boolean GUIDE_EARN_DIALOG_SHOW = true;

    // Device id, filled in by CheckUtils.getDID.
    public static String DID = "";

    // Last known location; -1 while unknown.
    public static double LOCATION_LNG = -1;
    public static double LOCATION_LAT = -1;

    // Set once WebsiteNaviCache has read the site navigation.
    public static boolean WEBSITE_NAVIGATION_LOADED = false;
    // The ad key of the site navigation's house ads (RozAdLoader); none until it is chosen.
    public static String WEBSITE_NAVIGATION_ADKEY;
    // Where the splash ads' pictures are kept, on the external storage (/sdcard on a device).
    public static final String SPLASHAD_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + APP_NAME + "/splash/";
    // Where the videos the user downloads are saved (the file keeps its URL's name).
    public static final String VIDEO_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + APP_NAME + "/video/";

    // Video cache size from the global config; 0 until the config sets it.
    public static int VIDEO_CACHE_SIZE = 0;

    // Set by the language screen when the user changed the language; the main screen rebuilds.
    public static boolean CHANGE_LAN = false;

    // Store link of an app: this prefix and the package name.
    public static final String APP_GP_LINK = "https://play.google.com/store/apps/details?id=";
    // The page that explains how to join as a we-media account (the backend's H5 host).
    public static final String WE_MEDIA_PAGE = H5_HOST + "wemedia/join.html";

    // Set by the settings screen when the language changed there; its caller is told on back.
    public static boolean SETTING_LANG_RESULT_CHANGE = false;
    // Follow state of the we-media account last opened (1 followed, 0 not, -1 unknown).
    public static int WEMEDIA_STATE = -1;
    // Row of the we-media list whose account page is open; -1 for none.
    public static int INTENT_POS = -1;
    // The media picked in the album, and the feedback form's draft kept while the album is open.
    public static final List<CameraMedia> CAMERAMEDIAS = new ArrayList<>();
    public static final List<String> sMediaList = new ArrayList<>();
    public static String FEEDBACK_CONTENT = "";
    public static String FEEDBACK_NUMBER = "";
    // The channel id of the local-city channel (channelType 3), set when the News tab builds its tabs.
    public static String LOCAL_CID;
    // The strategy id of the items the server recommends on a cold start.
    public static final int COLD_START = 1;

    private Constants() {
    }

    private static String serverRoot(String property, String defaultValue) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            value = defaultValue;
        }
        value = value.trim();
        return value.endsWith("/") ? value : value + "/";
    }
}
