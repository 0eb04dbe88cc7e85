/*
 * Turns a list of NewsFeedItem entries into RecyclerView rows of four kinds: a last-read marker, a
 * video card, a native ad row and an empty placeholder. getLayoutId picks a layout resource for
 * each item, createViewHolder and bindItem treat that layout id as the view type, and only video
 * and last-read rows are filled on bind. Each video holder owns a VideoController and wires player
 * callbacks and one debounced click listener that share, report, open the detail screen or post
 * removal events to the shared EventBus. The attach and detach callbacks start or cancel
 * preloading of each video's play URL. One like animation popup, share dialog and dislike popup
 * are shared by all rows.
 */
package com.solvivo.module_video.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.report.ReportHelper;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.TimeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.DislikePopup;
import com.solvivo.lib_common.widget.DislikeWhitePopup;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_ijkplayer.player.VideoPreloader;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.lib_social.share.model.ShareData;
import com.solvivo.module_video.R;

import java.util.List;

public class VideoListAdapter extends BaseRVAdapter {
    /**
     * Assigned in the constructor; the dislike button shows it only when non-null, and each
     * showing replaces its click listener with one for the tapped row.
     */
    private DislikePopup dislikePopup;
    /**
     * One floating "+1" popup reused by every row's like click; field initializers run after the
     * superclass constructor, so the inherited context is already available here.
     */
    private FloatTextPopup likeAnimation = new FloatTextPopup(context);
    private RecyclerView recyclerView;
    /**
     * A single dialog passed into every ShareData built from the more menu, so all rows share it.
     */
    private Dialog shareDialog = DialogUtils.createDialog(context);

    /**
     * Holder for the last-read marker row; bindLastReadItem gives its frame a click listener on
     * each bind.
     */
    class VideoLastReadViewHolder extends BaseViewHolder {
        @BindView(R.id.last_read_item)
        FrameLayout lastReadItem;
        @BindView(R.id.last_read_text)
        TextView lastReadText;

        VideoLastReadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a native ad row. The ad is requested only here, when the holder is created,
     * because bindItem does nothing for ad rows, so a recycled ad holder keeps whatever the helper
     * loaded into its view.
     */
    class VideoAdViewHolder extends BaseViewHolder {
        @BindView(R.id.ll_container)
        LinearLayout adContainer;

        public VideoAdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Uses the category id of the first list item, or the fixed fallback string when the
            // list is empty, so every ad row created from one list asks for the same category.
            String catid = VideoListAdapter.this.dataList.size() > 0 ? ((NewsFeedItem) VideoListAdapter.this.dataList.get(0)).getCid() : "49";
            MkitAdHelper.getAdViewHolder(view, (Activity) VideoListAdapter.this.context, 1, catid, "", VideoListAdapter.this.getRealPosition(this));
        }
    }

    /**
     * Holder for a video card. newsItem is replaced on every bind and read by all the listeners
     * built in the constructor, so the listeners act on the row's current item rather than the one
     * present when the holder was created.
     */
    class VideoViewHolder extends BaseViewHolder {
        NewsFeedItem newsItem;
        @BindView(R.id.ad_container)
        FrameLayout adContainer;
        @BindView(R.id.dislike_btn)
        ImageView dislikeBtn;
        @BindView(R.id.exo_item_player_view)
        IjkVideoView ijkVideoView;
        @BindView(R.id.item_intent)
        RelativeLayout itemIntent;
        @BindView(R.id.item_parent)
        RelativeLayout itemParent;
        @BindView(R.id.item_play)
        RelativeLayout itemPlay;
        @BindView(R.id.iv_item_coment)
        ImageView ivItemComent;
        @BindView(R.id.iv_item_like)
        ImageView ivItemLike;
        @BindView(R.id.iv_item_selector_more)
        ImageView ivItemSelectorMore;
        @BindView(R.id.ll_item_coment)
        LinearLayout llItemComent;
        @BindView(R.id.ll_item_like)
        LinearLayout llItemLike;
        @BindView(R.id.news_from)
        TextView newsFrom;
        /**
         * Created per holder and attached to the video view; bindVideoItem loads the cover into
         * its thumbnail and bindVideoDetails sets its view-count and duration text.
         */
        VideoController player;
        @BindView(R.id.tv_item_coment_count)
        TextView tvItemComentCount;
        @BindView(R.id.tv_item_down_count)
        TextView tvItemDownCount;
        @BindView(R.id.tv_item_like_count)
        TextView tvItemLikeCount;
        @BindView(R.id.user_ico_iv)
        ImageView userIcoIv;

        VideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            player = new VideoController(VideoListAdapter.this.context);
            // Under one app package the controller is put in jump mode, and startPlay below then
            // opens the detail screen instead of reporting inline playback.
            if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.clips.rozbuzz")) {
                player.setJump(true);
            }
            // Every holder's video view caches video data and saves playback progress.
            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder().enableCache().savingProgress().build();
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setVideoController(player);
            // These callbacks read newsItem when they fire, so they depend on the holder having
            // been bound first.
            player.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override
                public void startPlay() {
                    if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.clips.rozbuzz")) {
                        VideoListAdapter.this.openDetail(VideoViewHolder.this, VideoViewHolder.this.newsItem, VideoViewHolder.this.getAdapterPosition());
                    } else {
                        ReportHelper.reportVideoPlay(VideoListAdapter.this.context, VideoViewHolder.this.newsItem.getCid(), VideoViewHolder.this.newsItem.getUuid(), VideoViewHolder.this.newsItem.getAtype(), VideoViewHolder.this.newsItem.getSourceId(), VideoViewHolder.this.newsItem.getStrategyId(), 1);
                    }
                }

                @Override
                public void shaerWhatsApp() {
                    // The two share callbacks send the same item fields and differ only in the
                    // final target argument.
                    ShareHelper.share((Activity) VideoListAdapter.this.context, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2);
                }

                @Override
                public void shareFacebook() {
                    ShareHelper.share((Activity) VideoListAdapter.this.context, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 1);
                }

                @Override
                public void endPlay() {
                    if (recyclerView != null) {
                    }
                    // When playback ends, an ad is loaded into this card's adContainer using the
                    // item's category and uuid.
                    MkitAdHelper.getAdViewHolder(adContainer, (Activity) VideoListAdapter.this.context, 4, newsItem.getCid(), newsItem.getUuid(), 0);
                }
            });
            // One debounced listener serves all five clickable views below and branches on the
            // clicked view's id.
            ClickDebounceListener clickLis = new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time; the more-menu callbacks below capture this value, so
                    // they use it even if the row moves before they fire.
                    int position = VideoViewHolder.this.getAdapterPosition();
                    if (v.getId() == R.id.iv_item_selector_more) {
                        ShareData params = new ShareData((Activity) VideoListAdapter.this.context, VideoListAdapter.this.context, newsItem.getUuid(), newsItem.getContent(), newsItem.getAtype(), newsItem.getSourceId(), shareDialog, newsItem.getPlayUrl(), CheckUtils.isUidInitialized(VideoListAdapter.this.context), VideoListAdapter.this.context.getPackageName(), newsItem.getStrategyId(), newsItem.getCid());
                        MorePopWindow morePopWindow = new MorePopWindow((Activity) VideoListAdapter.this.context, params, 0);
                        morePopWindow.show();
                        morePopWindow.setMorePopEvent(new MorePopWindow.MorePopEvent() {
                            @Override
                            public void reportClickEvent() {
                                RouteNavigator.openReportNew(true, newsItem.getUuid(), newsItem.getAtype(), newsItem.getSourceId(), newsItem.getCid(), newsItem.getStrategyId(), "pgcvideo", false);
                            }

                            @Override
                            public void downLoadClickEvent() {
                            }

                            @Override
                            public void downLoadCountEvent() {
                                // Increments the item's download count in place and shows the
                                // plain number, whereas bindSocialInfo shows it through
                                // formatCount.
                                newsItem.setDownCount(newsItem.getDownCount() + 1);
                                tvItemDownCount.setText(String.valueOf(newsItem.getDownCount()));
                            }

                            @Override
                            public void disLikeClickEvent() {
                                LikeUtils.dislikeArticle(VideoListAdapter.this.context, newsItem.getUuid(), newsItem.getCid(), newsItem.getAtype(), newsItem.getSourceId());
                                // The row is removed by whoever handles update_remove; this path
                                // sends the adapter position captured at the click.
                                EventBus.getInstance().post(new Event("update_remove", newsItem.getCid(), position));
                            }
                        });
                    } else if (v.getId() == R.id.item_intent) {
                        VideoListAdapter.this.openDetail(VideoViewHolder.this, VideoViewHolder.this.newsItem, position);
                    } else if (v.getId() == R.id.ll_item_coment) {
                        // Under one app package the comment button shares the item instead,
                        // matching the share icon bindSocialInfo puts on it for that package.
                        if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                            ShareHelper.share((Activity) VideoListAdapter.this.context, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2);
                        } else {
                            VideoListAdapter.this.openDetail(VideoViewHolder.this, VideoViewHolder.this.newsItem, position);
                        }
                    } else if (v.getId() == R.id.user_ico_iv) {
                        RouteNavigator.openUserWemedia(newsItem.getAuthor(), false);
                    } else if (v.getId() == R.id.dislike_btn) {
                        // On these API levels the item is removed directly instead of through the popup
                        if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 18) {
                            LikeUtils.dislikeArticle(VideoListAdapter.this.context, newsItem.getUuid(), newsItem.getCid(), newsItem.getAtype(), newsItem.getSourceId());
                            EventBus.getInstance().post(new Event("update_remove", newsItem.getCid(), VideoListAdapter.this.getRealPosition(getAdapterPosition())));
                            return;
                        }
                        if (dislikePopup != null) {
                            // The listener is set again on every showing, so the shared popup
                            // always acts on the row whose button was tapped last.
                            dislikePopup.showPopupWindow(v);
                            dislikePopup.setOnDislikePopupClickListener(new DislikePopup.OnDislikePopupClickListener() {
                                @Override
                                public void onDislikeClick(View view) {
                                    LikeUtils.dislikeArticle(VideoListAdapter.this.context, newsItem.getUuid(), newsItem.getCid(), newsItem.getAtype(), newsItem.getSourceId());
                                    // getAdapterPosition is read when the popup item is tapped,
                                    // not when the dislike button was clicked.
                                    EventBus.getInstance().post(new Event("update_remove", newsItem.getCid(), VideoListAdapter.this.getRealPosition(getAdapterPosition())));
                                }
                            });
                        }
                    }
                }
            });
            // All five views share the one listener; other views in the card get no listener from
            // it.
            this.ivItemSelectorMore.setOnClickListener(clickLis);
            this.itemIntent.setOnClickListener(clickLis);
            this.llItemComent.setOnClickListener(clickLis);
            this.userIcoIv.setOnClickListener(clickLis);
            this.dislikeBtn.setOnClickListener(clickLis);
        }
    }

    public VideoListAdapter(FragmentActivity activity, List<NewsFeedItem> data, RecyclerView recyclerView) {
        super(activity, data);
        this.recyclerView = recyclerView;
        // The white variant of the dislike popup is used for every row of this adapter.
        this.dislikePopup = new DislikeWhitePopup(activity);
    }

    @Override
    protected int getLayoutId(int position) {
        if (((NewsFeedItem) this.dataList.get(position)).isLastReadItem()) {
            return R.layout.item_last_read;
        }
        if (((NewsFeedItem) this.dataList.get(position)).getAtype() == 9) {
            return TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos") ? R.layout.video_item_list_freebuzz : R.layout.video_item_list;
        } else {
            if (((NewsFeedItem) this.dataList.get(position)).getAtype() == 102) {
                return R.layout.mkit_ad_native_items;
            }
            return R.layout.item_empty;
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        // Delegates to createViewHolder so the mapping from layout id to holder lives in one
        // place.
        return createViewHolder(view, viewType);
    }

    /**
     * Maps each layout id back to its holder class; any other id, including item_empty, gets a
     * plain BaseViewHolder that bindItem leaves untouched.
     */
    public BaseViewHolder createViewHolder(View view, int viewType) {
        if (viewType == R.layout.item_last_read) {
            return new VideoLastReadViewHolder(view);
        }
        if (viewType == R.layout.video_item_list || viewType == R.layout.video_item_list_freebuzz) {
            return new VideoViewHolder(view);
        } else if (viewType == R.layout.mkit_ad_native_items) {
            return new VideoAdViewHolder(view);
        } else {
            return new BaseViewHolder(view);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        bindItem((BaseViewHolder) holder, (NewsFeedItem) item, position);
    }

    /**
     * Ad and empty rows are not bound here; the ad holder loads its content in its constructor
     * instead.
     */
    public void bindItem(BaseViewHolder holder, final NewsFeedItem item, int position) {
        if (holder.getItemViewType() == R.layout.video_item_list || holder.getItemViewType() == R.layout.video_item_list_freebuzz) {
            bindVideoItem((VideoViewHolder) holder, item, position);
        } else if (holder.getItemViewType() == R.layout.item_last_read) {
            bindLastReadItem((VideoLastReadViewHolder) holder, item, position);
        }
    }

    /**
     * Tapping the marker posts bottom_refresh on the EventBus; the item and position are not used.
     */
    private void bindLastReadItem(VideoLastReadViewHolder holder, NewsFeedItem item, int position) {
        holder.lastReadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().post(new Event("bottom_refresh"));
            }
        });
    }

    private void bindVideoItem(final VideoViewHolder holder, final NewsFeedItem item, final int position) {
        // Re-enabled on every bind so a recycled row starts clickable.
        holder.itemView.setEnabled(true);
        // Set before any view is filled so the listeners built in the constructor see this item.
        holder.newsItem = item;
        // The first cover is loaded at full screen width by 203dp into the player thumbnail with a
        // grey placeholder; a null or empty cover list leaves the thumbnail as it was.
        if (item.getCovers() != null && item.getCovers().size() > 0) {
            int width = DensityUtils.getScreenWidth(context);
            ImageLoaderFactory.with(context).loadWithSizePlaceholder(item.getCovers().get(0).getUrl(), holder.player.getThumb(), width, DensityUtils.dp2px(context, 203.0f), R.color.grey_ed);
        }
        bindVideoDetails(holder, item);
        bindSocialInfo(holder, item, position);
    }

    private void bindSocialInfo(final VideoViewHolder holder, final NewsFeedItem item, final int position) {
        // Author, counts and the like listener are set only for items with a uuid, so a recycled
        // holder keeps the previous item's values otherwise; items with a uuid must also carry an
        // author, which is read without a check.
        if (item.getUuid() != null) {
            holder.newsFrom.setText(item.getAuthor().getNickname());
            ImageLoaderFactory.with(context).loadCircleResized((Object) item.getAuthor().getAvatar(), holder.userIcoIv, R.mipmap.avatarguset, 32, 32);
            int likeCount = item.getLikeCount();
            // A zero comment count becomes an empty string and other values stay unformatted, e.g.
            // 0 gives "" and 12 gives "12", while the like and download counts go through
            // formatCount.
            String repoCount = String.valueOf(item.getCommentCount()).equals("0") ? "" : String.valueOf(item.getCommentCount());
            int downloadCount = item.getDownCount();
            holder.tvItemLikeCount.setText(NumberFormatUtils.formatCount(likeCount));
            // Under this package the like count turns white, the comment count is blanked, the
            // more button is hidden and the dislike button shown; the download count is not set in
            // this branch.
            if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                holder.tvItemLikeCount.setTextColor(Color.parseColor("#ffffff"));
                holder.tvItemComentCount.setText("");
                holder.ivItemSelectorMore.setVisibility(View.INVISIBLE);
                holder.ivItemComent.setBackgroundResource(R.mipmap.ic_whatsapp);
                holder.dislikeBtn.setVisibility(View.VISIBLE);
            } else {
                holder.ivItemComent.setBackgroundResource(R.mipmap.video_ic_list_comment);
                holder.tvItemComentCount.setText(repoCount);
                holder.tvItemDownCount.setText(NumberFormatUtils.formatCount(downloadCount));
            }
            // Sets the like icon both ways so a recycled holder does not keep the previous item's
            // liked state.
            if (item.isLiked()) {
                holder.ivItemLike.setBackgroundResource(R.mipmap.like_selected);
            } else {
                holder.ivItemLike.setBackgroundResource(R.mipmap.like);
            }
            // Liking is one-way: once item.isLiked() is true a tap only shows a toast. The first
            // tap updates the icon, text and item before calling likeArticle, e.g. likeCount 41
            // becomes 42, is shown formatted, stored, and passed as the new count.
            holder.llItemLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isLiked()) {
                        ToastUtils.showCenterToast(VideoListAdapter.this.context, VideoListAdapter.this.context.getResources().getString(R.string.already_liked));
                        return;
                    }
                    VideoListAdapter.this.likeAnimation.setTextAndStyle("+1", Color.parseColor("#fd3535"), 20);
                    VideoListAdapter.this.likeAnimation.showAt(holder.ivItemLike);
                    holder.ivItemLike.setBackgroundResource(R.mipmap.like_selected);
                    int currentLikedCount = item.getLikeCount() + 1;
                    holder.tvItemLikeCount.setText(NumberFormatUtils.formatCount(currentLikedCount));
                    item.setLikeCount(currentLikedCount);
                    item.setLiked(true);
                    LikeUtils.likeArticle(VideoListAdapter.this.context, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId(), item.getStrategyId(), currentLikedCount, true);
                }
            });
        }
    }

    private void bindVideoDetails(final VideoViewHolder holder, NewsFeedItem item) {
        holder.ijkVideoView.setTitle(item.getContent());
        // The view-count text is the formatted read count followed by the localized views string.
        holder.player.setReadViews(NumberFormatUtils.formatCount(item.getReadCount()) + context.getString(R.string.views));
        // contentLen is turned into the duration text by TimeUtils.formatDuration.
        holder.player.setVideoDuration(TimeUtils.formatDuration(item.getContentLen()));
        // The URL is only set when non-empty, so a recycled holder keeps its earlier URL for an
        // item without one.
        if (!TextUtils.isEmpty(item.getPlayUrl())) {
            holder.ijkVideoView.setUrl(item.getPlayUrl());
        }
    }

    private void openDetail(final VideoViewHolder holder, final NewsFeedItem item, final int position) {
        // Only the item and position are used; the holder argument is ignored, and the route is
        // opened with the "detail" label.
        RouteNavigator.openVideoDetail(item, "detail", position, 0L, false);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        stopPlayer((BaseViewHolder) holder);
    }

    /**
     * Cancels any preload for the detached video's play URL; it reads newsItem, so the holder must
     * have been bound before it detaches.
     */
    public void stopPlayer(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoViewHolder) {
            NewsFeedItem newsItem = ((VideoViewHolder) holder).newsItem;
            VideoPreloader.cancelPreload(context, newsItem.getPlayUrl());
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Routes through startPlayer, which also runs the base adapter's attach handling.
        startPlayer((BaseViewHolder) holder);
    }

    /**
     * Starts preloading the attached video's play URL, paired with the cancel in stopPlayer;
     * non-video holders only get the base handling.
     */
    public void startPlayer(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof VideoViewHolder) {
            NewsFeedItem newsItem = ((VideoViewHolder) holder).newsItem;
            VideoPreloader.preload(context, newsItem.getPlayUrl());
        }
    }
}
