/*
 * Stand-in for FirebaseMessaging's topic calls (com.google.firebase:firebase-messaging), which the
 * registry does not serve. Plain: subscriptions are kept in memory (and logged) instead of being
 * sent to Firebase, so that they can be read back.
 */
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        Log.d("FirebaseMessaging", "subscribe " + topic);
        topics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        Log.d("FirebaseMessaging", "unsubscribe " + topic);
        topics.remove(topic);
    }

    /** The topics subscribed now (stand-in only). */
    public synchronized Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(topics);
    }
}
