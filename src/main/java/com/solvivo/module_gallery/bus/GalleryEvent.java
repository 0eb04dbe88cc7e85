package com.solvivo.module_gallery.bus;

/**
 * A gallery page's message to the gallery screen: "offset" (scrolled by an offset), "show", or
 * "finish" (close the gallery).
 */
public class GalleryEvent {
    private String type;
    private int offset;

    public GalleryEvent(String type, int offset) {
        this.type = type;
        this.offset = offset;
    }

    public String getType() {
        return type;
    }

    public int getOffset() {
        return offset;
    }
}
