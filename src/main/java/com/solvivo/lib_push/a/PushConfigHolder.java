/*
 * Process-wide holder for one MiPushMessage, created lazily by getInstance and then read or
 * replaced through getConfig and setConfig.
 */
package com.solvivo.lib_push.a;

import com.xiaomi.mipush.sdk.MiPushMessage;

public class PushConfigHolder {

    private MiPushMessage config;

    public MiPushMessage getConfig() {
        return config;
    }

    public void setConfig(MiPushMessage config) {
        this.config = config;
    }

    private static PushConfigHolder instance;

    private PushConfigHolder() {
    }

    public static PushConfigHolder getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops a thread
        // that waited on the lock from making a second instance.
        if (instance == null) {
            synchronized (PushConfigHolder.class) {
                if (instance == null) {
                    instance = new PushConfigHolder();
                }
            }
        }
        return instance;
    }
}
