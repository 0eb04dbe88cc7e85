package com.solvivo.lib_common.config;

/**
 * The app's default picker settings, which a {@link MediaSelConfig.Builder} starts from.
 */
public class ConfigProvider {

    public static MediaSelConfig getDefault() {
        return new MediaSelConfig();
    }
}
