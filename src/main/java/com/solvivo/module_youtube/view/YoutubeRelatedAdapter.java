/*
 * Feeds a RecyclerView with one header row describing the current video, followed by rows for
 * related videos. newViewHolder picks the holder class from the view type, ButterKnife fills each
 * holder's views, and bindItem writes item data into them. The header reads only headItem, never
 * the list item passed to it. Like state comes from LikeUtils, so a like made by the header's
 * click handler is reflected on the next rebind through LikeUtils.getLikeCount.
 */
package com.solvivo.module_youtube.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.TimeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.module_youtube.R;

import java.util.List;

public class YoutubeRelatedAdapter extends BaseRVAdapter {
    /**
     * A single floating "+1" popup created once with the adapter's context and reused for every
     * like tap.
     */
    private FloatTextPopup likeAnimView;
    private NewsFeedItem headItem;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object object, int position) {
        bindItem((BaseViewHolder) holder, (NewsFeedItem) object, position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    public YoutubeRelatedAdapter(Context context, List<NewsFeedItem> items, NewsFeedItem headItem) {
        super(context, items);
        // Registers the header layout with the base adapter, so the list gains a header row ahead
        // of the related items.
        setHeaderLayout(R.layout.youtube_item_related_head);
        likeAnimView = new FloatTextPopup(context);
        this.headItem = headItem;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.youtube_item_related_list;
    }

    // A view type of -1 marks the header row
    public BaseViewHolder newViewHolder(View view, int viewType) {
        // Any view type other than -1 gets a related-row holder.
        if (viewType == -1) {
            return new RelatedHeadViewHolder(view);
        } else {
            return new RelatedViewHolder(view);
        }
    }

    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        // Only holders whose view type equals the list layout id are bound as related rows; every
        // other holder is cast to the header holder.
        if (holder.getItemViewType() == R.layout.youtube_item_related_list) {
            RelatedViewHolder viewHolder = (RelatedViewHolder) holder;
            // Stored so the row's click listener opens the item currently shown, not the one it
            // was first created for.
            viewHolder.feedItem = item;
            if (item.getAuthor() != null && !TextUtils.isEmpty(item.getAuthor().getNickname())) {
                viewHolder.tvDomain.setText(item.getAuthor().getNickname());
            } else {
                // Cleared explicitly because recycled rows would otherwise keep a previous
                // author's name.
                viewHolder.tvDomain.setText("");
            }
            viewHolder.tvTitle.setText(item.getTitle());
            viewHolder.tvDurationRelated.setText(TimeUtils.formatDuration(item.getContentLen()));
            viewHolder.tvViews.setText(NumberFormatUtils.formatCount(item.getReadCount()) + context.getString(R.string.views));
            // Only the first cover is shown. With a null or empty cover list, the grey colour
            // resource fills the thumbnail so a recycled row does not show an old image.
            if (item.getCovers() != null && item.getCovers().size() > 0) {
                ImageLoaderFactory.with(context).loadWithPlaceholder(((ImageItem) item.getCovers().get(0)).getUrl(), viewHolder.ivThub, R.color.grey_ed);
            } else {
                viewHolder.ivThub.setImageResource(R.color.grey_ed);
            }
        } else {
            RelatedHeadViewHolder viewHolder = (RelatedHeadViewHolder) holder;
            // A locally recorded like shows the count stored by LikeUtils in red. Otherwise the
            // server count from headItem is shown in grey. The three leading spaces come before
            // the number in both cases.
            if (LikeUtils.isArticleLiked(context, headItem.getUuid())) {
                viewHolder.ivLike.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.like_selected));
                viewHolder.tvLikeCount.setTextColor(ContextCompat.getColor(context,R.color.red));
                viewHolder.tvLikeCount.setText("   " + LikeUtils.getLikeCount(context, headItem.getUuid()));
            } else {
                viewHolder.ivLike.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.like));
                viewHolder.tvLikeCount.setTextColor(ContextCompat.getColor(context,R.color.grey_99));
                viewHolder.tvLikeCount.setText("   " + headItem.getLikeCount());
            }
            viewHolder.tvTitle.setText(headItem.getTitle());
        }
    }

    /**
     * Row for one related video; tapping anywhere on the row opens that video's detail page.
     */
    class RelatedViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_domain)
        TextView tvDomain;
        @BindView(R.id.tv_views)
        TextView tvViews;
        @BindView(R.id.iv_thub)
        ImageView ivThub;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_duration_related)
        TextView tvDurationRelated;

        /**
         * Null until bindItem runs for this holder.
         */
        NewsFeedItem feedItem;

        public RelatedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.openYoutubeDetail( feedItem, "detailrelated", -1, false);
                }
            });
        }
    }

    /**
     * Header row for the current video with title, like control and report link; its click
     * handlers read the adapter's headItem directly.
     */
    class RelatedHeadViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_like_count)
        TextView tvLikeCount;
        @BindView(R.id.tv_report)
        TextView tvReport;
        @BindView(R.id.fl_like)
        FrameLayout flLike;

        public RelatedHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the header video's identifiers to the report screen, with an empty
                    // string for the seventh argument.
                    RouteNavigator.openReportNew(true, headItem.getUuid(), headItem.getAtype(),
                            headItem.getSourceId(), headItem.getCid(), headItem.getStrategyId(), "", false);
                }
            });

            flLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each video can be liked only once. A second tap shows an "already liked"
                    // toast and changes nothing.
                    if (!LikeUtils.isArticleLiked(context, headItem.getUuid())) {
                        LikeUtils.likeArticle(context, headItem.getUuid(), headItem.getCid(), headItem.getAtype(),
                                headItem.getSourceId(), headItem.getStrategyId(), headItem.getLikeCount() + 1, true);
                        ivLike.setImageDrawable(context.getResources().getDrawable(R.mipmap.like_selected));
                        // Shows "+1" at text size 20 in the like colour, anchored on the like
                        // icon.
                        likeAnimView.setTextAndStyle("+1", context.getResources().getColor(R.color.youtube_like), 20);
                        likeAnimView.showAt(ivLike);
                        tvLikeCount.setText("   " + (headItem.getLikeCount() + 1));
                        tvLikeCount.setTextColor(ContextCompat.getColor(context,R.color.red));
                        tvLikeCount.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.shape_rounded_red));
                    } else {
                        ToastUtils.showCenterToast(context, context.getResources().getString(R.string.already_liked));
                    }
                }
            });
        }
    }
}
