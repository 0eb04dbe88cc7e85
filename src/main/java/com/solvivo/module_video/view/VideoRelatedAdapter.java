/*
 * Adapter for a list of related videos. It binds each NewsFeedItem to a row with a thumbnail,
 * duration, view count, title and author, and also supports a "more" row. The RecyclerView
 * callbacks cast their holders and items and forward them to the typed methods below. Clicks are
 * reported through an optional OnRelatedActionListener, and holder attach and detach start or
 * cancel video preloading.
 */
package com.solvivo.module_video.view;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.utils.TimeUtils;
import com.solvivo.lib_ijkplayer.player.VideoPreloader;
import com.solvivo.module_video.R;

import java.math.BigDecimal;
import java.util.List;

public class VideoRelatedAdapter extends BaseRVAdapter {

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object o, int position) {
        bindItem((BaseViewHolder) viewHolder, (NewsFeedItem) o, position);
    }

    public RecyclerView.ViewHolder onCreateHolder(View view, int viewType) {
        return createHolder(view, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        onHolderAttached((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        onHolderDetached((BaseViewHolder) holder);
    }

    /**
     * Callbacks for a click on the "more" row and for a click on a video row, which also passes
     * the item and its bound position.
     */
    interface OnRelatedActionListener {
        void onMoreClick();

        void onItemClick(NewsFeedItem item, int position);
    }

    private OnRelatedActionListener listener;

    public void setListener(OnRelatedActionListener listener) {
        this.listener = listener;
    }

    public VideoRelatedAdapter(FragmentActivity activity, List<NewsFeedItem> items) {
        super(activity, items);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.video_item_related;
    }

    public BaseViewHolder createHolder(View view, int viewType) {
        // View type -2 gets the "more" holder; every other type gets the video row holder.
        if (viewType == -2) {
            return new MoreViewHolder(view);
        } else {
            return new MViewHolder(view);
        }
    }

    /**
     * Binds by view type: video rows get their full content, the -2 row gets only a click
     * listener, and any other type is left unbound.
     */
    public void bindItem(BaseViewHolder holder, final NewsFeedItem item, final int position) {
        if (holder.getItemViewType() == R.layout.video_item_related) {
            bindVideoItem((MViewHolder) holder, item, position);
        } else if (holder.getItemViewType() == -2) {
            ((MoreViewHolder) holder).moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
        }
    }

    private void bindVideoItem(MViewHolder holder, final NewsFeedItem item, final int position) {
        String readNum = String.valueOf(item.getReadCount());
        // Only the first cover image is loaded. The grey color shows until the image arrives.
        if (item.getCovers() != null) {
            ImageItem imageItem = item.getCovers().get(0);
            String url = imageItem.getUrl();
            ImageLoaderFactory.with(context).loadWithPlaceholder(url, holder.thumbnail, R.color.grey_ed);
        }
        holder.duration.setText(TimeUtils.formatDuration(item.getContentLen()));
        // Zero views shows an empty label.
        if (!readNum.equals("0")) {
            String viewNum;
            int number = Integer.valueOf(readNum);
            // Counts above 1000 and below one million use one decimal K, one million and above use
            // M, and the rest use the plain number. For example, 1500 gives 1.5K, 2,345,678 gives
            // 2.3M, and exactly 1000 gives 1000.
            if (number < 1000000 && number > 1000) {
                BigDecimal bignum = new BigDecimal(number / 1000d);
                viewNum = bignum.setScale(1, BigDecimal.ROUND_HALF_UP) + "K" + context.getString(R.string.views);
            } else if (number >= 1000000) {
                BigDecimal bignum = new BigDecimal(number / 1000000d);
                viewNum = bignum.setScale(1, BigDecimal.ROUND_HALF_UP) + "M" + context.getString(R.string.views);
            } else {
                viewNum = number + context.getString(R.string.views);
            }
            holder.views.setText(viewNum);
        } else {
            holder.views.setText("");
        }
        holder.title.setText(item.getContent());
        // A missing author shows an empty name, not the previous row's text.
        if (item.getAuthor() != null) {
            holder.domain.setText(item.getAuthor().getNickname());
        } else {
            holder.domain.setText("");
        }
        // The listener receives the position captured at bind time.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    public void onHolderAttached(@NonNull BaseViewHolder holder) {
        // A holder of VideoListAdapter's video type starts preloading its play URL when it is
        // attached.
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        if (holder instanceof VideoListAdapter.VideoViewHolder) {
            NewsFeedItem newsFeedItem = ((VideoListAdapter.VideoViewHolder) holder).newsItem;
            VideoPreloader.preload(context, newsFeedItem.getPlayUrl());
        }
    }

    public void onHolderDetached(@NonNull BaseViewHolder holder) {
        // Cancels the preload for the same URL when the holder is detached, matching the attach
        // step.
        super.onViewDetachedFromWindow(holder);
        int position = holder.getAdapterPosition();
        if (holder instanceof VideoListAdapter.VideoViewHolder) {
            NewsFeedItem newsFeedItem = ((VideoListAdapter.VideoViewHolder) holder).newsItem;
            VideoPreloader.cancelPreload(context, newsFeedItem.getPlayUrl());
        }
    }

    /**
     * Holds the views of a related-video row, looked up once by id when the holder is created.
     */
    public class MViewHolder extends BaseViewHolder {
        ImageView thumbnail;
        TextView title, domain, duration, views;
        View root;

        public MViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thub);
            title = itemView.findViewById(R.id.tv_title);
            domain = itemView.findViewById(R.id.tv_domain);
            duration = itemView.findViewById(R.id.tv_duration_related);
            views = itemView.findViewById(R.id.tv_views);
            root = itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * Holds the clickable layout of the "more" row.
     */
    class MoreViewHolder extends BaseViewHolder {

        RelativeLayout moreLayout;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreLayout = itemView.findViewById(R.id.rl_more);
        }
    }
}
