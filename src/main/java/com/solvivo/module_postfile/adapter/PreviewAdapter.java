/*
 * Builds ViewPager pages on demand for a list of media paths, showing each as a zoomable photo, a
 * looping video player or an animated GIF by the path's type. instantiateItem calls createPage,
 * which inflates the page, shows the matching view, adds it to the container and returns the root
 * view as the page key. isViewFromObject and destroyItem rely on that key. setPrimaryItem tracks
 * the page on screen and starts its video, registering the player with the shared
 * VideoPlayerManager. Photo taps go to the optional item click listener.
 */
package com.solvivo.module_postfile.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.config.MediaSelConfig;
import com.solvivo.lib_common.utils.ImageUtils;
import com.solvivo.lib_common.widget.photoview.PhotoView;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_postfile.R;
import com.solvivo.module_postfile.common.OnItemClickListener;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PreviewAdapter extends PagerAdapter {
    private Context context;

    /**
     * Held by reference; both getCount and createPage read it by position.
     */
    private List<String> paths;
    private OnItemClickListener itemClickListener;
    private MediaSelConfig config;
    /**
     * Last page passed to setPrimaryItem, so a video starts once per page change rather than on
     * every call.
     */
    private View primaryItem;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = createPage(container, position);
        return itemView;
    }

    public PreviewAdapter(Context _context, List<String> _paths, MediaSelConfig _config) {
        this.context = _context;
        paths = _paths;
        config = _config;

    }

    public int getCount() {
        return paths.size();
    }

    public View createPage(ViewGroup container, final int position) {
        View itemView = View.inflate(context, R.layout.item_pager_img_sel, null);
        final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.ivImage);
        GifImageView animView = (GifImageView) itemView.findViewById(R.id.iv_gif);
        final IjkVideoView videoView = (IjkVideoView) itemView.findViewById(R.id.video);


        final String path = paths.get(position);
        // Type tests run in order image, video, GIF. A path that passes isImageFile is shown as a
        // photo even if a later test would match, and a path matching none keeps the inflated
        // default visibilities.
        if (ImageUtils.isImageFile(path)) {
            photoView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the position and path captured when this page was built.
                        itemClickListener.onMediaClick(position, path);
                    }
                }
            });
            loadImage(photoView, paths.get(position));
        } else if (ImageUtils.isVideoFile(path)) {
            photoView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            animView.setVisibility(View.GONE);
            //播放模版
            VideoController controller = new VideoController(this.context);
            // Each video page gets its own controller. Playback does not start here;
            // setPrimaryItem starts it once the page is current.
            PlayerConfig playerConfig = new PlayerConfig
                    .PlayerConfigBuilder()
                    .setLooping()
                    .savingProgress()
                    .build();
            videoView.setVideoController(controller);
            videoView.setPlayerConfig(playerConfig);

            // The controller's thumbnail view is filled from the same path through the image
            // loader.
            loadImage(controller.getThumb(), paths.get(position));
            videoView.setUrl(path);
        } else if (ImageUtils.isGifFile(path)) {
            photoView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
            // GifDrawable decodes the file directly; on IOException the shared image loader is
            // asked to load it as a GIF instead.
            try {
                GifDrawable gifFromFile = new GifDrawable(paths.get(position));
                animView.setImageDrawable(gifFromFile);
            } catch (IOException e) {
                Log.e("PreviewAdapter", "load gif error");
                ImageLoaderFactory.with(context).loadAsGif(paths.get(position), animView);
            }
        }
        // The page was inflated with no parent, so it is attached here at match-parent width and
        // height (-1, -1).
        container.addView(itemView, -1, -1);
        return itemView;
    }

    private void loadImage(ImageView imgView, String path) {
        ImageLoaderFactory.with(context).load(path, imgView);
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object object) {
        // Pages are keyed by their own root view, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this repeatedly for the same page; the identity check limits the work to
        // real page changes.
        if (object != primaryItem) {
            primaryItem = (View) object;
            // Finds the IjkVideoView inside the new current page, starts it and records it as the
            // manager's current player.
            if (primaryItem != null && ImageUtils.isVideoFile(paths.get(position))) {
                IjkVideoView videoView = (IjkVideoView) primaryItem.findViewById(R.id.video);
                videoView.start();
                VideoPlayerManager.getInstance().setCurrentPlayer(videoView);
            }
        }
    }

    public void setItemClickListener(OnItemClickListener _itemClickListener) {
        itemClickListener = _itemClickListener;
    }
}
