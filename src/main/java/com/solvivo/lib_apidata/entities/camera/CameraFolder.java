/*
 * Groups camera media under a folder path, with a cover item and an image list, and treats two
 * folders as equal when their paths match ignoring letter case.
 */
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
        // Reached only when o is not a CameraFolder, so the result falls back to Object identity.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes case-folded characters the way String.hashCode does, so "Ab" and "aB" both give
        // 31*97+98 = 3105, in line with equals.
        int h = 0;
        if (path != null) {
            for (int i = 0; i < path.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
            }
        }
        return h;
    }
}
