/*
 * Stand-in for Firebase Cloud Messaging's service base class (com.google.firebase:firebase-messaging),
 * which the registry does not serve. Plain: no connection to Firebase; the system (or a test) starts
 * the subclass and calls onMessageReceived as the messaging service would. Only the members the app uses.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
