/*
 * Turns a list of award articles into rows of one layout and opens an article's detail page when a
 * row is tapped. The base adapter gets the layout from getLayoutId, wraps each row with
 * createHolder and calls bindItem for each item. bindItem stores the article on the holder. The
 * click listener, set once when the holder is built, reads that field, so a recycled row always
 * opens the article it shows now.
 */
package com.solvivo.lib_award.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.award.AwardArticleBean;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_award.R;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.widget.RoundImageView;

import java.util.List;

public class AwardArticlesAdapter extends BaseRVAdapter<AwardArticleBean, BaseViewHolder> {

    public AwardArticlesAdapter(Context context, List data) {
        super(context, data);

    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_artile_adapter;
    }

    @Override
    public BaseViewHolder createHolder(View view, int viewType) {
        return new TViewHolder(view);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, AwardArticleBean object, int index) {
        // Binding is skipped for any holder whose view type is not this layout id.
        if (baseViewHolder.getItemViewType() == R.layout.item_artile_adapter) {
            TViewHolder holder = (TViewHolder) baseViewHolder;
            holder.article = object;
            holder.mTvTitle.setText(object.getTitle());
            holder.mTvGetCoins.setText(object.getMsg());
            // Only the first cover is loaded, with the grey colour as placeholder. A null or empty
            // cover list skips loading.
            if (object.getCovers() != null && object.getCovers().size() > 0) {
                ImageLoaderFactory.with(context).loadWithPlaceholder(object.getCovers().get(0).getUrl(), 
                        holder.mIvNews, R.color.grey_e3);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    public class TViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_news)
        RoundImageView mIvNews;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_get_coins)
        TextView mTvGetCoins;
        @BindView(R.id.ll_item_news)
        LinearLayout mLlItemNews;
        AwardArticleBean article;

        public TViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The debounce wrapper screens taps before the detail page opens. The listener reads
            // article at click time, so bindItem must have set it first.
            mLlItemNews.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsFeedItem item = new NewsFeedItem();
                    item.setUuid(article.getUuid());
                    // A null or empty atype becomes 0. Any other text goes to parseInt, which
                    // throws NumberFormatException if it is not an integer.
                    item.setAtype(TextUtils.isEmpty(article.getAtype()) ? 0 : Integer.parseInt(article.getAtype()));
                    item.setTitle(article.getTitle());
                    item.setSourceId(0);
                    // Any nonzero afrom marks the item as read: afrom 2 gives true, 0 gives false.
                    item.setRead(article.getAfrom() == 0 ? false : true);
                    RouteNavigator.openArticleDetailTaskFlaggedAlt(item, "detailaward", 0,
                            getAdapterPosition(), article.getAfrom());
                }
            }));
        }
    }
}
