package com.solvivo.lib_apidata.entities.camera;

import java.util.List;

public class CameraFolder {
    public String name;
    public String path;
    public CameraMedia cover;
    public List<CameraMedia> images;

    @Override
    public boolean equals(Object o) {
        try {
            CameraFolder other = (CameraFolder) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
