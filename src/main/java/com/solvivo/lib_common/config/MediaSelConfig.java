package com.solvivo.lib_common.config;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Settings of the media picker, handed to the picker screen by its route.
 */
public class MediaSelConfig implements Serializable {

    public MediaSelHelper media;
    public int maxCount;
    public boolean showCamera;
    public boolean showGif;
    public boolean crop;
    public ArrayList<String> selectedPaths = new ArrayList<>();

    public static class Builder {
        private final MediaSelConfig config = new MediaSelConfig();

        /** maxCount 0 picks one item. */
        public Builder(Activity activity, MediaSelHelper media, int maxCount) {
            config.media = media;
            config.maxCount = maxCount;
        }

        public Builder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            config.showGif = showGif;
            return this;
        }

        public Builder setCrop(boolean crop) {
            config.crop = crop;
            return this;
        }

        public Builder setSelectedPaths(ArrayList<String> selectedPaths) {
            config.selectedPaths = selectedPaths;
            return this;
        }

        public MediaSelConfig build() {
            return config;
        }
    }
}
