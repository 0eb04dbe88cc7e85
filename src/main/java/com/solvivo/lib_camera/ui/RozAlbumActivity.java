package com.solvivo.lib_camera.ui;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_camera.adapter.AlbumAdapter;

/**
 * The album of the feedback screen: up to three of the phone's pictures, kept in
 * {@link Constants#CAMERAMEDIAS} for the screen that opened it.
 */
@Route(path = "/camera/activity/RozAlbumActivity")
public class RozAlbumActivity extends MediaPickActivity {

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        for (CameraMedia media : mediaList) {
            for (CameraMedia picked : Constants.CAMERAMEDIAS) {
                if (media.getPath().equals(picked.getPath())) {
                    media.setSelected(true);
                    Constants.CAMERAMEDIAS.set(Constants.CAMERAMEDIAS.indexOf(picked), media);
                }
            }
        }
        return new AlbumAdapter(this, mediaList);
    }

    @Override
    protected void onDone() {
        finish();
    }

    @Override
    protected void onCaptured(String path) {
    }
}
