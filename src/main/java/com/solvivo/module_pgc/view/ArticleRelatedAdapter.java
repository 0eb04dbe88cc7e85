/*
 * Lists related articles, using one row layout and one holder type for every position. bindItem
 * fills in the title, then either shows the article's first cover and hides the divider line, or
 * hides the image and shows a divider under every row except the last. Each holder keeps its bound
 * item so that a tap, forwarded to an optional OnRelatedClickListener, reports that item along
 * with the adapter position.
 */
package com.solvivo.module_pgc.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.listener.OnRelatedClickListener;

import java.util.List;

public class ArticleRelatedAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {
    /**
     * Defaults to false, so covers stay hidden until setShowCover(true) is called; a change only
     * affects rows bound after it.
     */
    private boolean showCover;

    private OnRelatedClickListener relatedClickListener;

    ArticleRelatedAdapter(FragmentActivity context, List items) {
        super(context, items);
    }

    public void setRelatedClickListener(OnRelatedClickListener relatedClickListener) {
        this.relatedClickListener = relatedClickListener;
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.pgc_item_related;
    }

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    @Override
    public BaseViewHolder createHolder(View containerView, int viewType) {
        // Every view type gets this holder, so the inflated layout must contain all four of its
        // bound views.
        return new RelatedViewHolder(containerView);
    }

    @Override
    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        RelatedViewHolder viewHolder = (RelatedViewHolder) holder;
        viewHolder.setItem(item);
        viewHolder.tvRelatedTitle.setText(item.getTitle());
        // A cover is shown only when showCover is true and the item has at least one cover; the
        // divider is hidden while the image is shown.
        if (showCover && item.getCovers() != null && item.getCovers().size() > 0) {
            viewHolder.ivRelated.setVisibility(View.VISIBLE);
            viewHolder.viewLine.setVisibility(View.GONE);
            ImageLoaderFactory.with(context).loadWithPlaceholder(item.getCovers().get(0).getUrl(), viewHolder.ivRelated,R.color.grey_e3);
        } else {
            viewHolder.ivRelated.setVisibility(View.GONE);
            // With 5 items, positions 0 to 3 show the divider and position 4, the last row, hides
            // it.
            if (position != getItemCount() - 1) {
                viewHolder.viewLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.viewLine.setVisibility(View.GONE);
            }
        }
    }

    class RelatedViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_related_title)
        TextView tvRelatedTitle;

        @BindView(R.id.iv_related)
        ImageView ivRelated;

        @BindView(R.id.view_line)
        View viewLine;

        @BindView(R.id.linear_related)
        LinearLayout llParent;

        /**
         * Replaced on every bind and read by the tap handler, so a recycled row reports the
         * article it currently shows.
         */
        NewsFeedItem item;

        RelatedViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The bound fields are filled by the line above, so llParent is available here.
            llParent.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (relatedClickListener != null) {
                        relatedClickListener.onRelatedClick(view, item, getAdapterPosition());
                    }
                }
            }));

        }

        void setItem(NewsFeedItem item) {
            this.item = item;
        }
    }
}
