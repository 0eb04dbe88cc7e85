package com.solvivo.lib_apidata.entities.camerabean;

import java.util.ArrayList;

/**
 * Files picked in the camera or album for a new post, and what they are ("TakePic" pictures, "TakeVideo" a video).
 */
public class SelectImagesBean {
    private ArrayList<String> selectPath;
    private String type;

    public SelectImagesBean(ArrayList<String> selectPath, String type) {
        this.selectPath = selectPath;
        this.type = type;
    }

    public ArrayList<String> getSelectPath() {
        return selectPath;
    }

    public String getType() {
        return type;
    }
}
