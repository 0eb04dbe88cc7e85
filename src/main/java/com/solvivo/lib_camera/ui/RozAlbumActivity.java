package com.solvivo.lib_camera.ui;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_camera.adapter.AlbumAdapter;

import java.util.ArrayList;

/**
 * The album of the feedback screen: up to three of the phone's pictures, kept in
 * {@link Constants#CAMERAMEDIAS}; Done hands them as "CameraMedias" to the route that opened it ("from").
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
        ARouter.getInstance().build(getIntent().getStringExtra("from"))
                .withParcelableArrayList("CameraMedias", new ArrayList<>(Constants.CAMERAMEDIAS)).navigation(this);
        finish();
    }

    @Override
    protected void onCaptured(String path) {
    }
}
