/*
 * Shows a list of news feed articles in a RecyclerView that uses a single row layout.
 * createViewHolder and bindItem expect the view type to equal R.layout.user_item_wemedia. Any
 * other type gets a plain BaseViewHolder and is never filled. Each row shows the title, a relative
 * time, the read count and the first cover image. Tapping a row marks the item read and opens its
 * detail screen through RouteNavigator, using the fragment's activity.
 */
package com.solvivo.module_user.view;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;

import java.util.List;

public class UserArticleListAdapter extends BaseRVAdapter {
    /**
     * A value of 0 hides the play icon on every row; any other value shows it. The value is only
     * read while binding, so rows already on screen keep their icon state until they are rebound.
     */
    private int videoMode = 0;


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts assume every holder is a BaseViewHolder and every item is a NewsFeedItem. An
        // item of any other class throws ClassCastException here.
        bindItem((BaseViewHolder)holder,(NewsFeedItem)item,position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return createViewHolder(view,viewType);
    }

    public UserArticleListAdapter(Fragment fragment, List items){
        super(fragment, items);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type, including 0 and unknown values, maps to the same row layout.
        switch (viewType) {
            default:
            case 0:
                return R.layout.user_item_wemedia;
        }
    }

    public BaseViewHolder createViewHolder(View view, int type) {
        // Only the row layout gets an ItemHolder1 with bound views. Any other type falls through
        // to a bare holder.
        if (type == R.layout.user_item_wemedia) {
            return new ItemHolder1(view);
        }
        return new BaseViewHolder(view);
    }

    public void setVideoMode(int mode) {
        this.videoMode = mode;
    }

    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        if (holder.getItemViewType() == R.layout.user_item_wemedia) {
            bindNewsItem(item, (ItemHolder1) holder);
        }
    }

    class ItemHolder1 extends BaseViewHolder {
        @BindView(R2.id.news_parent)
        RelativeLayout rlParent;
        @BindView(R2.id.news_img)
        ImageView ivCover;
        @BindView(R2.id.news_title)
        TextView tvTitle;
        @BindView(R2.id.news_views)
        TextView tvViews;
        @BindView(R2.id.news_time)
        TextView tvTime;
        @BindView(R2.id.news_img_video)
        ImageView ivVideoPlayer;

        public ItemHolder1(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rlParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is NO_POSITION when the row was removed, or the data changed
                    // before the next layout. The click is then ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    NewsFeedItem item = (NewsFeedItem) UserArticleListAdapter.this.dataList.get(position);
                    // The item is marked read so that the next bind draws its title gray. Nothing
                    // notifies the adapter here, so the visible row keeps its colour until it is
                    // rebound.
                    item.setRead(true);
                    // A detached fragment returns a null activity. Navigation is then skipped, but
                    // the read flag stays set.
                    if(UserArticleListAdapter.this.fragment.getActivity() != null){
                        RouteNavigator
                                .openArticleDetailFromActivity(UserArticleListAdapter.this.fragment.getActivity(), item, "detailuhome", 0, -1, 0);
                    }
                }
            });
        }
    }

    private void bindNewsItem(NewsFeedItem item, ItemHolder1 holder) {
        holder.tvTitle.setText(item.getTitle());
        // Read titles are drawn gray; unread titles use the black_30 colour resource.
        holder.tvTitle.setTextColor(item.isRead() ? Color.GRAY : ContextCompat.getColor(context, R.color.black_30));
        holder.tvTime.setText(DateUtils.getRelativeTime(item.getAddTime()));
        holder.tvViews.setText(NumberFormatUtils.formatCount(item.getReadCount()) + context.getString(R.string.views));
        // Only the first cover is loaded. With null or empty covers, the placeholder colour is set
        // directly, which also replaces any image left in a recycled row.
        if (item.getCovers() != null && item.getCovers().size() > 0) {
            ImageLoaderFactory
                    .with(context)
                    .loadWithPlaceholder(item.getCovers().get(0).getUrl(), holder.ivCover, R.color.grey_d8);
        } else {
            holder.ivCover.setImageResource(R.color.grey_d8);
        }
        if (videoMode == 0) {
            holder.ivVideoPlayer.setVisibility(View.GONE);
        } else {
            holder.ivVideoPlayer.setVisibility(View.VISIBLE);
        }
    }

}
