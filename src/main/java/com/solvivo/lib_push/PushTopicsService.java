package com.solvivo.lib_push;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.solvivo.lib_common.receiver.NotificationReceiver;

/**
 * Subscribes the app's push topics (FCM and, on Xiaomi devices, MiPush) for the current language
 * when it is first asked for: the Application asks for it at start, below lib_push, by its route.
 */
@Route(path = "/lib_push/service/topics")
public class PushTopicsService implements IProvider {

    @Override
    public void init(Context context) {
        subscribeAll(context);
    }

    /** Subscribes the topics of the language now chosen, on both push services. */
    public static void subscribeAll(Context context) {
        PushHandler.subscribeTopics(context, NotificationReceiver.TYPE_ZERO);
        PushHandler.subscribeTopics(context, NotificationReceiver.TYPE_ONE);
    }
}
