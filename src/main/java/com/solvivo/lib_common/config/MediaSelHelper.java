package com.solvivo.lib_common.config;

import java.io.Serializable;

/**
 * Which media the picker offers: the default helper offers pictures only.
 */
public class MediaSelHelper implements Serializable {

    private static final MediaSelHelper DEFAULT = new MediaSelHelper(true, false);

    public final boolean images;
    public final boolean videos;

    public MediaSelHelper(boolean images, boolean videos) {
        this.images = images;
        this.videos = videos;
    }

    public static MediaSelHelper getDefault() {
        return DEFAULT;
    }
}
