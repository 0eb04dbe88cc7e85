/*
 * Returns the path of one picture to the caller through setResult, either from a tap on a grid
 * picture or from the device's camera. The camera can open at once when the intent asks for it.
 * The Done button is hidden because a single tap already finishes the screen.
 */
package com.solvivo.lib_camera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_camera.adapter.MediaAdapter;
import com.solvivo.lib_camera.config.CameraConfig;

/**
 * Takes one picture: with "openCamera" the device's camera opens at once; otherwise a picture of
 * the phone is picked. The picture's file comes back as the result's "path".
 */
@Route(path = "/camera/activity/takepictureactivity")
public class TakeAPictureActivity extends MediaPickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start: after recreation the camera request is already under way, and
        // opening it again would start a second capture.
        if (savedInstanceState == null && getIntent().getBooleanExtra("openCamera", false)) {
            openCamera();
        }
    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // doneView already exists here, because the base onCreate finds it before it calls
        // createAdapter.
        doneView.setVisibility(android.view.View.GONE);
        MediaAdapter adapter = new MediaAdapter(this, mediaList, new CameraConfig.Builder(this, 0).build());
        adapter.setItemClickListener(new MediaAdapter.ItemClickEvent() {
            @Override
            public void onItemClick(int type, int position, String path) {
                // A tapped grid picture is handled like a finished capture, so its path becomes
                // the result. No camera cell is added here, so every item is a phone picture.
                onCaptured(path);
            }
        });
        return adapter;
    }

    @Override
    protected void onDone() {
    }

    @Override
    protected void onCaptured(String path) {
        setResult(RESULT_OK, new Intent().putExtra("path", path));
        finish();
    }
}
