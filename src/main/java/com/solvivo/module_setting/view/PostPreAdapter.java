/*
 * Pager adapter for the preview screen. Each CameraMedia's type picks a layout id, and the view
 * types compared below are those same layout ids. Type 0 gets a zoomable PhotoView loaded from the
 * media path. Types 1 and 2 get a looping, auto-playing IjkVideoView whose controller thumbnail is
 * loaded from the same path. Binding a video holder sets its URL and starts playback at once.
 */
package com.solvivo.module_setting.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.widget.photoview.PhotoView;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.module_setting.R;
import com.solvivo.module_setting.R2;

import java.util.List;

public class PostPreAdapter extends BaseRVAdapter<CameraMedia, BaseViewHolder> {

    public PostPreAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId(int position) {
        // Example: type 1 gives item_pre_video, and type 0 gives item_pre_img. A type outside 0–2
        // leaves resId at 0.
        int resId = 0;
        // 0 为图片，1 和 2 按视频展示
        switch (dataList.get(position).getType()) {
            case 0:
                resId = R.layout.item_pre_img;
                break;
            case 1:
                resId = R.layout.item_pre_video;
                break;
            case 2:
                resId = R.layout.item_pre_video;
                break;
            default:
                break;
        }
        return resId;
    }


    @Override
    public BaseViewHolder createHolder(View view, int viewType) {
        // viewType equals the layout id chosen in getItemLayoutId, so the holder class follows the
        // media type.
        if (viewType == R.layout.item_pre_video) {
            return new PreVideoViewHolder(view);
        } else if (viewType == R.layout.item_pre_img) {
            return new PreImgHolder(view);
        }
        return null;
    }

    @Override
    public void bindItem(BaseViewHolder holder, CameraMedia postItem, int pos) {

        // The holder's view type matches the class created in createViewHolder, which is what
        // makes these casts hold.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == R.layout.item_pre_video) {
            bindVideo((PreVideoViewHolder) holder, postItem);
        } else if (itemViewType == R.layout.item_pre_img) {
            bindImage((PreImgHolder) holder, postItem);
        }
    }

    private void bindImage(PreImgHolder holder, CameraMedia media) {
        // FIT_CENTER scales the whole image to fit inside the view.
        holder.ivPreImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderFactory.with(context)
                .load(media.getPath(), holder.ivPreImg);
    }

    private void bindVideo(PreVideoViewHolder holder, CameraMedia media) {

        // The thumbnail is loaded from the same path that is then played.
        ImageLoaderFactory.with(context)
                .load(media.getPath(), holder.videoController.getThumb());
        holder.ijkVideoView.setUrl(media.getPath());
        holder.ijkVideoView.start();

    }

    class PreVideoViewHolder extends BaseViewHolder {

        @BindView(R2.id.exo_item_player_view)
        IjkVideoView ijkVideoView;

        VideoController videoController;

        /**
         * Each video holder owns its own controller and a config with looping, auto-play and
         * SurfaceView rendering. The config is set before the controller is attached.
         */
        public PreVideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            videoController = new VideoController(context);
            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                    .setLooping()
                    .enableAutoPlay()
                    .enableSurfaceView()
                    .build();
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setVideoController(videoController);
        }

    }

    class PreImgHolder extends BaseViewHolder {

        @BindView(R2.id.iv_pre_img)
        PhotoView ivPreImg;

        public PreImgHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
