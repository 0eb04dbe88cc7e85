/*
 * Exercises push handling. Messages built by push() go to the FCM listener service or are
 * broadcast as Xiaomi intents. The tests then watch notifications, shared preferences, the push
 * history cache and request counts on the server. Taps are replayed through PushHandler's intent
 * or a notification's content intent, and the activity that starts shows which screen a push type
 * maps to. Many effects land asynchronously, so the tests poll with waitFor and drain the main
 * looper before reading started activities.
 */
package com.solvivo.lib_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefStrListUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_push.views.PushHistoryActivity;
import com.solvivo.module_pgc.NewsHost;
import com.solvivo.module_freebuzz.view.MainActivity;
import com.solvivo.module_pgc.view.ArticleDetailActivity;
import com.solvivo.module_show.view.ShowVideoDetailActivity;
import com.solvivo.module_ugc.view.UGCDetailActivity;
import com.solvivo.module_video.view.NewVideoDetailActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Pushes: arrival (FCM and Xiaomi), a tap on the notification, the token and topics, the history. */
public class PushTest extends NewsHost {

    /**
     * Builds a push payload of string fields. The tid doubles as title suffix and image name, so
     * "a1" gives title "Push a1" and image files/push_a1.png. The order value is the notification
     * id the tests read back, and a null value is stored as given.
     */
    private Map<String, String> push(String tid, String order, String atype, String lang) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Push " + tid);
        data.put("tids", tid);
        data.put("order", order);
        data.put("atype", atype);
        data.put("lang", lang);
        data.put("sourceId", "1");
        data.put("img", server.root + "files/push_" + tid + ".png");
        return data;
    }

    /**
     * Each call builds and creates a fresh service instance and hands it one RemoteMessage
     * carrying the map as its data.
     */
    private void receive(Map<String, String> data) {
        Robolectric.buildService(MyGcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
    }

    /**
     * Polls the shadow notification manager until a notification with this id has been posted,
     * then returns it.
     */
    private Notification notification(int id) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification(id) != null);
        return shadowOf(manager).getNotification(id);
    }

    /**
     * Reads a static field of ARouter's Warehouse by reflection so a test can change the router's
     * cached state. The unchecked cast assumes the field holds a Map.
     */
    @SuppressWarnings("unchecked")
    private static <T> Map<T, Object> warehouse(String field) throws Exception {
        java.lang.reflect.Field map = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(field);
        map.setAccessible(true);
        return (Map<T, Object>) map.get(null);
    }

    /**
     * Builds the tap intent with PushHandler for notification id 0 and broadcasts it. The main
     * looper is then idled so the receiver runs before the next started activity is read.
     */
    private Intent opened(Map<String, String> data) throws InterruptedException {
        // taps a second apart (the receiver drops a second tap within one second)
        Thread.sleep(1000);
        app.sendBroadcast(new PushHandler(0, data).buildIntent(app));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anFcmPushIsCountedReportedStoredAndShownAndItsTapOpensTheArticle() throws Exception {
        // Turns on the badge preference, so the arrival is expected to raise the badge count to 1.
        SharedPrefUtil.saveBoolean(app, "sp_badge_seitch", true);
        receive(push("a1", "7", "0", "0"));
        Notification shown = notification(7);
        assertEquals(1, SharedPrefUtil.getInt(app, "sp_badge_count", 0));
        // The arrival is reported once to pushrec and the image fetched once; both are polled
        // because they happen asynchronously.
        waitFor(() -> requestsTo("/push/log/notification/pushrec?tid=a1") == 1);
        waitFor(() -> requestsTo("/files/push_a1.png") == 1);
        waitFor(() -> new PushHistoryCache(app).getPushHistoryData("0").size() == 1);
        assertEquals("Push a1", new PushHistoryCache(app).getPushHistoryData("0").get(0).getTitle());
        // a repeat of the same push is neither shown nor stored again
        receive(push("a1", "8", "0", "0"));
        // The repeat with a new order still reports its arrival, bringing the count to 2. The
        // short sleep gives a late history write time to appear before the size is checked again
        // at 1.
        waitFor(() -> requestsTo("/push/log/notification/pushrec?tid=a1") == 2);
        Thread.sleep(200);
        assertEquals(1, new PushHistoryCache(app).getPushHistoryData("0").size());

        // Sending the first notification's content intent replays the user's tap; the article
        // screen is expected with from set to detailpush.
        shown.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("detailpush", detail.getStringExtra("from"));
    }

    @Test
    public void aPushWithoutAnOrderIsShownAsNotificationOne() throws Exception {
        // With order null, the notification is expected under id 1.
        receive(push("a4", null, "0", "0"));
        assertNotNull(notification(1));
    }

    @Test
    public void aTapOpensTheScreenItsTypeNames() throws Exception {
        // The atype value selects the screen: 3 is expected to open UGC detail, 9 video detail and
        // 8 show detail, each with its own extra.
        Intent ugc = opened(push("u1", "3", "3", "0"));
        assertEquals(UGCDetailActivity.class.getName(), ugc.getComponent().getClassName());
        assertTrue(ugc.hasExtra("fromComment"));
        Intent video = opened(push("v1", "4", "9", "0"));
        assertEquals(NewVideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.hasExtra("video"));
        Intent show = opened(push("s1", "5", "8", "0"));
        assertEquals(ShowVideoDetailActivity.class.getName(), show.getComponent().getClassName());
        assertTrue(show.hasExtra("show"));
        Map<String, String> web = push("w1", "6", "1", "0");
        web.put("ptype", "1");
        web.put("url", "web://faq.html");
        assertEquals(server.root + "h5/faq.html", opened(web).getStringExtra("mAwardUrl"));
        // With atype removed, the tap falls back to the main screen.
        Map<String, String> home = push("h1", "7", "0", "0");
        home.remove("atype");
        assertEquals(MainActivity.class.getName(), opened(home).getComponent().getClassName());
    }

    @Test
    public void aNewTokenResubscribesTheTopicsTheStartSubscribed() throws Exception {
        LangUtils.saveSkinLang(app, "hi");
        // Removing PushTopicsService from the providers cache makes the navigation below create
        // the provider again. Its start-up topic subscription then runs under the hi language just
        // saved.
        warehouse("providers").remove(PushTopicsService.class);
        ARouter.getInstance().build("/lib_push/service/topics").navigation(app);
        // The first stored topic for hi ends in _1.
        assertEquals("free_news_videos_n_1", SharedPrefStrListUtil.getStrListValue(app, "gcm").get(0));
        // A refreshed token is expected to be saved under gcmtoken, with the stored topic and a
        // second app topic subscribed in FirebaseMessaging.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        assertNotNull(SharedPrefUtil.getString(app, "gcmtoken", null));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("/topics/free_news_videos_n_1"));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("/topics/free.news.videos_1024_1.0.0"));

        // a push in another language than the app's: not shown; the app's language's topics again
        LangUtils.saveSkinLang(app, "ta");
        // A push with lang 1 arrives while the app is set to ta. The stored topic list switches to
        // the ta suffix 3, and after a short sleep no history is stored for lang 1.
        receive(push("a2", "9", "0", "1"));
        assertEquals("free_news_videos_n_3", SharedPrefStrListUtil.getStrListValue(app, "gcm").get(0));
        Thread.sleep(200);
        assertTrue(new PushHistoryCache(app).getPushHistoryData("1").isEmpty());
    }

    @Test
    public void aXiaomiPushIsStoredAndReportedAndItsClickOpensIt() throws Exception {
        // The Xiaomi message carries the same payload as JSON under a data key, with notify id 5.
        MiPushMessage message = new MiPushMessage();
        message.setNotifyId(5);
        message.setContent("{\"data\":" + new com.google.gson.Gson().toJson(push("a3", "11", "0", "0")) + "}");
        // ACTION_ARRIVED is expected to report the arrival to pushmi and to store the push in the
        // history.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(app.getPackageName()).putExtra("key_message", message));
        waitFor(() -> requestsTo("/push/log/notification/pushmi?tid=a3") == 1);
        waitFor(() -> new PushHistoryCache(app).getPushHistoryData("0").size() == 1);
        // ACTION_RECEIVE with the same message is expected to open the article screen.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName()).putExtra("key_message", message));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A register command result is delivered too; the test only drains the looper after it and
        // asserts nothing.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("key_command", new MiPushCommandMessage("register", Collections.singletonList("reg1"), 0L)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theHistoryListsThisLanguagesPushesAndATapMarksItReadAndOpensIt() throws Exception {
        PushHistoryCache cache = new PushHistoryCache(app);
        // The two stored pushes differ in one field, "0" against "1", and the screen is expected
        // to list only the English one.
        cache.savePushHistoryData(new PushHistory("a1", 2L, "0", "1", "English push", "", "1", "", "1", "0", false, false));
        cache.savePushHistoryData(new PushHistory("a2", 1L, "0", "1", "Hindi push", "", "1", "", "1", "1", false, false));
        // the News tab's bell is hidden in this flavour: the history is opened by its route
        ARouter.getInstance().build("/lib_push/views/pushhistoryactivity").navigation(app);
        Intent history = shadowOf(app).getNextStartedActivity();
        // The intent the route produced is handed to Robolectric to build the screen, since
        // navigation only records the start.
        PushHistoryActivity screen = Robolectric.buildActivity(PushHistoryActivity.class, history).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_notification_list);
        settle(() -> list.getChildCount() == 1);
        assertEquals("English push", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // A tap on the row is expected to mark it read in the cache, which is polled, and to open
        // the article with afrom 2.
        list.getChildAt(0).findViewById(R.id.rl_container).performClick();
        waitFor(() -> new PushHistoryCache(app).getPushHistoryData("0").get(0).getReadStatus());
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("afrom", -1));
    }
}
