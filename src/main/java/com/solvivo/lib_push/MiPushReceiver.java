/*
 * Handles Xiaomi push callbacks. When a notification arrives, the message is stored in
 * PushConfigHolder, and the JSON content's "data" field is parsed into a map. That map drives a
 * PushHandler, which saves a record, raises the badge and reports receipt. A click runs handlePush
 * on the held handler, or on one built from the clicked message. Registration results are only
 * logged.
 */
package com.solvivo.lib_push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvivo.lib_apidata.utils.L;
import com.solvivo.lib_common.receiver.NotificationReceiver;
import com.solvivo.lib_push.a.PushConfigHolder;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class MiPushReceiver extends PushMessageReceiver {
    /**
     * Set on arrival and reused by the click callback whenever this receiver instance still holds
     * it; otherwise the click builds its own handler.
     */
    private PushHandler pushHandler;

    /**
     * 小米推送上来的通知
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        String jsonStr = miPushMessage.getContent();
        if(jsonStr != null){
            //保存通知配置，并初始化
            PushConfigHolder.getInstance().setConfig(miPushMessage);
            // The content is JSON whose "data" member is itself a JSON string, so it is parsed
            // twice: {"data":"{\"tids\":\"42\"}"} yields a map with tids = "42". The config was
            // stored first because savePushRecord's duplicate branch reads its notify id.
            pushHandler = new PushHandler(NotificationReceiver.TYPE_ONE, JSON.parseObject(JSON.parseObject(jsonStr).getString("data"), Map.class));
            pushHandler.savePushRecord(context);
            pushHandler.incrementBadge(context);
            pushHandler.reportPushReceived(context);
        }
    }

    /**
     * 处理小米推送的通知
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        String jsonStr = miPushMessage.getContent();
        if(jsonStr != null){
            // A held handler is reused as is, so its map comes from the arrived message rather
            // than from this clicked one.
            if(pushHandler == null) pushHandler = new PushHandler(NotificationReceiver.TYPE_ONE, JSON.parseObject(JSON.parseObject(jsonStr).getString("data"), Map.class));
            pushHandler.handlePush(context);
        }
    }

    /**
     * 获取regId
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The first command argument carries the registration id on success; a missing or empty
        // list leaves it null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String regId = null;

        if ("register".equals(command)) {
            // Result code 0 means success and the id is logged; any other code is logged in the
            // id's place. Neither is stored.
            if (miPushCommandMessage.getResultCode() == 0L) {
                regId = cmdArg1;
                L.d("push", "mregId:" + regId);
            } else {
                regId = miPushCommandMessage.getResultCode() +"";
                L.d("push", "mregId:" + regId);
            }
        }
    }
}
