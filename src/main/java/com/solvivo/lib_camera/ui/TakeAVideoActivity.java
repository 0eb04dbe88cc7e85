/*
 * Picks one video for a post, either a tapped video from the grid of the phone's videos or a new
 * recording from the camera cell at the top. The path is posted on the event bus and the screen
 * closes. Because one tap decides, the Done button is hidden and onDone does nothing.
 */
package com.solvivo.lib_camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.camerabean.SelectImagesBean;
import com.solvivo.lib_apidata.entities.camerabean.TagBean;
import com.solvivo.lib_camera.adapter.MediaAdapter;
import com.solvivo.lib_camera.config.CameraConfig;
import com.solvivo.lib_common.event.EventBus;

import java.util.ArrayList;

/**
 * Picks one of the phone's videos for a post (the camera cell records a new one) and hands it on
 * the bus as a {@link SelectImagesBean} of type "TakeVideo".
 */
@Route(path = "/camera/activity/takevideoactivity")
public class TakeAVideoActivity extends MediaPickActivity {

    public static void start(Activity activity, int requestCode) {
        // Started for a result, but the chosen video travels on the event bus; no result is set
        // here.
        activity.startActivityForResult(new Intent(activity, TakeAVideoActivity.class), requestCode);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The camera cell is first in the grid; the click branch below checks its type, not its
        // position.
        mediaList.add(0, cameraHead());
        doneView.setVisibility(android.view.View.GONE);
        MediaAdapter adapter = new MediaAdapter(this, mediaList, new CameraConfig.Builder(this, 1).build());
        adapter.setItemClickListener(new MediaAdapter.ItemClickEvent() {
            @Override
            public void onItemClick(int type, int position, String path) {
                if (type == TYPE_HEAD) {
                    openCamera();
                } else {
                    // A tapped video goes the same way as a recorded one, so both end in
                    // onCaptured.
                    onCaptured(path);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void onDone() {
    }

    @Override
    protected void onCaptured(String path) {
        // SelectImagesBean carries a list of paths, so the one video is wrapped in a list of size
        // one.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        // These are the same two events, in the same order, as in the picture picker; the type
        // "TakeVideo" tells receivers the path is a video.
        EventBus.getInstance().post(new TagBean("View.GONE"));
        EventBus.getInstance().post(new SelectImagesBean(paths, "TakeVideo"));
        finish();
    }
}
