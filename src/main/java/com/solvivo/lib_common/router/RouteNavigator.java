/*
 * Opens app screens through ARouter. Each static method builds a postcard for a fixed route path,
 * puts its arguments in as extras and navigates, either from the application or from a given
 * activity; the activity form can take a result back under a request code. getAppMainRoute picks
 * the main-screen route from the build's package name, and that same name also picks the
 * video-detail route. The award push main screen, and detail screens whose origin is detailpush or
 * detailshare, pass their postcard through applyTaskFlags, which reads the top task's activity
 * count to choose launch flags. Object extras travel as JSON through ARouter's serialization
 * service.
 */
package com.solvivo.lib_common.router;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.camerabean.SelectImagesBean;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.browser.BrowserUrlUtil;
import com.solvivo.lib_common.config.MediaSelConfig;

import java.util.ArrayList;
import java.util.List;

/**
  @Description: 路由类*/
public class RouteNavigator {
    /**
     * Public and not final, so any class can read it or reassign it for every later reader.
     */
    public static int defaultRequestCode = 10101;

    public static void openLanguageSettings() {
        ARouter.getInstance().build("/setting/activity/startlang").navigation();
    }

    public static void openAwardContacts() {
        ARouter.getInstance().build("/Snaplib_vidcast_social/AwardContactsActivity").navigation();
    }

    /**
     * 首页
     *
     * @param adKey 广告标识
     * @param rozAdBean 广告bean
     */
    public static void openAppMainWithAd(String adKey, RozAdBean rozAdBean) {
        // Returns null when the package name matches none of the known ones; TextUtils.isEmpty
        // treats null as empty, so the method then opens nothing.
        String mainActivityName = getAppMainRoute(Constants.APP_PACKAGENAME);
        if (!TextUtils.isEmpty(mainActivityName)) {
            // Ad extras are added only when both are present; if either is null, the main screen
            // opens with no ad data rather than with a half-filled pair.
            if (adKey != null && rozAdBean != null) {
                // withObject serializes the bean through the serialization service registered with
                // ARouter, so RozAdBean must be convertible to JSON by that service.
                ARouter.getInstance().build(mainActivityName)
                        .withString("ad_key", adKey)
                        .withObject("splash_ad", rozAdBean)
                        .navigation();
            } else {
                ARouter.getInstance().build(mainActivityName).navigation();
            }
        }
    }

    /**
     * 首页
     * @param clearTask 是否清空任务栈
     */
    public static void openAppMain(boolean clearTask) {
        String mainActivityName = getAppMainRoute(Constants.APP_PACKAGENAME);
        if (!TextUtils.isEmpty(mainActivityName)) {
            // NEW_TASK with CLEAR_TASK drops every activity in the target task before the main
            // screen starts, leaving it as the only one; without clearTask the main screen is
            // stacked on whatever is open.
            if (clearTask) {
                ARouter.getInstance()
                        .build(mainActivityName)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation();
            } else {
                ARouter.getInstance().build(mainActivityName).navigation();
            }
        }
    }

    /**
     * 收益通知打开首页
     */
    public static void openAppMainAwardPush() {
        String mainActivityName = getAppMainRoute(Constants.APP_PACKAGENAME);
        if (!TextUtils.isEmpty(mainActivityName)) {
            // The extra is set before applyTaskFlags, which only adds flags and returns the same
            // postcard, so the award flag reaches the screen whatever flags are chosen.
            applyTaskFlags(ARouter.getInstance().build(mainActivityName)
                    .withBoolean("isAwardPush", true))
                    .navigation();
        }
    }
    /**
     * Maps the build's package name to that app's main route. A switch on a string matches
     * exactly, so any other name, including one in a different letter case, leaves null, and every
     * caller in this class treats null as nothing to open.
     */
    private static String getAppMainRoute(String packageName) {
        String activityRoute = null;
        switch (packageName) {
            case "buzz.bazzar":
                activityRoute = "/rozbuzz/activity/main";
                break;
            case "in.akanksha":
                activityRoute = "/rozbuzzpro/activity/main";
                break;
            case "videos.share.rozdhan":
                activityRoute = "/rozdhan/activity/main";
                break;
            case "game.community.khelog":
                activityRoute = "/khelog/activity/main";
                break;
            case "free.news.videos":
                activityRoute = "/freebuzz/views/mainactivity";
                break;
            case "videos.clips.rozbuzz":
                activityRoute = "/rozvideo/views/mainactivity";
                break;
        }
        return activityRoute;
    }

