/*
 * Adapter for the vertical video feed. Each item's layout id doubles as its view type and is
 * mapped back to a holder class in createHolder. bindItem forwards to bindVideoItem, which fills
 * only video holders with cover, title and play URL and leaves the other holders untouched.
 */
package com.solvivo.module_video.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.module_video.R;

import java.util.List;

public class TiktokAdapter extends BaseRVAdapter {

    public TiktokAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * The last-read flag wins over the type. An item with isLastReadItem true uses item_last_read
     * whatever getAtype returns, getAtype 9 gives video_item_tiktok, and anything else falls back
     * to item_empty.
     */
    @Override
    protected int getLayoutId(int position) {
        int viewLayout = R.layout.item_empty;
        if (((NewsFeedItem) dataList.get(position)).isLastReadItem()) {
            viewLayout = R.layout.item_last_read;
        } else if (((NewsFeedItem) dataList.get(position)).getAtype() == 9) {
            viewLayout = R.layout.video_item_tiktok;
        }
        return viewLayout;
    }

    /**
     * viewType is a layout id from getLayoutId; unmatched ids get a plain BaseViewHolder.
     */
    public BaseViewHolder createHolder(View view, int viewType) {
        if (viewType == R.layout.item_last_read) {
            return new VideoLastReadViewHolder(view);
        } else if (viewType == R.layout.video_item_tiktok) {
            return new TikTokViewHolder(view);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        bindVideoItem((BaseViewHolder) holder, (NewsFeedItem) item, position);
    }

    public void bindVideoItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        if (holder instanceof TikTokViewHolder) {
            TikTokViewHolder tikTokHolder = (TikTokViewHolder) holder;
            List<ImageItem> videoCover = item.getCovers();
            // The first cover is loaded only when there is one and the context is an Activity that
            // is not finishing, so a closing screen starts no image load.
            if (videoCover != null && videoCover.size() > 0 && context instanceof Activity && !((Activity) context).isFinishing()) {
                ImageView coverImageview = tikTokHolder.controller.getThumb();
                ImageLoaderFactory.with(context).loadWithPlaceholder(videoCover.get(0).getUrl(), coverImageview, R.color.grey_ed);
            }
            // Title and URL are set on every bind, so a recycled holder gets the new item's video.
            tikTokHolder.ijkVideoView.setTitle(item.getContent());
            tikTokHolder.ijkVideoView.setUrl(item.getPlayUrl());
        }
    }

    /**
     * Delegates to createHolder, so both entry points give the same holder for a layout id.
     */
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createHolder(view, viewType);
    }

    class VideoLastReadViewHolder extends BaseViewHolder {

        @BindView(R.id.last_read_text)
        TextView lastReadText;
        @BindView(R.id.last_read_item)
        FrameLayout lastReadItem;

        VideoLastReadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TikTokViewHolder extends BaseViewHolder {

        @BindView(R.id.ijk_video_view)
        IjkVideoView ijkVideoView;
        VideoController controller;

        /**
         * Each video holder gets its own controller and player config. The thumbnail fits inside
         * the page, and the config disables the cache and enables logging before the player is
         * given the controller.
         */
        public TikTokViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            controller = new VideoController(context);
            controller.getThumb().setScaleType(ImageView.ScaleType.FIT_CENTER);
            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                    .disableCache()
                    .enableLog()
                    .build();
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setVideoController(controller);

        }
    }

}
