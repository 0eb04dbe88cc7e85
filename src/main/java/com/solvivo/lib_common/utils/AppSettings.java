/*
 * Holds one process-wide enabled flag in a lazily created instance; getInstance checks for null
 * again inside the class lock so threads racing on first use end up with one object.
 */
package com.solvivo.lib_common.utils;

public class AppSettings {
    private static AppSettings instance = null;
    private boolean enabled;

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
