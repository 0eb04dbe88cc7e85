/*
 * Handles a tap on a push notification: it ignores repeat taps that come within one second, closes
 * the notification shade, cancels the tapped notification and then opens a screen chosen from the
 * intent extras. When ptype is "1", the push is logged as read and the scheme of url picks either
 * a web page or the main award-push screen. Otherwise a NewsFeedItem is built from tid, atype,
 * title and sourceId, and atype picks which detail screen RouteNavigator opens. On that detail
 * path the launcher badge may also be reset afterwards.
 */
package com.solvivo.lib_common.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.BadgeUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver
{

    /**
     * These fields are public and not final, so any code may reassign them. PUSH_SOURCE copies the
     * value of TYPE_TWO (2) once, when the class loads, and does not follow later changes to
     * TYPE_TWO.
     */
    public static int TYPE_ZERO = 0;
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    /** The push source ("afrom") of content opened from the push history. */
    public static int PUSH_SOURCE = TYPE_TWO;
    /**
     * Time in milliseconds of the last broadcast this instance acted on. Starting at 0 lets the
     * first broadcast always pass the one-second check.
     */
    private long lastReceiveTime = 0;

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        long receiveTime = System.currentTimeMillis();
        // ignore clicks arriving within one second of the previous one
        if(receiveTime - lastReceiveTime >= 1000)
        {
            lastReceiveTime = receiveTime;
            collapseStatusBar(context);

            String atype = intent.getStringExtra("atype");
            final String tid = intent.getStringExtra("tid");
            String title = intent.getStringExtra("title");
            String order = intent.getStringExtra("order");
            intent.getStringExtra("img");
            String reportType = intent.getStringExtra("ptype");
            String url = intent.getStringExtra("url");
            String sourceId = intent.getStringExtra("sourceId");
            // Defaults to 0 when the extra is absent; it is passed unchanged to every detail route
            // below.
            int pushFrom = intent.getIntExtra("pushFrom", 0);
            final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != mNotificationManager)
            {
                // order must be a numeric string, and cancel removes only the notification whose
                // id equals that number. A missing or non-numeric order makes parseInt throw, and
                // nothing below runs.
                mNotificationManager.cancel(Integer.parseInt(order));
            }

            if (TextUtils.equals(reportType, "1"))
            {
                // The Builder is used without enableLogging, so this sends only the server log and
                // no local Analytics event.
                new ReportSender.Builder().build(context)
                        .sendPushLog("push_read", atype, tid);
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // A url with no scheme stops handling here, after the read log has already been
                // sent. A scheme outside the cases below matches no case, so nothing opens.
                if (TextUtils.isEmpty(scheme)) return;
                switch (scheme)
                {
                    case "web":
                        RouteNavigator.openAwardWeb(Constants.H5_HOST + uri.getHost());
                        break;

                    case "http":
                    case "https":
                        RouteNavigator.openAwardWeb(url);
                        break;

                    case "app":
                        // Whether the user is logged in or not, and for any atype, this case opens
                        // the same main award-push screen.
                        if (UserAccountManager.getInstance().isLoggedIn(context))
                        {
                            switch (atype == null ? "" : atype)
                            {
                                case "1":
                                case "5":
                                    RouteNavigator.openAppMainAwardPush();
                                    break;
                                case "3":
                                    RouteNavigator.openAppMainAwardPush();
                                    break;
                                default:
                                    RouteNavigator.openAppMainAwardPush();
                                    break;
                            }
                        } else
                        {
                            RouteNavigator.openAppMainAwardPush();
                        }
                        break;
                }
            } else
            {
                NewsFeedItem item = new NewsFeedItem();
                item.setUuid(tid);
                // An empty or null atype or sourceId becomes 0; a non-numeric value makes parseInt
                // throw.
                item.setAtype(TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));
                item.setTitle(title);
                item.setSourceId(TextUtils.isEmpty(sourceId) ? 0 : Integer.parseInt(sourceId));
                if (TextUtils.isEmpty(atype))
                {
                    // With no atype, the item built above goes unused and the badge step below is
                    // skipped.
                    RouteNavigator.openAppMain(true);
                } else
                {
                    switch (atype)
                    {
                        case "0":
                        case "2":
                            // "0", "2" and any value not listed, such as "10", all open the
                            // article detail with the same arguments.
                            RouteNavigator.openArticleDetailTaskFlagged(item, "detailpush", 0, -1, pushFrom);
                            break;

                        case "3":
                        case "4":
                        case "5":
                        case "6":
                        case "7":
                            RouteNavigator.openUgcDetailWithTask(item, false, "detailpush", -1, 0L, false, pushFrom);
                            break;

                        case "1":
                            RouteNavigator.openYoutubeDetailWithTask(item, "detailpush", 0, false, pushFrom);
                            break;

                        case "9":
                            RouteNavigator.openVideoDetailWithTask(item, "detailpush", -1, 0L, false, pushFrom);
                            break;

                        case "8":
                            // Only when APP_NAME equals the literal checked here does atype "8"
                            // use the stored-list route; otherwise it opens the show detail.
                            if (TextUtils.equals(Constants.APP_NAME, "Snap"))
                            {
                                NewsFeedItem pushItem = new NewsFeedItem();
                                pushItem.setUuid(tid);
                                pushItem.setAtype(TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));
                                // This copy defaults sourceId to 2, not 0: a blank sourceId gives
                                // item 0 but pushItem 2.
                                pushItem.setSourceId(TextUtils.isEmpty(sourceId) ? 2 : Integer.parseInt(sourceId));
                                List<NewsFeedItem> newsFeedItems = new ArrayList<>();
                                newsFeedItems.add(pushItem);
                                // The one-item list is saved as Gson JSON under the key "json";
                                // the route call below carries only a source string, so this
                                // stored string is the only place the item goes.
                                SharedPrefUtil.saveString(context, "json", new Gson().toJson(newsFeedItems));
                                RouteNavigator.openVidCastDetail("detailpush");
                            } else
                            {
                                RouteNavigator.openShowDetailWithTask(item, "detailpush", -1, false, pushFrom);
                            }
                            break;

                        default:
                            RouteNavigator.openArticleDetailTaskFlagged(item, "detailpush", 0, -1, pushFrom);
                            break;

                    }

                    // The badge is cleared to 0 only when the "sp_badge_seitch" preference is
                    // true, and only on the path where atype was non-empty.
                    if (SharedPrefUtil.getBoolean(context, "sp_badge_seitch", false))
                    {
                        BadgeUtil.setBadgeCount(context, 0, R.mipmap.ic_push);
                    }
                }
            }
        }
    }

    public static void collapseStatusBar(Context context)
    {
        try
        {
            // Reaches the status bar service by reflection; the method name depends on SDK level
            // (collapse up to JELLY_BEAN, collapsePanels after). Any failure, including a null
            // service, is caught and printed, so the tap handling goes on.
            Object statusBarService = context.getSystemService("statusbar");
            Method method;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
            {
                method = statusBarService.getClass().getMethod("collapse");
            } else
            {
                method = statusBarService.getClass().getMethod("collapsePanels");
            }
            method.invoke(statusBarService);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
