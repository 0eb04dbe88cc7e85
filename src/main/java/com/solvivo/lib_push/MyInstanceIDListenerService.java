/*
 * Handles Firebase token refresh. The new token is saved under "gcmtoken", and the topic list
 * stored under "gcm" by PushHandler.subscribeTopics is resubscribed. A "sentTokenToServer" flag
 * records whether those steps finished, and a local "registrationComplete" broadcast follows
 * either way. The static subscribeTopics first unsubscribes every per-language app topic, every
 * award topic and the version topic, then subscribes the requested list. That leaves only the
 * current language's topics active after a language change.
 */
package com.solvivo.lib_push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.SharedPrefStrListUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        registerToken(MyInstanceIDListenerService.this);
    }

    private void registerToken(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.i("MyInstanceIDLS", "GCM Registration Token received");

            SharedPrefUtil.saveString(getApplication(), "gcmtoken", token);
            // The list is whatever PushHandler last persisted; if none is stored yet,
            // subscribeTopics does nothing.
            subscribeTopics(context, SharedPrefStrListUtil.getStrListValue(context, "gcm"));
            // The flag is true only when saving and subscribing both return without an exception;
            // any exception lands in the catch and stores false.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            Log.d("MyInstanceIDLS", "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // The broadcast is reached on both the success and failure paths, so listeners must read
        // the flag to learn the outcome.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Unsubscribes the default topics and subscribes the given topic list.
     *
     * @param topics The topic list to subscribe.
     */
    public static void subscribeTopics(Context context, List<String> topics) throws IOException {

        // A null or empty list is a no-op: nothing is unsubscribed either.
        if (topics != null && topics.size() != 0) {
            String test = "";
            try {
                String pkg = context.getPackageName();
                String vName = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
                // A version name such as "2.3.111" adds the "test_" prefix to the subscriptions
                // below only. The unsubscribe names stay unprefixed.
                if (vName.endsWith(".111"))
                    test = "test_";
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("MyInstanceIDLS", "initgcm: null version");
            }

            FirebaseMessaging mFirebaseMessaging = FirebaseMessaging.getInstance();

            List subTopics = new ArrayList();

            String pkgName = Constants.APP_NAME;
            // These two package names use an "_II" base, matching what PushHandler.subscribeTopics
            // builds for Firebase, so the same names are cleared.
            if (TextUtils.equals("videos.share.rozdhan", Constants.APP_PACKAGENAME) || TextUtils.equals("game.community.khelog", Constants.APP_PACKAGENAME)) {
                pkgName += "_II";
            }

            // Seven suffixes times two bases, plus the version topic, gives 15 names to
            // unsubscribe.
            for (String suffix : getTopicSuffixes()) {
                String topic = pkgName + suffix;
                subTopics.add(topic);

                topic = Constants.AWARD_TOPIC + suffix;
                subTopics.add(topic);
            }

            // The version topic has the form package_channel_version, the same string PushHandler
            // adds to the Firebase list.
            String topicVer = Constants.APP_PACKAGENAME+ "_" + Constants.PUB_CHANEL + "_" + Constants.APP_VER;
            subTopics.add(topicVer);
            Log.d("MyInstanceIDLS", "subscribeTopics: " + pkgName);

            // The unsubscribes are issued before the subscribes because the requested list reuses
            // names from this set, so the wanted topics are requested last.
            for (Object topic : subTopics) {
                mFirebaseMessaging.unsubscribeFromTopic("/topics/" + topic);
            }

            for (String topic : topics) {
                Log.i("wtfsub", test + topic);
                mFirebaseMessaging.subscribeToTopic("/topics/" + test + topic);

            }
        }
    }

    /**
     * These are the seven suffixes PushHandler.subscribeTopics can pick for a language, so every
     * language topic it may have joined gets cleared.
     */
    private static List<String> getTopicSuffixes() {
        List<String> topicSuffixes = new ArrayList<>();
        topicSuffixes.add("_n_0");
        topicSuffixes.add("_n_1");
        topicSuffixes.add("_n_2");
        topicSuffixes.add("_n_3");
        topicSuffixes.add("_n_5");
        topicSuffixes.add("_n_6");
        topicSuffixes.add("_n_10");
        return topicSuffixes;
    }
}
