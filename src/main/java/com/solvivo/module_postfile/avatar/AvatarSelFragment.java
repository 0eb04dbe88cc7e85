/*
 * Lists device images, or images and videos, from MediaStore in a four-column grid for picking an
 * avatar, with an optional leading camera cell. onViewCreated reads the static
 * PostFileConfig.config, which must be set before then. It builds the adapter over mediaList and
 * starts a cursor loader. handleCursor then rebuilds mediaList in place and notifies the adapter.
 * Tapping a media cell returns its path as the activity result and finishes; tapping the camera
 * cell opens the picture-taking route.
 */
package com.solvivo.module_postfile.avatar;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.config.MediaSelConfig;
import com.solvivo.lib_common.utils.ImageUtils;
import com.solvivo.module_postfile.R;
import com.solvivo.module_postfile.common.Callback;
import com.solvivo.module_postfile.common.OnItemClickListener;
import com.solvivo.module_postfile.common.PostFileConfig;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AvatarSelFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private RecyclerView recyclerView;

    /**
     * Shared with the adapter by reference; handleCursor clears and refills this same list so the
     * adapter sees the new rows.
     */
    private List<CameraMedia> mediaList = new ArrayList<>();

    private AvatarListAdapter adapter;

    private Callback callback;

    private MediaSelConfig config;

    public static AvatarSelFragment newInstance() {
        AvatarSelFragment fragment = new AvatarSelFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public AvatarSelFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_avatar_sel, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvImageList);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // UserAvatarSelActivity assigns this static in onCreate before adding the fragment;
        // without it, config is null below.
        config = com.solvivo.module_postfile.common.PostFileConfig.config;
        try {
            // If the host does not implement Callback, the cast fails, the error is logged and
            // callback stays null.
            callback = (Callback) getActivity();
        } catch (Exception e) {
            Log.e("AvatarSelFragment", "callback error");
        }
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(recyclerView.getContext(), 1));
        //添加拍照item
        if (config.showCamera) {
            mediaList.add(new CameraMedia());
        }
        adapter = new AvatarListAdapter(getActivity(), mediaList, config);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public int onCheckedClick(int position, String media) {
                return 0;
            }

            @Override
            public void onMediaClick(int position, String path) {
                if (path == null) {
                    // The camera cell: the device's camera takes the picture.
                    RouteNavigator.openTakePicture(getActivity(), 1, true);
                    return;
                }
                Intent intent = new Intent();
                // The picked path goes back under the extra key "path" and the picker closes.
                intent.putExtra("path", path);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        // Uses the activity's LoaderManager with id 0, the all-media query; if a loader with that
        // id already exists, its data is delivered again.
        getActivity().getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    private boolean hasLoaded = false;

    /**
     * loader管理器
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks() {
        // Indices 0, 1 and 2 (path, name, date added) are used for sorting, the folder filter and
        // reading rows, so their order must not change.
        private final String[] imageProjection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};

        private final String[] fileProjection = {MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE};

        // Matches rows whose media type is image or video; used whenever config.type is not 0.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        Uri filesUri = MediaStore.Files.getContentUri("external");

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            handleCursor(loader, (Cursor) data);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Id 0 loads everything newest first. Id 1 narrows the image query to paths containing
            // the "path" argument, while the files query ignores args.
            if (id == 0) {
                //全部图片
                if (config.type == 0) {
                    return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection,
                            null, null, imageProjection[2] + " DESC");
                } else {
                    return new CursorLoader(getActivity(),
                            filesUri, fileProjection, selection, null, fileProjection[2] + " DESC");
                }
            } else if (id == 1) {
                //文件夹下图片or视频
                if (config.type == 0) {
                    // The folder path is wrapped in % wildcards and bound as a parameter, so it
                    // matches as a substring anywhere in the file path.
                    return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection,
                            imageProjection[0] + " like ?", new String[]{"%" + args.getString("path") + "%"},
                            imageProjection[2] + " DESC");
                } else {
                    return new CursorLoader(getActivity(),
                            filesUri, fileProjection, selection, null, fileProjection[2] + " DESC");
                }
            }
            return null;
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }

        public void handleCursor(Loader<Cursor> loader, Cursor data) {
            // A null or empty cursor leaves the current list, camera cell included, as it is.
            if (data != null && data.getCount() > 0) {
                List<CameraMedia> list = new ArrayList<>();
                data.moveToFirst();
                do {
                    // Rows are read with the image column names even for the files query; the
                    // three columns read have the same names in both projections.
                    String imagePath = data.getString(data.getColumnIndexOrThrow(imageProjection[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(imageProjection[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(imageProjection[2]));
                    CameraMedia image = new CameraMedia(imagePath, name, dateTime);
                    // In a do-while, continue jumps to the moveToNext test, so skipped rows still
                    // advance the cursor. In image-only mode, rows ImageUtils does not class as
                    // images are dropped.
                    if ((config.type == 0) && !ImageUtils.isImageFile(imagePath)) {
                        continue;
                    }
                    // 过滤gif图
                    if (image.getPath().endsWith("gif")) {
                        continue;
                    }
                    list.add(image);
                } while (data.moveToNext());

                // The list is cleared only after the new rows are collected. The camera cell is
                // re-added first so it stays at position 0.
                mediaList.clear();
                if (config.showCamera) {
                    mediaList.add(new CameraMedia());
                }
                mediaList.addAll(list);
                adapter.notifyDataSetChanged();
                hasLoaded = true;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageSelected(int position) {
        // Reports the new page and the count of globally selected paths to the host.
        callback.onPreview(position, PostFileConfig.selectedPaths.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Redraws from the current mediaList without querying MediaStore again.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