    /**
     * Login Activity
     *
     * @param baseActivity current activity
     * @param requestCode requestCode
     */
    public static void openLogin(Activity baseActivity, int requestCode) {
        //select Activity depend on sms_method_channel (Default:1)
        if (SharedPrefUtil.getInt(baseActivity.getApplicationContext(), "sms_method_channel", 1) == 1) {

            // Channel 1, which is also used when the preference was never stored, opens the first
            // login route for a result. The preference is read again for channel 2, and any other
            // stored value opens no screen.
            ARouter.getInstance().build("/user/activity/login").navigation(baseActivity, requestCode);
        } else if (SharedPrefUtil.getInt(baseActivity.getApplicationContext(), "sms_method_channel", 1) == 2) {
            // Delegates to openLoginActivity, which uses a different route but the same activity
            // and request code, so the result still returns to baseActivity.
            openLoginActivity(baseActivity, requestCode);
        }
    }

    /**
     * login alert
     *
     * @param baseActivity current activity
     */
    public static void openNewLoginAlert(Activity baseActivity) {
        // No request code is given, so the alert opens as a plain start and sends no result back.
        ARouter.getInstance()
                .build("/award/newLoginAlertActivity")
                .navigation();
    }


    //login page
    public static void openLoginActivity(Activity baseActivity, int requestCode) {
        // Passing the activity with a request code makes ARouter start the screen for a result, so
        // the outcome arrives in that activity's onActivityResult under requestCode.
        ARouter
                .getInstance()
                .build("/login/views/loginactivity")
                .navigation(baseActivity, requestCode);
    }

    //verification
    public static void openVerificationCode(String phone) {
        // The number is passed as the phone extra; no check is made here on its format or
        // emptiness.
        ARouter
                .getInstance()
                .build("/login/view/verificationcodeactivity")
                .withString("phone", phone)
                .navigation();
    }

    /**
     * 打开登录收益页面
     */
    public static void openLoginAward(Activity baseActivity, int requestCode) {
        ARouter.getInstance().build("/user/activity/loginaward").navigation(baseActivity, requestCode);
    }


    /**
     * UGC list
     *
     * @param cid   channel id
     * @param title title
     * @param icon  icon
     */
    public static void openUgcList(String cid, String title, String icon) {
        // Each argument becomes a string extra under its own parameter name; the receiving screen
        // must read the same keys: cid, title and icon.
        ARouter.getInstance().build("/ugc/activity/list")
                .withString("cid", cid)
                .withString("title", title)
                .withString("icon", icon)
                .navigation();
    }

    /**
     * Gallery
     *
     * @param imageList image list
     * @param position  position
     * @param fromUgc   from ugc list
     */
    public static void openGallery(List<ImageItem> imageList, int position, boolean fromUgc) {
        // The image list is sent through withObject, so it is turned into JSON by the
        // serialization service rather than put in the bundle as parcelables.
        ARouter.getInstance().build("/gallery/activity/parent")
                .withInt("position", position)
                .withObject("imageList", imageList)
                .withBoolean("fromUgc", fromUgc)
                .navigation();
    }


    /**
     * Opens the article detail from the application. article is typed as Object and sent as JSON,
     * so any type the Gson service can write is accepted here, and the receiver decides what it
     * parses into.
     */
    public static void openArticleDetail(Object article, String from, int taskCount, int position) {
        ARouter.getInstance().build("/pgc/activity/ArticleDetail")
                .withString("from", from)
                .withObject("news", article)
                .withInt("taskCount", taskCount)
                .withInt("position", position)
                .navigation();
    }

    /**
     * Same extras as openArticleDetail plus afrom, but navigation runs from currentActivity, so
     * the new screen is started by that activity rather than from the application context.
     */
    public static void openArticleDetailFromActivity(Activity currentActivity, Object article, String from, int taskCount, int position, int afrom) {
        ARouter.getInstance().build("/pgc/activity/ArticleDetail")
                .withString("from", from)
                .withObject("news", article)
                .withInt("taskCount", taskCount)
                .withInt("position", position)
                .withInt("afrom", afrom)
                .navigation(currentActivity);
    }


