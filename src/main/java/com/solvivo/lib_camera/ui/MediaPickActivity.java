/*
 * Shared base for the album screens. onCreate restores any pending capture file, builds the grid
 * and fills mediaList from MediaStore, and only then asks the subclass for its adapter, so
 * createAdapter can read and reorder the list. Subclasses pick the media kind with isVideo and
 * decide what Done and a finished capture mean. openCamera names a target file in captureFile,
 * which is kept in the saved state so onActivityResult can still hand it to onCaptured after the
 * activity is recreated.
 */
package com.solvivo.lib_camera.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_camera.R;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the album screens: a grid of the phone's pictures or videos (newest first), a done
 * button, and the device's camera, whose picture or video comes back as the activity result.
 */
public abstract class MediaPickActivity extends BaseActivity {

    /**
     * Marks the camera cell that subclasses put into the list; real media get types 0, 1 and 2
     * from queryMedia, so 3 keeps the cell apart from them.
     */
    public static final int TYPE_HEAD = 3;
    private static final int REQUEST_CAMERA = 1;
    private static final String KEY_CAPTURE_FILE = "capture_file";

    /**
     * Filled once in onCreate before createAdapter runs; subclasses change it only from
     * createAdapter on.
     */
    protected final List<CameraMedia> mediaList = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected TextView doneView;
    private File captureFile;

    /** True for the videos of the phone, false for its pictures. */
    protected abstract boolean isVideo();

    protected abstract RecyclerView.Adapter createAdapter();

    /** The done button. */
    protected abstract void onDone();

    /** The device's camera took a picture or video into a file. */
    protected abstract void onCaptured(String path);

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the system recreates this activity while the camera app is open, the path must come
        // back from here, or a RESULT_OK would find captureFile null and the capture would be
        // lost.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_CAPTURE_FILE) != null) {
            captureFile = new File(savedInstanceState.getString(KEY_CAPTURE_FILE));
        }
        setContentView(R.layout.camera_activity_album);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneView = findViewById(R.id.tv_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        recyclerView = findViewById(R.id.rv_media);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The list is filled before createAdapter because the subclasses' adapters are built from
        // it.
        mediaList.addAll(queryMedia());
        recyclerView.setAdapter(createAdapter());
    }

    /** The phone's pictures (type 0, GIFs 2) or videos (type 1), newest first. */
    protected List<CameraMedia> queryMedia() {
        Uri uri = isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED};
        List<CameraMedia> list = new ArrayList<>();
        // Sorted by DATE_ADDED, newest first; a null cursor gives an empty grid.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, projection[2] + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the file path, 1 the display
                // name and 2 the date added.
                CameraMedia media = new CameraMedia(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
                // For example, a path ending in ".GIF" lowercases to ".gif" and gets type 2, a
                // ".jpg" gets 0, and in video mode every row gets 1 whatever its name.
                media.setType(isVideo() ? 1 : media.getPath().toLowerCase().endsWith(".gif") ? 2 : 0);
                list.add(media);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The camera cell carries no path, so its type alone lets adapters and click handlers tell it
     * apart.
     */
    protected CameraMedia cameraHead() {
        CameraMedia head = new CameraMedia();
        head.setType(TYPE_HEAD);
        return head;
    }

    /** Opens the device's camera for a picture or a video into a new file. */
    protected void openCamera() {
        File dir = new File(getExternalCacheDir(), "downloads");
        dir.mkdirs();
        // The file is named by the current time in milliseconds, with an extension matching the
        // media kind.
        captureFile = new File(dir, System.currentTimeMillis() + (isVideo() ? ".mp4" : ".jpg"));
        Intent intent = new Intent(isVideo() ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app gets a content URI from the app's FileProvider, whose authority must be
        // the package name plus ".fileprovider" and cover this cache folder. Otherwise
        // getUriForFile throws IllegalArgumentException. The flag on the next line grants write
        // access to that URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString(KEY_CAPTURE_FILE, captureFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a result for another request, is ignored. captureFile is not
        // cleared, so it keeps the last requested file.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && captureFile != null) {
            onCaptured(captureFile.getPath());
        }
    }
}
