/*
 * Turns one push payload (a string map) and its source into local notifications, server reports,
 * stored records and topic subscriptions. The callers use TYPE_ZERO for Firebase and TYPE_ONE for
 * Xiaomi. Every helper rebuilds a fresh PushData from the map through toPushData, so changes made
 * to one copy do not reach the others. handlePush filters out heartbeats, language mismatches
 * (resubscribing instead), incomplete payloads and a disabled push switch. For Firebase it reports
 * and saves, and saving posts the notification; for Xiaomi it broadcasts to NotificationReceiver
 * and saves. savePushRecord de-duplicates by tid through PushHistoryCache.
 */
package com.solvivo.lib_push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.PushData;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.entities.PushRecord;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.L;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefStrListUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.receiver.NotificationReceiver;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.utils.Analytics;
import com.solvivo.lib_common.utils.BadgeUtil;
import com.solvivo.lib_common.utils.SmsUtils;
import com.solvivo.lib_push.a.PlayServicesChecker;
import com.solvivo.lib_push.a.PushConfigHolder;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PushHandler {
    /**
     * Keys read by toPushData: title, order, tids, img, ptype, atype, sroute, sourceId, lang and
     * url. Missing keys become null fields.
     */
    private Map<String, String> data;
    /**
     * Selects the reporting endpoint, whether a local notification is posted, and which duplicate
     * handling runs.
     */
    private int pushFrom;

    public PushHandler(int pushFrom, Map<String, String> data){
        this.pushFrom = pushFrom;
        this.data = data;
    }

    /**
     * Each extra comes from a freshly built PushData, so it carries raw map values (order defaults
     * to "1"), not the defaults handlePush applies. The pushFrom extra lets the receiver tell the
     * two sources apart.
     */
    public Intent buildIntent(Context context){
        Intent broadcastIntent = new Intent(context, NotificationReceiver.class);
        broadcastIntent.putExtra("atype", toPushData().getAtype());
        broadcastIntent.putExtra("title", toPushData().getTitle());
        broadcastIntent.putExtra("order", toPushData().getOrder());
        broadcastIntent.putExtra("img", toPushData().getImg());
        broadcastIntent.putExtra("ptype", toPushData().getPtype());
        broadcastIntent.putExtra("sroute", toPushData().getSroute());
        broadcastIntent.putExtra("sourceId", toPushData().getSourceId());
        broadcastIntent.putExtra("tid", toPushData().getTid());
        broadcastIntent.putExtra("url", toPushData().getUrl());
        broadcastIntent.putExtra("pushFrom", pushFrom);
        return broadcastIntent;
    }

    /**
     * Sent only when the "liveswitch" preference is true (default false). handlePush passes 7 for
     * heartbeats and 6 for normal pushes.
     */
    public void sendKeepLiveBroadcast(Context context, int type){
        if(SharedPrefUtil.getBoolean(context, "liveswitch", false)) {
            Intent intent = new Intent("keepLive.push.Action");
            intent.putExtra("pushFrom", type);
            context.sendBroadcast(intent);
        }
    }

    private void sendPushBroadcast(Context context){
        Intent intent = buildIntent(context);
        context.sendBroadcast(intent);
    }

    /**
     * 处理三方推送
     * @param context
     */
    public void handlePush(Context context){
        if(toPushData() != null){
            boolean pushOpen = SharedPrefUtil.getBoolean(context, "pushswitch", true);
            PushData data = toPushData();
            // These defaults change only this local copy; reportPushReceived, savePushRecord and
            // sendPushBroadcast rebuild their own copies from the map.
            if(TextUtils.isEmpty(data.getAtype())) data.setAtype("0");

            if(!pushOpen) data.setApushon("0");

            if(TextUtils.isEmpty(data.getLang())) data.setLang("0");

            if(TextUtils.isEmpty(data.getOrder())) data.setOrder("1");

            // Order "1024" marks a heartbeat: it is logged and sent as a keep-alive, and nothing
            // is shown or saved.
            if("1024".equals(data.getOrder())){
                Analytics.logEvent(context, "event_by_gcmheartbeat");
                sendKeepLiveBroadcast(context, 7);
            }else {
                // A payload with no tids is dropped without any event.
                if(!TextUtils.isEmpty(data.getTid())){
                    // If the payload's language differs from the current skin language, both
                    // sources' topics are resubscribed for the current language and the message is
                    // discarded.
                    if (!TextUtils.equals(data.getLang(), LangUtils.getSkinLangCode(context))) {
                        subscribeTopics(context, NotificationReceiver.TYPE_ZERO);
                        subscribeTopics(context, NotificationReceiver.TYPE_ONE);
                        return;
                    }

                    Analytics.logEvent(context, "event_push_receive");
                    sendKeepLiveBroadcast(context, 6);
                    // Order and tid are already non-empty here, so in practice this catches a
                    // missing title or img.
                    if (data.getTitle() == null || data.getOrder() == null || data.getTid() == null || data.getImg() == null) {
                        Analytics.logEvent(context, "event_by_push_error");
                        return;
                    }

                    // With the push switch off, only the events above run. A Xiaomi message was
                    // already saved on arrival, so this second save finds the tid and takes the
                    // duplicate branch.
                    if (pushOpen) {
                        new ReportSender.Builder().build(context).sendSimpleLog("p-e");
                        if(pushFrom == NotificationReceiver.TYPE_ZERO) reportPushReceived(context);
                        if(pushFrom == NotificationReceiver.TYPE_ONE) sendPushBroadcast(context);
                        savePushRecord(context);
                    }
                }
            }
        }
    }

    /**
     * The preference key is spelled "sp_badge_seitch" as stored. A stored count of 3 becomes 4 and
     * is passed to the launcher badge.
     */
    public void incrementBadge(Context context){
        if (SharedPrefUtil.getBoolean(context, "sp_badge_seitch", false)) {
            int badgeCount = SharedPrefUtil.getInt(context, "sp_badge_count", 0);
            badgeCount = badgeCount + 1;
            SharedPrefUtil.saveInt(context, "sp_badge_count", badgeCount);

            BadgeUtil.setBadgeCount(context, badgeCount, R.mipmap.ic_push);
        }
    }

    /**
     * 上报推送接受
     * @param context
     */
    public void reportPushReceived(Context context){
        PushData data = toPushData();
        // Pushon records whether the app's system notifications are enabled at report time: "0" if
        // not, "1" if so.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            data.setPushon("0");
        } else {
            data.setPushon("1");
        }

        Observable observable = null;
        // There are three paths. Xiaomi uses miPushRec over HTTP. Firebase with ptype "1" sends a
        // "push_rec" log through ReportSender. Any other Firebase push uses commonPushRec. The
        // HTTP work runs on the io scheduler and delivers results on the main thread.
        if(pushFrom == NotificationReceiver.TYPE_ONE){//小米推送上来的消息
            observable = ApiClient.getPushService(context).miPushRec(data.getTid(), data.getPushon(), data.getAtype(), data.getSourceId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }else{//谷歌推送上来的消息
            if(TextUtils.equals(data.getPtype(),"1")){//自己后台推的推送消息 上报
                ReportSender sender = new ReportSender.Builder().build(context);
                sender.sendPushLog("push_rec",data.getAtype(),data.getTid());
            }else{
                observable = ApiClient.getPushService(context).commonPushRec( data.getTid(), data.getPushon(), data.getAtype(), data.getSourceId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        }

        // Observable stays null only on the ReportSender path. Both callbacks ignore their input;
        // supplying the error action keeps RxJava from raising OnErrorNotImplementedException on a
        // failed request.
        if(observable != null) {
            observable.subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    onResponse((String) o);
                }

                public void onResponse(String response
                ) {

                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    onError((Throwable) o);
                }

                public void onError(Throwable e) {

                }
            });
        }
    }

    /**
     * 保存推送记录到本地
     */
    public void savePushRecord(Context context) {
        final PushHistoryCache cache = new PushHistoryCache(context);
        final PushData pushData = toPushData();
        // The cache answers through the callback whether a record with this tid already exists;
        // that decides between first-sighting work and duplicate handling.
        cache.getPushRecord(pushData.getTid(), new PushHistoryCache.InPushRecord() {
            @Override
            public void checkPushRecord(boolean hasRecord) {
                // On first sighting, the tid is recorded with the current time, so a repeat of the
                // same tid takes the else branch.
                if (!hasRecord) {
                    PushRecord pushRecord = new PushRecord(pushData.getTid(), System.currentTimeMillis());
                    cache.savePushRecord(pushRecord);

                    // Only Firebase pushes get a local notification here. If no Xiaomi config is
                    // held, all Xiaomi notifications are cleared first.
                    if(pushFrom == NotificationReceiver.TYPE_ZERO){
                        if(PushConfigHolder.getInstance().getConfig() == null){
                            MiPushClient.clearNotification(context);
                        }
                        PushNotifier pushNotifier = new PushNotifier(pushData, createPendingIntent(context));
                        // Both posts use the same id (the order), so the image version replaces
                        // the plain one. The plain one appears first while createRemoteViews
                        // downloads the image on the calling thread.
                        pushNotifier.showNotificationWithoutImage(context);
                        pushNotifier.showNotification(context);
                    }

                    // Only atype "0" pushes with a real tid (not empty and not "0") go into push
                    // history, followed by an "update_push_number" event.
                    if (TextUtils.equals(pushData.getAtype(), "0")){
                        if(!TextUtils.isEmpty(pushData.getTid()) && !TextUtils.equals(pushData.getTid(), "0")) {
                            Long tsLong = new Date().getTime();
                            PushHistory pushHistory = new PushHistory(pushData.getTid(), tsLong, pushData.getAtype(), pushData.getPushon(), pushData.getTitle(), pushData.getImg(), pushData.getApushon(), pushData.getSroute(), pushData.getSourceId(), pushData.getLang(), false, false);

                            cache.savePushHistoryData(pushHistory);
                            EventBus.getInstance().post(new Event("update_push_number"));
                        }
                    }
                } else {
                    // For a repeated Xiaomi push, its notification is cleared using the notify id
                    // MiPushReceiver stored on arrival; a repeated Firebase push does nothing.
                    if(pushFrom == NotificationReceiver.TYPE_ONE){
                        MiPushClient.clearNotification(context, PushConfigHolder.getInstance().getConfig().getNotifyId());
                    }
                }
            }
        });
    }

    /**
     * 订阅推送消息
     * @param context
     */
    public static void subscribeTopics(Context context, int pushFrom) {
        // The topic name is the app name, plus "_II" for the two listed packages on Firebase only,
        // plus a language suffix. For example, skin language "ta" gives APP_NAME + "_n_3".
        String pkgName = Constants.APP_NAME;
        String lang = LangUtils.getSkinLang(context);
        String topicLang;
        List topics = new ArrayList();
        boolean isKhelo = pushFrom == NotificationReceiver.TYPE_ZERO && (TextUtils.equals("videos.share.rozdhan", Constants.APP_PACKAGENAME) || TextUtils.equals("game.community.khelog", Constants.APP_PACKAGENAME));

        if(isKhelo){
            pkgName += "_II";
        }

        // Any language not listed, including an unrecognised code, falls back to "_n_0".
        switch (lang){
            case "hi":
                topicLang = "_n_1";
                break;
            case "mr":
                topicLang = "_n_2";
                break;
            case "ta":
                topicLang = "_n_3";
                break;
            case "te":
                topicLang = "_n_5";
                break;
            case "ml":
                topicLang = "_n_10";
                break;
            case "kn":
                topicLang = "_n_6";
                break;
            default:
                topicLang = "_n_0";
        }
        topics.add(pkgName + topicLang);

        // The award topic is added only for the two "_II" packages on Firebase.
        if(isKhelo) topics.add(Constants.AWARD_TOPIC + topicLang);

        // The Xiaomi branch runs only on Xiaomi devices; a TYPE_ONE call on other devices does
        // nothing. It drops all current Xiaomi topics and subscribes only the language topic. The
        // "test_" prefix is added when APP_VER ends in "111".
        if(pushFrom == NotificationReceiver.TYPE_ONE && SmsUtils.isXiaomi()){
            for (String topic : MiPushClient.getAllTopic(context)) {
                MiPushClient.unsubscribe(context, topic, null);
            }
            String value = (String) topics.get(0);
            if(Constants.APP_VER.endsWith("111")){
               value = "test_"+value;
            }
            L.d("push", value);
            MiPushClient.subscribe(context, value, "");
        }else if(pushFrom == NotificationReceiver.TYPE_ZERO){
            String topic = Constants.APP_PACKAGENAME+ "_" + Constants.PUB_CHANEL + "_" + Constants.APP_VER;
            topics.add(topic);
            L.d("push", topics.toString());
            SharedPrefStrListUtil.putStrListValue(context, "gcm", topics);
            // 判定 Google Play services 是否在设备上可用
            if(PlayServicesChecker.isPlayServicesAvailable(context)) {
                try {
                    MyInstanceIDListenerService.subscribeTopics(context, topics);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a new object on every call; the map's "tids" key fills tid, and a null or empty order
     * becomes "1".
     */
    private PushData toPushData(){
        PushData pushData = new PushData();

        String title = data.get("title");
        String order = data.get("order");
        String tids = data.get("tids");
        String img = data.get("img");
        String ptype = data.get("ptype");
        String atype = data.get("atype");
        String sroute = data.get("sroute");
        String sourceId = data.get("sourceId");
        String lang = data.get("lang");
        String url = data.get("url");

        pushData.setTitle(title);
        pushData.setOrder(TextUtils.isEmpty(order) ? "1" : order);
        pushData.setTid(tids);
        pushData.setImg(img);
        pushData.setPtype(ptype);
        pushData.setAtype(atype);
        pushData.setSroute(sroute);
        pushData.setSourceId(sourceId);
        pushData.setLang(lang);
        pushData.setUrl(url);

        return pushData;
    }

    private PendingIntent createPendingIntent(Context context) {
        Intent broadcastIntent = buildIntent(context);
        // The order parsed as an int is the request code; a non-numeric order makes
        // Integer.valueOf throw NumberFormatException. With FLAG_UPDATE_CURRENT, pushes sharing an
        // order share one PendingIntent, and the latest extras replace the earlier ones.
        Integer requestCode = Integer.valueOf(toPushData().getOrder());
        return PendingIntent.getBroadcast(context, requestCode, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
