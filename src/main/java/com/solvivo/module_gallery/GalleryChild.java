/*
 * Builds a page fragment from the arguments the static factory sets: URL, position, width, height
 * and a flag. onCreateView reads the URL and, when a subclass supplies its own layout, the height.
 * A tap on the image posts a "finish" GalleryEvent on the RxBus rather than closing anything
 * directly.
 */
package com.solvivo.module_gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.module_gallery.bus.GalleryEvent;
import com.solvivo.module_gallery.common.RxBus;

/**
 * One page of the gallery: the picture fitted to the screen; a tap closes the gallery.
 */
public class GalleryChild extends Fragment {

    public static GalleryChild newInstance(String url, int position, int w, int h, boolean fromUgc) {
        return withArgs(new GalleryChild(), url, position, w, h, fromUgc);
    }

    /**
     * Generic so that a subclass factory gets back its own type; every kind of page uses these
     * same argument keys.
     */
    static <F extends GalleryChild> F withArgs(F fragment, String url, int position, int w, int h, boolean fromUgc) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("position", position);
        args.putInt("w", w);
        args.putInt("h", h);
        args.putBoolean("fromUgc", fromUgc);
        fragment.setArguments(args);
        return fragment;
    }

    protected int getLayoutId() {
        return R.layout.gallery_child;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ImageView image = view.findViewById(R.id.gallery_image);
        Bundle args = getArguments();
        // Only a subclass layout gets the given height, in pixels; the base layout keeps its own
        // sizing.
        if (getLayoutId() != R.layout.gallery_child) {
            image.getLayoutParams().height = args.getInt("h");
        }
        String url = args.getString("url");
        // A ".gif" ending (case-sensitive) loads the image as a GIF; anything else, including a
        // null URL, goes through the plain loader.
        if (url != null && url.endsWith(".gif")) {
            ImageLoaderFactory.with(this).loadAsGif(url, image);
        } else {
            ImageLoaderFactory.with(this).load(url, image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new GalleryEvent("finish", 0));
            }
        });
        return view;
    }
}
