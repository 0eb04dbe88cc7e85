package com.solvivo.module_gallery;

/**
 * A gallery page for a very tall picture: shown at the screen's width and its own height, in a
 * vertical scroll.
 */
public class GalleryChildLong extends GalleryChild {

    public static GalleryChildLong newInstance(String url, int position, int w, int h, boolean fromUgc) {
        return withArgs(new GalleryChildLong(), url, position, w, h, fromUgc);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gallery_child_long;
    }
}
