package com.solvivo.lib_common.config;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Settings of the media picker, handed to the picker screen by its route.
 */
public class MediaSelConfig implements Serializable {

    /** 0: images only; otherwise images and videos. */
    public int type;
    public boolean multiSelect = true;
    public boolean showGif = true;
    public boolean showCamera;
    public boolean crop;
    /** -1: the status bar keeps its colour. */
    public int statusBarColor = -1;
    public ArrayList<String> selectedPaths = new ArrayList<>();

    public static class Builder {
        private final MediaSelConfig config = new MediaSelConfig();

        /** Starts from the settings of {@code defaults} for media of the given type. */
        public Builder(Context context, MediaSelConfig defaults, int type) {
            config.statusBarColor = defaults.statusBarColor;
            config.showGif = defaults.showGif;
            config.type = type;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            config.showGif = showGif;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setSelectedPaths(ArrayList<String> paths) {
            config.selectedPaths = paths;
            return this;
        }

        public MediaSelConfig build() {
            return config;
        }
    }
}
