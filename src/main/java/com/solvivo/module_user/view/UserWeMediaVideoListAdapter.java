/*
 * Feeds a RecyclerView with NewsFeedItem rows of one layout, each showing the first cover image, a
 * compacted view count, the title, the post date and a video icon. The base adapter calls
 * createHolder and bindItem, which forward to the typed versions here. The view type is compared
 * with the layout id to choose ItemHolder1; any other type gets a plain BaseViewHolder that is
 * never bound. Tapping a row looks up its item in the inherited dataList and opens a detail screen
 * picked by the item's atype.
 */
package com.solvivo.module_user.view;

import android.support.v4.app.Fragment;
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
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;

import java.math.BigDecimal;
import java.util.List;

public class UserWeMediaVideoListAdapter extends BaseRVAdapter {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object o, int position) {
        // Casts without checks, so every entry in the data list must be a NewsFeedItem.
        bindItem((BaseViewHolder) holder, (NewsFeedItem) o, position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return createItemHolder(view, viewType);
    }

    public UserWeMediaVideoListAdapter(Fragment fragment, List<NewsFeedItem> list) {
        super(fragment, list);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.user_item_wemedia;
    }

    public BaseViewHolder createItemHolder(View view, int viewType) {
        if (viewType == R.layout.user_item_wemedia) {
            return new ItemHolder1(view);
        }
        return new BaseViewHolder(view);
    }

    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        if (holder.getItemViewType() == R.layout.user_item_wemedia) {
            bindNewsItem(item, (ItemHolder1) holder);
        }
    }

    private void bindNewsItem(NewsFeedItem item, ItemHolder1 holder) {
        // Only the first cover is shown; an item with an empty covers list throws here.
        String url = item.getCovers().get(0).getUrl();
        com.solvivo.lib_common.ImageLoader.ImageLoaderFactory.with(context).loadWithPlaceholder(url, holder.news_img, R.color.grey_d8);
        int views = item.getReadCount();

        // A zero count writes an empty string instead of skipping, so a recycled holder does not
        // keep the previous row's count.
        if (views != 0) {
            String viewStr;
            // Counts from 1001 to 999999 use K and counts from 1000000 up use M, rounded half up
            // to one decimal: 15360 becomes 15.4K and 2300000 becomes 2.3M. Counts of 1000 and
            // below are shown whole, and the views string is appended with no space.
            if (views < 1000000 && views > 1000) {
                viewStr = new BigDecimal(views / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP) + "K" + context.getResources().getString(R.string.views);
            } else if (views >= 1000000) {
                viewStr = new BigDecimal(views / 1000000.0).setScale(1, BigDecimal.ROUND_HALF_UP) + "M" + context.getResources().getString(R.string.views);
            } else {
                viewStr = views + context.getResources().getString(R.string.views);
            }
            holder.news_views.setText(viewStr);
        } else {
            holder.news_views.setText("");
        }

        holder.news_img_video.setVisibility(View.VISIBLE);

        holder.news_title.setText(item.getContent());
        try {
            // A formatting failure is only logged, so the rest of the row stays bound.
            String time = DateUtils.formatMonthDayFromMillis(item.getAddTime());
            holder.news_time.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Non-static inner class, so its click listener can read the adapter's dataList and context.
     */
    class ItemHolder1 extends BaseViewHolder {
        @BindView(R2.id.news_parent)
        RelativeLayout news_parent;
        @BindView(R2.id.news_img)
        ImageView news_img;
        @BindView(R2.id.news_img_video)
        ImageView news_img_video;
        @BindView(R2.id.news_title)
        TextView news_title;
        @BindView(R2.id.news_views)
        TextView news_views;
        @BindView(R2.id.news_time)
        TextView news_time;

        public ItemHolder1(View itemView) {
            super(itemView);
            // Binding must come before the listener below, since binding is what assigns
            // news_parent.
            ButterKnife.bind(this, itemView);

            news_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an adapter item, for
                    // example while it is being removed, so there is no item to open.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    NewsFeedItem feedItem = (NewsFeedItem) dataList.get(position);
                    // Only atype 6, 8 and 9 open a screen; any other value makes the tap do
                    // nothing.
                    switch (feedItem.getAtype()) {
                        case 6:
                            RouteNavigator.openUgcDetail(feedItem, false, "detailuhome", -1, 0L, true);
                            break;
                        case 8:
                            try {
                                // size the player to the screen width, keeping the cover's aspect ratio
                                int screenWidth = DensityUtils.getScreenWidth(context);
                                // Example: a 1280x720 cover gives a ratio of 1280/720 ≈ 1.778, so
                                // on a 1080-pixel-wide screen the height is (int)(1080 / 1.778) =
                                // 607. If the cover lookup throws, the error is logged and the
                                // detail screen still opens.
                                float aspectRatio = feedItem.getCovers().get(0).getW() / (float) feedItem.getCovers().get(0).getH();
                                feedItem.setVideoDisplayWidth(screenWidth);
                                feedItem.setVideoDisplayHeight((int) (screenWidth / aspectRatio));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            RouteNavigator.openShowDetail(feedItem, "detailuhome", -1, true);
                            break;
                        case 9:
                            RouteNavigator.openVideoDetail(feedItem,
                                    "detailuhome", -1,
                                    0L, true);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}
