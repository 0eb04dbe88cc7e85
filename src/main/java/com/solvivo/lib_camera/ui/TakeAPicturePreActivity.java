/*
 * Lets the user choose several of the phone's pictures, with a camera cell at the top of the grid.
 * Paths passed in "selected" are marked beforehand, and the adapter reports each change of
 * selection through upDateCurrentPic. Done or a new capture then posts the chosen paths on the
 * event bus and closes the screen; no activity result is set. A capture is added to the current
 * selection rather than replacing it.
 */
package com.solvivo.lib_camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.camerabean.SelectImagesBean;
import com.solvivo.lib_apidata.entities.camerabean.TagBean;
import com.solvivo.lib_camera.adapter.MediaAdapter;
import com.solvivo.lib_camera.config.CameraConfig;
import com.solvivo.lib_common.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to nine of the phone's pictures for a post (the camera cell takes a new one) and hands
 * them on the bus as a {@link SelectImagesBean} of type "TakePic".
 */
@Route(path = "/camera/activity/takepicturepreactivity")
public class TakeAPicturePreActivity extends MediaPickActivity implements MediaAdapter.OnUpdateCurrentPic {

    /**
     * The current selection: first seeded from the "selected" extra, then replaced as a whole each
     * time the adapter reports a change.
     */
    private final List<CameraMedia> selectedList = new ArrayList<>();

    /**
     * Starts the screen for a result, but the picks travel on the event bus; this screen sets no
     * result of its own.
     */
    public static void start(Activity activity, ArrayList<String> selected, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TakeAPicturePreActivity.class)
                .putStringArrayListExtra("selected", selected), requestCode);
    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // A passed-in path that is not in the phone's gallery is dropped, since only matching grid
        // items are marked and added.
        ArrayList<String> selected = getIntent().getStringArrayListExtra("selected");
        for (CameraMedia media : mediaList) {
            if (selected != null && selected.contains(media.getPath())) {
                media.setSelected(true);
                selectedList.add(media);
            }
        }
        // The camera cell goes in after the marking, so it is never matched against the selected
        // paths, and it moves every picture one position down.
        mediaList.add(0, cameraHead());
        CameraConfig config = new CameraConfig.Builder(this, 0).build();
        // Passing this activity as OnUpdateCurrentPic lets the adapter push selection changes back
        // into selectedList.
        MediaAdapter adapter = new MediaAdapter(this, mediaList, selectedList, config, this);
        adapter.setItemClickListener(new MediaAdapter.ItemClickEvent() {
            @Override
            public void onItemClick(int type, int position, String path) {
                // Only the camera cell acts in this listener; taps on pictures do nothing here.
                if (type == TYPE_HEAD) {
                    openCamera();
                }
            }
        });
        return adapter;
    }

    @Override
    public void upDateCurrentPic(List<CameraMedia> selectList) {
        // The new selection replaces the old one as a whole. Its elements are copied into the
        // owned list, so later changes to the adapter's list do not reach it.
        selectedList.clear();
        selectedList.addAll(selectList);
    }

    private ArrayList<String> selectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (CameraMedia media : selectedList) {
            paths.add(media.getPath());
        }
        return paths;
    }

    @Override
    protected void onDone() {
        deliver(selectedPaths());
    }

    @Override
    protected void onCaptured(String path) {
        // For example, with two pictures chosen, a new capture gives three paths, the captured one
        // last.
        ArrayList<String> paths = selectedPaths();
        paths.add(path);
        deliver(paths);
    }

    private void deliver(ArrayList<String> paths) {
        // With nothing chosen, Done does nothing and the screen stays open.
        if (paths.isEmpty()) {
            return;
        }
        // Both events are posted before finish, the TagBean first.
        EventBus.getInstance().post(new TagBean("View.GONE"));
        EventBus.getInstance().post(new SelectImagesBean(paths, "TakePic"));
        finish();
    }
}
