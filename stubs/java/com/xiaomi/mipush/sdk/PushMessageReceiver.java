/*
 * Stand-in for the Xiaomi push SDK's receiver base class (a jar, not a Maven artifact). Plain: the
 * SDK's broadcasts are dispatched to the callbacks: MESSAGE_ARRIVED with a message (extra "key_message")
 * -> onNotificationMessageArrived; RECEIVE_MESSAGE with a message -> onNotificationMessageClicked, with a
 * command result (extra "key_command") -> onReceiveRegisterResult.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra("key_command");
        if (ACTION_ARRIVED.equals(intent.getAction()) && message != null) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_RECEIVE.equals(intent.getAction()) && message != null) {
            onNotificationMessageClicked(context, message);
        } else if (ACTION_RECEIVE.equals(intent.getAction()) && command != null) {
            onReceiveRegisterResult(context, command);
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
