/*
 * Receives Firebase messages and routes each data payload through a new PushHandler marked
 * TYPE_ZERO. The handler raises the badge and then runs handlePush, which for this source reports
 * receipt and saves a record that posts the local notification. When the server reports deleted
 * messages, an app-wide broadcast is sent instead.
 */
package com.solvivo.lib_push;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solvivo.lib_common.receiver.NotificationReceiver;

import java.util.Map;

public class MyGcmListenerService extends FirebaseMessagingService {
    PushHandler pushHandler;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        pushHandler = new PushHandler(NotificationReceiver.TYPE_ZERO, data);
        super.onMessageReceived(remoteMessage);
        // The badge is raised before filtering, so heartbeats and dropped payloads also count.
        pushHandler.incrementBadge(this);
        pushHandler.handlePush(this);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Intent intent = new Intent();
        // The extra's value tells the InnerPushReceiver action that this broadcast came from a
        // deleted-messages event.
        intent.putExtra("inner_push_form","inner_push_deletedMessages");
        intent.setAction("com.solvivo.InnerPushReceiver");
        sendBroadcast(intent);/*广播传递消息*/
    }
}
