/*
 * Reuses the video list adapter for a related-videos list under one source item. A header row
 * shows that item's author and title and opens a report screen for it. Video rows get
 * RelatedViewHolder, which keeps all list behaviour and adds a jump to the detail page from inside
 * the player. Other view types fall through to the parent's createViewHolder.
 */
package com.solvivo.module_youtube.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_youtube.YouTubePlayerView;
import com.solvivo.module_youtube.R;
import com.solvivo.module_youtube.R2;

import java.util.List;

public class YoutubeWebRelatedAdapter extends YoutubeWebListAdapter {
    /**
     * Source item the list is related to; the header reads it and the report action passes its
     * ids.
     */
    private NewsFeedItem relatedItem;

    /**
     * relatedItem must not be null, because the header holder calls getTitle on it without a
     * check.
     */
    public YoutubeWebRelatedAdapter(Context context, List<NewsFeedItem> items, Fragment fragment, NewsFeedItem relatedItem) {
        super(context, items, fragment);
        this.relatedItem = relatedItem;
        setHeaderLayout(R.layout.youtube_item_related_head_freebuzz);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // -1 is the header view type
        if (viewType == -1) {
            return new YoutubeWebRelatedHead(view);
        } else if (viewType == R.layout.youtube_item_web_list_freebuzz || viewType == R.layout.youtube_item_web_list || viewType == R.layout.youtube_item_web_list_freebuzz_9) {
            return new RelatedViewHolder(view);
        }
        return super.createViewHolder(view, viewType);
    }

    class YoutubeWebRelatedHead extends BaseViewHolder {
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_report)
        TextView tvReport;

        public YoutubeWebRelatedHead(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Header text is written once when the holder is created, not on bind, so it always
            // reflects the relatedItem given to the constructor.
            if (relatedItem.getAuthor() != null) {
                tvName.setText(relatedItem.getAuthor().getNickname());
            }
            tvTitle.setText(relatedItem.getTitle());
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteNavigator.openReportNew(true, relatedItem.getUuid(), relatedItem.getAtype(), relatedItem.getSourceId(), relatedItem.getCid(), relatedItem.getStrategyId(), "", false);
                }
            });
        }
    }

    class RelatedViewHolder extends YoutubeViewHolder {

        public RelatedViewHolder(View view) {
            super(view);
            // playJump opens the detail screen with source detailrelated and position -1, while
            // the row's itemIntent tap inherited from the parent passes detail and the adapter
            // position.
            youTubePlayerView.setInPlayEvent(new YouTubePlayerView.InPlayEvent() {
                @Override
                public void playJump() {
                    RouteNavigator.openYoutubeDetailFromActivity((Activity) context, item, "detailrelated", -1, false);
                }
            });
        }
    }
}