    /**
     * from影响taskflag
     */
    public static void openArticleDetailTaskFlagged(Object article, String from, int taskCount, int position, int afrom) {
        // The postcard is kept in a variable so that launch flags can be added after all extras
        // are set and before navigation.
        Postcard router = ARouter.getInstance().build("/pgc/activity/ArticleDetail")
                .withString("from", from)
                .withObject("news", article)
                .withInt("taskCount", taskCount)
                .withInt("position", position)
                .withInt("afrom", afrom);
        // TextUtils.equals accepts null, so a null from simply skips the flags. For example, from
        // equal to detailpush goes through applyTaskFlags, while any other value navigates with no
        // added flags.
        if (TextUtils.equals(from, "detailpush") || TextUtils.equals(from, "detailshare")) {
            router = applyTaskFlags(router);
        }
        router.navigation();
    }

    /**
     * Builds the same route and extras as openArticleDetailTaskFlagged, only adding afrom before
     * position; bundle keys are unordered, so both methods open the screen with identical extras.
     */
    public static void openArticleDetailTaskFlaggedAlt(Object article, String from, int taskCount, int position, int afrom) {
        Postcard router = ARouter.getInstance().build("/pgc/activity/ArticleDetail")
                .withString("from", from)
                .withObject("news", article)
                .withInt("taskCount", taskCount)
                .withInt("afrom", afrom)
                .withInt("position", position);
        if (TextUtils.equals(from, "detailpush") || TextUtils.equals(from, "detailshare")) {
            router = applyTaskFlags(router);
        }
        router.navigation();
    }

    /**
     * UGC Detail
     *
     * @param newsFeedItem newsFeedItem
     * @param fromComment  fromComment
     * @param comeFrom     comeFrom
     * @param position     position
     * @param videoPosition videoPosition
     * @param wemedia      wemedia
     */
    public static void openUgcDetail(NewsFeedItem newsFeedItem, boolean fromComment, String comeFrom, int position, long videoPosition, boolean wemedia) {
        // videoPosition goes in as a long extra; the receiver must read it with the long getter,
        // or it gets the default value instead.
        ARouter.getInstance().build("/ugc/activity/detail")
                .withObject("news", newsFeedItem)
                .withBoolean("fromComment", fromComment)
                .withBoolean("wemedia", wemedia)
                .withString("comeFrom", comeFrom)
                .withInt("position", position)
                .withLong("videoPosition",videoPosition)
                .navigation();
    }

