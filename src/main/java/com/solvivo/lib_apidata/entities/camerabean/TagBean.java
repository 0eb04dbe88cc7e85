package com.solvivo.lib_apidata.entities.camerabean;

/**
 * A signal between the camera, posting and feed screens ("finish", "View.GONE").
 */
public class TagBean {
    private String tag;

    public TagBean(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
