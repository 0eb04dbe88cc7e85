/*
 * Stand-in for the Xiaomi push SDK's MiPushMessage (a jar, not a Maven artifact). Plain: a pushed
 * message's content (JSON text) and its notification id.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;
    private int notifyId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