    /**
     * UGC Detail
     *
     * @param newsFeedItem newsFeedItem
     * @param fromComment  fromComment
     * @param comeFrom     comeFrom
     * @param position     position
     * @param videoPosition videoPosition
     * @param wemedia      wemedia
     * @param afrom        afrom
     */
    public static void openUgcDetailWithTask(NewsFeedItem newsFeedItem, boolean fromComment, String comeFrom, int position, long videoPosition, boolean wemedia, int afrom) {
        // Adds afrom to the openUgcDetail extras. Here the origin checked for task flags is
        // comeFrom, matched against the same two values as for articles.
        Postcard router = ARouter.getInstance().build("/ugc/activity/detail")
                .withObject("news", newsFeedItem)
                .withBoolean("fromComment", fromComment)
                .withBoolean("wemedia", wemedia)
                .withString("comeFrom", comeFrom)
                .withInt("position", position)
                .withInt("afrom", afrom)
                .withLong("videoPosition",videoPosition);
        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            router = applyTaskFlags(router);
        }
        router.navigation();
    }


    /**
     * UserCenter
     */
    public static void openEditProfile(Activity activity, int requestCode, User user) {
        // The user object is sent as JSON through withObject; with activity and requestCode, the
        // edit screen returns its result to that activity.
        ARouter.getInstance().build("/user/activity/editprofile")
                .withObject("user", user)
                .navigation(activity, requestCode);
    }

    public static void openNewEditProfile(Activity activity, int requestCode) {
        ARouter.getInstance().build("/user/activity/neweditprofile")
                .navigation(activity, requestCode);
    }

    public static void openAvatar(Activity activity, int requestCode, MediaSelConfig mediaSelConfig) {
        // REORDER_TO_FRONT brings an avatar screen that is already in the task to the front
        // instead of creating a new one; the media selection settings go as JSON.
        ARouter.getInstance().build("/postfile/activity/avatar")
                .withObject("mediaSelConfig", mediaSelConfig)
                .withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .navigation(activity, requestCode);
    }

    public static void openReportNew(boolean fromch, String tid, int atype, int sourceId, String cid, int stid, String from, boolean isReview) {
        // Every value is sent under the same name as its parameter. Renaming a parameter here does
        // not change the keys, but renaming a key breaks the receiving screen.
        ARouter.getInstance().build("/setting/activity/reportnew")
                .withBoolean("fromch", fromch)
                .withString("tid", tid)
                .withInt("atype", atype)
                .withInt("sourceId", sourceId)
                .withString("cid", cid)
                .withInt("stid", stid)
                .withString("from", from)
                .withBoolean("isReview", isReview)
                .navigation();
    }

    public static void openWemedia() {
        ARouter.getInstance().build("/me/activity/wemedia").navigation();
    }

    public static void openSearchWemedia() {
        ARouter.getInstance().build("/me/activity/searchwemedia").navigation();
    }

    public static void openJoinWemedia() {
        ARouter.getInstance().build("/me/activity/joinwemedia").navigation();
    }

    /**
     * The three userwemedia methods share one route and the mUser and fromScheme extras. Each adds
     * at most one more extra, followState or position, so the screen must treat those as optional.
     */
    public static void openUserWemedia(User user, boolean fromScheme) {
        ARouter.getInstance().build("/user/activity/userwemediaactivity")
                .withObject("mUser", user)
                .withBoolean("fromScheme", fromScheme)
                .navigation();
    }

    public static void openUserWemediaWithState(User user, boolean fromScheme, String followState) {
        ARouter.getInstance().build("/user/activity/userwemediaactivity")
                .withObject("mUser", user)
                .withBoolean("fromScheme", fromScheme)
                .withString("followState", followState)
                .navigation();
    }

    public static void openUserWemediaAtPosition(User user, boolean fromScheme, int position) {
        ARouter.getInstance().build("/user/activity/userwemediaactivity")
                .withObject("mUser", user)
                .withBoolean("fromScheme", fromScheme)
                .withInt("position", position)
                .navigation();
    }


    public static void openVideoDetail(NewsFeedItem newsFeedItem, String comeFrom, int position,long videoPosition, boolean wemedia) {
        // The route starts at the older detail path and switches to detailnew for two of the
        // package names, checked against the build constant; every other app keeps the first path.
        String router = "/video/activity/detail";
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.clips.rozbuzz") ||
                TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            router = "/video/activity/detailnew";
        }
        // The item goes under video, not news as in the article and UGC screens, and the flag goes
        // under weMedia with a capital M.
        ARouter.getInstance().build(router)
                .withLong("videoPosition",videoPosition)
                .withString("comeFrom", comeFrom)
                .withBoolean("weMedia", wemedia)
                .withObject("video", newsFeedItem)
                .withInt("position", position)
                .navigation();
    }

    /**
     * Repeats the route choice and extras of openVideoDetail but starts the screen from
     * currentActivity.
     */
    public static void openVideoDetailFromActivity(Activity currentActivity, NewsFeedItem newsFeedItem, String comeFrom, int position, long videoPosition, boolean wemedia) {
        String router = "/video/activity/detail";
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.clips.rozbuzz") ||
                TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            router = "/video/activity/detailnew";
        }
        ARouter.getInstance().build(router)
                .withLong("videoPosition",videoPosition)
                .withString("comeFrom", comeFrom)
                .withBoolean("weMedia", wemedia)
                .withObject("video", newsFeedItem)
                .withInt("position", position)
                .navigation(currentActivity);
    }

    /**
     * Chooses the route as openVideoDetail does, adds afrom, and applies task flags only for the
     * push and share origins.
     */
    public static void openVideoDetailWithTask(NewsFeedItem newsFeedItem, String comeFrom, int position, long videoPosition, boolean wemedia, int afrom) {
        String router = "/video/activity/detail";
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.clips.rozbuzz") ||
                TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            router = "/video/activity/detailnew";
        }
        Postcard postcard = ARouter.getInstance().build(router)
                .withLong("videoPosition",videoPosition)
                .withString("comeFrom", comeFrom)
                .withBoolean("weMedia", wemedia)
                .withObject("video", newsFeedItem)
                .withInt("position", position)
                .withInt("afrom", afrom);
        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            postcard = applyTaskFlags(postcard);
        }
        postcard.navigation();
    }

    /**
     * This detail screen has a single route for every package; the postcard is sent as built, with
     * no origin check.
     */
    public static void openYoutubeDetail(NewsFeedItem newsFeedItem, String comeFrom, int position, boolean wemedia) {
        ARouter.getInstance().build("/youtube/YoutubeWebDetailActivity")
                .withObject("video", newsFeedItem)
                .withString("comeFrom", comeFrom)
                .withBoolean("weMedia", wemedia)
                .withInt("position", position)
                .navigation();
    }


    public static void openYoutubeDetailWithTask(NewsFeedItem newsFeedItem, String comeFrom, int position,
                                                 boolean wemedia, int afrom) {
        Postcard postcard = ARouter.getInstance().build("/youtube/YoutubeWebDetailActivity")
                .withObject("video", newsFeedItem)
                .withString("comeFrom", comeFrom)
                .withBoolean("weMedia", wemedia)
                .withInt("afrom", afrom)
                .withInt("position", position);
        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            postcard = applyTaskFlags(postcard);
        }
        postcard.navigation();
    }

    /**
     * Unlike the plain variant above, this one checks comeFrom for the push and share origins and
     * then navigates from currentActivity, so any added flags apply to a start from that activity.
     */
    public static void openYoutubeDetailFromActivity(Activity currentActivity,NewsFeedItem newsFeedItem, String comeFrom, int position,
                                                 boolean wemedia) {
        Postcard postcard = ARouter.getInstance().build("/youtube/YoutubeWebDetailActivity")
                .withObject("video", newsFeedItem)
                .withString("comeFrom", comeFrom)
                .withBoolean("weMedia", wemedia)
                .withInt("position", position);
        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            postcard = applyTaskFlags(postcard);
        }
        postcard.navigation(currentActivity);
    }

    /**
     * The from extra is always the literal show, kept separate from the caller's comeFrom, and the
     * item goes under the show key.
     */
    public static void openShowDetail(NewsFeedItem newsFeedItem, String comeFrom, int position, boolean wemedia) {
        ARouter.getInstance().build("/show/activity/detail")
                .withObject("show", newsFeedItem)
                .withString("comeFrom", comeFrom)
                .withBoolean("weMedia", wemedia)
                .withString("from", "show")
                .withInt("position", position)
                .navigation();
    }

    public static void openShowDetailWithTask(NewsFeedItem newsFeedItem, String comeFrom, int position, boolean wemedia, int afrom) {
        Postcard postcard = ARouter.getInstance().build("/show/activity/detail")
                .withObject("show", newsFeedItem)
                .withString("comeFrom", comeFrom)
                .withBoolean("weMedia", wemedia)
                .withString("from", "show")
                .withInt("afrom", afrom)
                .withInt("position", position);
        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            postcard = applyTaskFlags(postcard);
        }
        postcard.navigation();
    }

    public static void openShowNewDetail(String comeFrom,
                                         int position, boolean wemedia) {
        // No item is passed, and the position goes under mCurrentPosition instead of position, so
        // the receiver reads a different key than the other detail screens do.
        Postcard postcard = ARouter.getInstance().build("/show/activity/newDetail")
                .withString("comeFrom", comeFrom)
                .withBoolean("weMedia", wemedia)
                .withString("from", "show")
                .withInt("mCurrentPosition", position);
        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            postcard = applyTaskFlags(postcard);
        }
        postcard.navigation();
    }


    /**
     * open camera
     *
     * @param openCamera camera
     */
    public static void openTakePicture(Activity activity,
                                       int requestCode, boolean openCamera) {
        // openCamera is the only extra; with activity and requestCode, the screen's result returns
        // to that activity.
        ARouter
                .getInstance()
                .build("/camera/activity/takepictureactivity")
                .withBoolean("openCamera", openCamera)
                .navigation(activity, requestCode);
    }

    public static void openTakePicturePreview() {
        ARouter
                .getInstance()
                .build("/camera/activity/takepicturepreactivity")
                .navigation();
    }

    public static void openTakeVideo() {
        ARouter
                .getInstance()
                .build("/camera/activity/takevideoactivity")
                .navigation();
    }

    public static void openPostFile(Activity activity, SelectImagesBean selectImagesBean, String cid) {
        // selectImagesBean is dereferenced twice, so it must not be null. Its selected paths go as
        // a string array list under result and its type under tag, and REORDER_TO_FRONT reuses an
        // open post screen.
        ARouter.getInstance().build("/postfile/activity/postfileactivity")
                .withStringArrayList("result", selectImagesBean.getSelectPath())
                .withString("cid", cid)
                .withString("tag", selectImagesBean.getType())
                .withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .navigation(activity);
    }
    // Chooses launch flags from the size of the current task
    private static Postcard applyTaskFlags(Postcard postcard) {
        // The system service comes from the application instance, so this works even when no
        // activity is at hand; only one task is asked for, the one at the top.
        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // getRunningTasks is deprecated, and on newer Android versions it reports only the
            // caller's own tasks. Any exception from the query falls to the catch below, which
            // uses the same flags as an empty task.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (taskInfo.size() > 0) {
                // Worked cases: 0 activities gives NEW_TASK plus CLEAR_TASK, a fresh task. 1
                // activity gives NEW_TASK plus CLEAR_TOP, so an existing copy of the target and
                // anything above it is cleared. 2 or more activities add no flags, and the
                // postcard is returned unchanged.
                if (taskInfo.get(0).numActivities == 0) {
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else if (taskInfo.get(0).numActivities == 1) {
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else {
                // An empty task list is handled like a task with no activities.
                postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } catch (Exception e) {
            // Any failure ends in the clearing flags, so the caller still gets a postcard to
            // navigate with.
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return postcard;
    }

    /******************************************lib_push*********************************************/

    public static void openPushHistory() {
        ARouter.getInstance().build("/lib_push/views/pushhistoryactivity").navigation();
    }

    public static void openWebWithAd(String adKey, RozAdBean rozAdBean){
        // Carries the same ad_key and splash_ad extras as openAppMainWithAd, but here both are put
        // even when null.
        ARouter.getInstance().build("/ad/views/webactivity")
                .withString("ad_key",adKey)
                .withObject("splash_ad",rozAdBean)
                .navigation();
    }

    public static void openAwardWeb(String url) {
        // The URL goes under mAwardUrl, a key distinct from the url key used by the browser route.
        ARouter.getInstance()
                .build("/award/awardwebactivity")
                .withString("mAwardUrl",url)
                .navigation();
    }
    public static void openAwardShareTask() {
        ARouter.getInstance()
                .build("/award/awardsharetaskactivity")
                .navigation();
    }
    public static void openFeedBack(List<CameraMedia> medias, String content, String whatsNum, String comFrom) {
        // The cast needs medias to be an ArrayList at runtime, or a ClassCastException is thrown
        // before navigation; its items go in as parcelables under CameraMedias.
        ARouter.getInstance().build("/setting/FeedBackPostActivity")
                .withParcelableArrayList("CameraMedias", (ArrayList<? extends Parcelable>) medias)
                .withString("content", content)
                .withString("whatsNum", whatsNum)
                .withString("comFrom", comFrom)
                .navigation();
    }


    public static void openAlbum(String from, boolean isShortVideo) {
        ARouter.getInstance().build("/Snapmodule_vidcast_camera/AlbumActivity").withString("from", from).withBoolean("isShortVideo", isShortVideo).navigation();
    }

    public static void openVidCastDetail(String comefrom) {
        // Opens the new show detail at position 0 with weMedia false; comeFrom passes through, so
        // a push or share origin still gets task flags.
        openShowNewDetail(comefrom, 0, false);
    }

    public static void openPostPreview(int start,List<CameraMedia> medias) {
        // Uses the same ArrayList cast as openFeedBack, here under the singular key CameraMedia;
        // the fade animations are set as the enter and exit transition of the start.
        ARouter.getInstance().build("/setting/PostPreActivity")
                .withParcelableArrayList("CameraMedia", (ArrayList<? extends Parcelable>) medias)
                .withInt("position", start)
                .withTransition(R.anim.fade_in,R.anim.fade_out)
                .navigation();
    }

    public static void openLoginAlert() {
        ARouter.getInstance().build("/Snaplib_vidcast_social/LoginAlertActivity").navigation();
    }

    /**
     * @param url 网址或关键字
     * @param word 来源记录
     */
    public static void openBrowser(String url, String word) {
        // An empty or null input opens nothing. BrowserUrlUtil.isUrl decides the key: text it
        // accepts as a URL goes under url, and anything else goes under keyword.
        if (!TextUtils.isEmpty(url)) {
            boolean isUrl = BrowserUrlUtil.isUrl(url);
            if (isUrl) {
                ARouter.getInstance().build("/common/browserActivity")
                        .withString("url", url)
                        .withString("fromRecord", word)
                        .navigation();
            } else {
                ARouter.getInstance().build("/common/browserActivity")
                        .withString("keyword", url)
                        .withString("fromRecord", word)
                        .navigation();
            }
        }
    }
}
