/*
 * Fills rows with a cover, a title, a formatted like count and a dislike button that starts
 * hidden, working on BaseRVAdapter's dataList. At most one row's dislike button is visible at a
 * time: dislikeShown holds that row, and each long press hides the previous one before showing its
 * own. A dislike tap records the dislike through LikeUtils and posts an "update_remove" event with
 * this adapter's cid and the row position. The row itself is not removed here; removal happens
 * through removeItem or the list passed to setItems.
 */
package com.solvivo.module_show.view;

import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.module_show.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Show视频tab的两列列表。A tap hands the list over (SharedPrefs "json") to the swipe pager,
 * opened at the tapped video; a long press shows the row's dislike button, which drops the video.
 */
public class ShowVideoListAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {

    /**
     * Channel id sent with every update_remove event, so the receiver can tell which list the
     * position belongs to.
     */
    private final String cid;
    /**
     * Row whose dislike button is visible now, or null; kept so the next long press or
     * hideDislikeButton can hide it.
     */
    private ShowViewHolder dislikeShown;

    public ShowVideoListAdapter(Fragment fragment, String cid, StaggeredGridLayoutManager layoutManager, List<NewsFeedItem> items) {
        super(fragment, items);
        this.cid = cid;
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.show_item_list;
    }

    @Override
    public BaseViewHolder createHolder(View view, int viewType) {
        return new ShowViewHolder(view);
    }

    @Override
    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        ShowViewHolder row = (ShowViewHolder) holder;
        // Only the first cover is loaded, and the check skips the load when covers are null or
        // empty, where get(0) would throw.
        if (item.getCovers() != null && item.getCovers().size() > 0) {
            ImageLoaderFactory.with(context).loadWithPlaceholder(item.getCovers().get(0).getUrl(), row.cover, R.color.black);
        }
        row.title.setText(item.getTitle());
        row.like.setText(NumberFormatUtils.formatCount(item.getLikeCount()));
        // A reused holder may be the one whose dislike button was shown, so each bind hides it
        // again to keep the button off a different item.
        row.dislike.setVisibility(View.GONE);
    }

    /**
     * Does nothing when no button is shown; otherwise hides it and forgets the row, so a later
     * call does nothing again.
     */
    public void hideDislikeButton() {
        if (dislikeShown != null) {
            dislikeShown.dislike.setVisibility(View.GONE);
            dislikeShown = null;
        }
    }

    /** Shows a copy: the fragment removes a row from the adapter and from the view model's list. */
    public void setItems(List<NewsFeedItem> items) {
        setData(new ArrayList<>(items));
    }

    public void removeItem(int position) {
        removeItemAt(position);
    }

    class ShowViewHolder extends BaseViewHolder {

        ImageView cover;
        TextView title;
        TextView like;
        ImageView dislike;

        ShowViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.show_iv_cover);
            title = itemView.findViewById(R.id.show_tv_title);
            like = itemView.findViewById(R.id.show_tv_like);
            dislike = itemView.findViewById(R.id.show_iv_dislike);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns a negative value (NO_POSITION) while the row is
                    // being removed or the layout is out of date, and the click is ignored then
                    // instead of opening a wrong index.
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    // The full list is saved before navigating because the detail screen gets only
                    // a source tag and an index; index 2 means the third item of exactly this
                    // saved snapshot.
                    SharedPrefUtil.saveString(context, "json", JSON.toJSONString(dataList));
                    RouteNavigator.openShowNewDetail("list", position, false);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    hideDislikeButton();
                    dislike.setVisibility(View.VISIBLE);
                    dislikeShown = ShowViewHolder.this;
                    // Returning true consumes the long press, so no click is fired after it.
                    return true;
                }
            });
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    // The item is read at the current position before the event goes out, since
                    // removing the row afterwards shifts the positions of the rows after it.
                    NewsFeedItem item = dataList.get(position);
                    hideDislikeButton();
                    LikeUtils.dislikeArticle(context, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId());
                    // Only the cid and position are passed on; removing the row from the adapter
                    // and any other list is left to the event's receiver.
                    EventBus.getInstance().post(new Event("update_remove", cid, position));
                }
            });
        }
    }
}
