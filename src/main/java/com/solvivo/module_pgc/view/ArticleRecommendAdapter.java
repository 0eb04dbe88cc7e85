/*
 * Shows a list of recommended articles and forwards taps to an optional OnRelatedClickListener.
 * getLayoutId gives the recommend layout for every position, and both createHolder and bindItem
 * compare the view type against that same layout id. createHolder also maps a view type of -2 to a
 * "more" holder, whose tap calls onMoreClick, and maps any other type to an empty holder. Each
 * recommend holder keeps the item it was last bound to, so its tap handler reports that item
 * together with the holder's adapter position.
 */
package com.solvivo.module_pgc.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ArticleRecommendAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {
    private OnRelatedClickListener relatedClickListener;

    ArticleRecommendAdapter(FragmentActivity context, List items) {
        super(context, items);
    }

    /**
     * The listener is read when a tap happens, not when a row is bound, so setting it later still
     * affects rows already on screen.
     */
    public void setRelatedClickListener(OnRelatedClickListener relatedClickListener) {
        this.relatedClickListener = relatedClickListener;
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.pgc_item_recommend;
    }


    @Override
    public BaseViewHolder createHolder(View containerView, int viewType) {
        if (viewType == R.layout.pgc_item_recommend) {
            return new RecommendViewHolder(containerView);
        } else if (viewType == -2) {
            return new MoreViewHolder(containerView);
        }
        // Any unmatched type gets a holder with no bound views, and bindItem leaves such holders
        // untouched.
        return new DefaultViewHolder(containerView);
    }

    @Override
    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        if (holder.getItemViewType() == -2) {
            final MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            // findViewById returns null when rl_more is absent from the inflated view, and in that
            // case no tap handler is attached.
            if (moreViewHolder.moreLayout != null)
                moreViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (relatedClickListener != null) {
                            relatedClickListener.onMoreClick();
                        }
                    }
                });
        } else if (holder.getItemViewType() == R.layout.pgc_item_recommend) {
            // When the list is empty the row keeps whatever it showed before.
            if (dataList.size() == 0) {
                return;
            }
            RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
            // The bound item is stored so that the row's tap reports the article the row currently
            // shows.
            viewHolder.setItem(item);
            viewHolder.tvTitle.setText(item.getTitle());
            if( item.getAuthor() != null ) {
                viewHolder.tvAuthor.setText(item.getAuthor().getNickname());
            } else {
                // Clearing the text stops a recycled row from showing the previous article's
                // author.
                viewHolder.tvAuthor.setText("");
            }
            if (item.getCovers() != null && item.getCovers().size() > 0) {
                // Only the first cover is loaded, and the grey_e3 colour is passed as the
                // placeholder.
                ImageLoaderFactory.with(context).loadWithPlaceholder(item.getCovers().get(0).getUrl(), viewHolder.ivRelated, R.color.grey_e3);
            } else {
                // Clearing the image stops a recycled row from showing the previous article's
                // cover.
                viewHolder.ivRelated.setImageDrawable(null);
            }
        }
    }

    class MoreViewHolder extends BaseViewHolder {
        RelativeLayout moreLayout;

        MoreViewHolder(View itemView) {
            super(itemView);
            moreLayout = itemView.findViewById(R.id.rl_more);
        }
    }

    class RecommendViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_author)
        TextView tvAuthor;

        @BindView(R.id.img_related)
        ImageView ivRelated;

        @BindView(R.id.linear_recommend)
        LinearLayout llParent;

        /**
         * Set on every bind and read by the tap handler when a tap happens.
         */
        NewsFeedItem item;

        RecommendViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; this must run before the next line, which uses llParent.
            ButterKnife.bind(this, itemView);

            // The tap reads item and getAdapterPosition() at the moment of the tap, so both
            // reflect the latest bind and the row's current place in the list.
            llParent.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (relatedClickListener != null) {
                        relatedClickListener.onRelatedClick(view, item, getAdapterPosition());
                    }
                }
            }));
        }

        public void setItem(NewsFeedItem item) {
            this.item = item;
        }
    }

    private class DefaultViewHolder extends BaseViewHolder {

        DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }
}
