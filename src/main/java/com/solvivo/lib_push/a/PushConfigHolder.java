package com.solvivo.lib_push.a;

import com.xiaomi.mipush.sdk.i;

public class PushConfigHolder {

    private i config;

    public i getConfig() {
        return config;
    }

    public void setConfig(i config) {
        this.config = config;
    }

    private static PushConfigHolder instance;

    private PushConfigHolder() {
    }

    public static PushConfigHolder getInstance() {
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
