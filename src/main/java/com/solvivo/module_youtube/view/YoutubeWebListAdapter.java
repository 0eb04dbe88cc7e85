/*
 * Feeds a RecyclerView with NewsFeedItem rows, each shown as a last-read marker, an inline video,
 * a native ad or an empty row. getLayoutId picks a layout per position, and that layout id comes
 * back as the view type. createViewHolder and bindViewHolder branch on the same ids to build and
 * fill the matching holder. Each YoutubeViewHolder writes its player view into the shared player
 * field, which pausePlayer, stopPlayer and releasePlayer act on. Row removals and the last-read
 * tap are posted on the EventBus instead of changing dataList here.
 */
package com.solvivo.module_youtube.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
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
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.report.ReportHelper;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.DislikePopup;
import com.solvivo.lib_common.widget.DislikeWhitePopup;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.lib_youtube.YouTubePlayerView;
import com.solvivo.lib_youtube.util.YouTubeAvailability;
import com.solvivo.lib_youtube.listener.YouTubeEventListener;
import com.solvivo.module_youtube.R;
import com.solvivo.module_youtube.R2;

import java.util.List;

public class YoutubeWebListAdapter extends BaseRVAdapter {

    /**
     * Compared against NewsFeedItem.getAtype() in getLayoutId: 1 selects a video row and 102 a
     * native ad row; any other atype falls to the empty layout.
     */
    protected final int viewTypeVideo = 1;
    protected final int viewTypeAd  = 102;


    /**
     * Screen width in pixels, read once in the constructor and used by every YoutubeViewHolder to
     * size its player.
     */
    private int screenWidth;
    private Fragment fragment;
    /**
     * Built once per adapter and shared by all video rows; each dislike tap sets its listener
     * again before it can be used.
     */
    private DislikePopup dislikePopup;
    /**
     * Player view of the most recently created video holder, replaced again whenever a player
     * reports onReady; it stays null until the first video row is built, which every control
     * method below checks.
     */
    private YouTubePlayerView player;
    /**
     * context must be a FragmentActivity or the cast below throws; the popup class depends on
     * whether Constants.APP_PACKAGENAME equals free.news.videos.
     */
    public YoutubeWebListAdapter(Context context, List<NewsFeedItem> items, Fragment fragment) {
        super(context, items);

        FragmentActivity activity = ((FragmentActivity) context);
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            dislikePopup = new DislikeWhitePopup(activity);
        } else {
            dislikePopup = new DislikePopup(activity);
        }

        this.fragment = fragment;
        screenWidth = DensityUtils.getScreenWidth(context);
    }


    /**
     * pausePlayer, stopPlayer and releasePlayer each reach only the one tracked player, not every
     * row's player, and do nothing before a video row exists.
     */
    public void pausePlayer(){
        if(player != null){
            player.pauseIfPlaying();
        }
    }

    public void stopPlayer(){
        if(player != null){
            player.releasePlayer();
        }
    }


    public void releasePlayer(){
        if(player != null){
            player.releaseOnDetach();
        }
    }


    // Leaves full screen (and keeps the player)
    public void quitFullscreen() {
        if (player != null && YouTubeAvailability.fullscreen) {
            player.handleBackPress();
        }
    }

    // A refresh changes the rows: the inline player stops
    public void onRefreshStart() {
        releasePlayer();
    }

    @Override
    protected int getLayoutId(int position) {
        // Checks run in order: a last-read item wins regardless of atype, atype 1 gives one of
        // three video layouts, atype 102 gives the ad layout, and anything else gives the empty
        // layout. In the free.news.videos package the video layout also depends on SDK, and above
        // O_MR1 the _9 layout is used. Example: atype 1 on API 29 in that package gives
        // youtube_item_web_list_freebuzz_9.
        return ((NewsFeedItem) dataList.get(position)).isLastReadItem() ? R.layout.item_last_read : ((NewsFeedItem) dataList.get(position)).getAtype() == viewTypeVideo ? TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos") ? (Build.VERSION.SDK_INT>Build.VERSION_CODES.O_MR1?R.layout.youtube_item_web_list_freebuzz_9:R.layout.youtube_item_web_list_freebuzz) : R.layout.youtube_item_web_list : ((NewsFeedItem) dataList.get(position)).getAtype() == viewTypeAd ? R.layout.mkit_ad_native_items : R.layout.item_empty;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    /**
     * Maps a view type, which is a layout id from getLayoutId, to a holder. The three video
     * layouts share YoutubeViewHolder, and unknown types get a plain BaseViewHolder with no bound
     * fields.
     */
    public BaseViewHolder createViewHolder(View view, int viewType) {
        if (viewType == R.layout.item_last_read) {
            return new LastReadViewHolder(view);
        } else if (viewType == R.layout.youtube_item_web_list || viewType == R.layout.youtube_item_web_list_freebuzz || viewType == R.layout.youtube_item_web_list_freebuzz_9) {
            return new YoutubeViewHolder(view);
        } else if (viewType == R.layout.mkit_ad_native_items) {
            return new VideoAdViewHolder(view);
        }else {
            return new BaseViewHolder(view);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object data, int position) {
        bindViewHolder((BaseViewHolder)holder, (NewsFeedItem)data, position);
    }

    public void bindViewHolder(BaseViewHolder holder, NewsFeedItem item, int position) {
        // Branching on the holder's own view type keeps each cast below matched to the holder
        // class createViewHolder built for it.
        final int viewType = holder.getItemViewType();
        if (viewType == R.layout.youtube_item_web_list || viewType == R.layout.youtube_item_web_list_freebuzz || viewType == R.layout.youtube_item_web_list_freebuzz_9) {
            YoutubeViewHolder youtubeViewHolder = (YoutubeViewHolder) holder;
            // The holder's click listeners and player callbacks read item when they fire, so it
            // must be set on every bind, including when a recycled holder shows a new row.
            youtubeViewHolder.item = item;
            bindYoutubeItem(youtubeViewHolder, item);
        }else if (viewType == R.layout.item_last_read){
            bindLastRead((LastReadViewHolder) holder, item, position);
        }else if (viewType == R.layout.mkit_ad_native_items){
            VideoAdViewHolder adViewHolder = (VideoAdViewHolder) holder;
            // adRequested lives on the holder, so each holder requests an ad once. A recycled ad
            // holder bound to a later ad position keeps its earlier ad and does not request again.
            if (!adViewHolder.adRequested) {
                adViewHolder.adRequested = true;
                MkitAdHelper.getAdViewHolder(adViewHolder.itemView, (Activity) context, 1, adViewHolder.adCid, "", adViewHolder.getAdapterPosition());
            }
        }
    }

    private void bindYoutubeItem(YoutubeViewHolder holder, NewsFeedItem item) {
        fillYoutubeItem(holder, item);
    }

    protected void fillYoutubeItem(YoutubeViewHolder holder, NewsFeedItem item) {
        // Mode is 0 up to API 18 and 3 from API 19 on; it goes to setVideo together with the local
        // asset page, the holder's listener and the fragment.
        int mode = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
            mode = 3;
        holder.youTubePlayerView.setVideo(item, "file:///android_asset/youtube_iframe_player.html", mode, holder.eventListener, fragment);
        // tvName is only written when an author with a non-empty nickname exists; otherwise it is
        // left unchanged.
        if (item.getAuthor() != null){
            if (!TextUtils.isEmpty(item.getAuthor().getNickname())) {
                holder.tvName.setText(item.getAuthor().getNickname());
            }
        }
        holder.tvLike.setText(NumberFormatUtils.formatCount(item.getLikeCount()));

        // Both branches set the icon on every bind, so a recycled holder does not keep the
        // selected state of an earlier row.
        if (item.isLiked()) {
            holder.ivLike.setBackgroundResource(R.mipmap.like_selected);
        } else {
            holder.ivLike.setBackgroundResource(R.mipmap.like);
        }
    }

    class YoutubeViewHolder extends BaseViewHolder {

        @BindView(R2.id.youtube_player_view)
        YouTubePlayerView youTubePlayerView;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.iv_dislike)
        ImageView ivDislike;
        @BindView(R2.id.iv_whatsapp)
        ImageView ivWhatsapp;
        @BindView(R2.id.item_intent)
        RelativeLayout itemIntent;
        @BindView(R2.id.tv_like)
        TextView tvLike;
        @BindView(R2.id.iv_like)
        ImageView ivLike;
        @BindView(R2.id.ll_like)
        LinearLayout llLike;

        /**
         * Row currently bound, set by bindViewHolder and read by all listeners built in the
         * constructor.
         */
        NewsFeedItem item;

        /**
         * One floating popup per holder, reused for the +1 animation on each like tap.
         */
        FloatTextPopup likeAnimator;

        YouTubeEventListener eventListener;

        public YoutubeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each new video holder takes over the shared player field, so the adapter controls
            // the latest-built holder until an onReady callback switches it.
            player = youTubePlayerView;
            likeAnimator = new FloatTextPopup(view.getContext());

            // In the free.news.videos package the width is 12dp less than the screen up to API 26
            // and the full screen above O; other packages always use the full width. Example: a
            // 1080px screen at density 3 on API 26 gives 1080 - 36 = 1044 wide, and 1044 * 9 / 16
            // = 587.25 cast down to 587 high. The full-width case gives 607.
            int realScreenWidth;
            if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                realScreenWidth = screenWidth - DensityUtils.dp2px(context, 12.0f);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
                    realScreenWidth = screenWidth;
                }
            } else {
                realScreenWidth = screenWidth;
            }

            // 16:9
            int viewHeight = (int) ((double) realScreenWidth * (9.0 / 16.0));
            youTubePlayerView.setLayoutSize((int) realScreenWidth, (int) (viewHeight));

            llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item already liked only shows a toast, so repeated taps cannot raise the
                    // count twice.
                    if (item.isLiked()) {
                        ToastUtils.showCenterToast(context, context.getResources().getString(R.string.already_liked));
                        return;
                    }
                    likeAnimator.setTextAndStyle("+1", Color.parseColor("#fd3535"), 20);
                    likeAnimator.showAt(ivLike);
                    ivLike.setBackgroundResource(R.mipmap.like_selected);
                    // The count grows locally, for example from 41 to 42. The text, the item and
                    // the LikeUtils call all get the same new value, so a later rebind shows 42
                    // without a reload.
                    int count = item.getLikeCount() + 1;
                    tvLike.setText(NumberFormatUtils.formatCount(count));
                    item.setLikeCount(count);
                    item.setLiked(true);
                    LikeUtils.likeArticle(context, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId(),
                            item.getStrategyId(), count, true);

                }
            });

            eventListener = new YouTubeEventListener() {

                @Override
                public void onPlay(int i) {

                }

                @Override
                public void onReady() {
                    // A player that becomes ready takes over the shared player field, so pause and
                    // stop then act on this row, and a play report is sent for its item.
                    player = youTubePlayerView;
                    ReportHelper.reportVideoPlay(context, item.getCid(), item.getUuid(), item.getAtype(), item.getSourceId(),
                            item.getStrategyId(), 1);
                }

                @Override
                public void onPause(int i) {

                }

                @Override
                public void onBuffering(int i, boolean b) {

                }

                @Override
                public void onSeekTo(int i, int i1) {

                }

                @Override
                public void onInitializationFailure(String s) {
                    // An initialization failure is only logged as play_error with this item's
                    // uuid; the row stays in the list.
                    ReportSender.Builder builder = new ReportSender.Builder();
                    builder.build(context).sendUserOpenLog("play_error", item.getUuid());
                }

                @Override
                public void onNativeNotSupported() {

                }

                @Override
                public void onStop(int i, int i1) {

                }

                @Override
                public void onCued() {

                }
            };

            itemIntent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracked player is stopped before navigating to the detail screen with
                    // this row's adapter position.
                    stopPlayer();
                    RouteNavigator.openYoutubeDetail(item, "detail", getAdapterPosition(), false);
                }
            });

            ivDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // on API 24 and 18 the item is removed directly, without the popup
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N ||  Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        stopPlayer();
                        LikeUtils.dislikeArticle(context, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId());
                        // The removal itself is left to an EventBus subscriber. The posted
                        // position goes through getRealPosition rather than being the raw adapter
                        // position.
                        EventBus.getInstance().post(new Event("update_remove", item.getCid(), getRealPosition(getAdapterPosition())));
                    } else {
                        if (dislikePopup != null) {
                            dislikePopup.showPopupWindow(v);
                            // The listener is set right after the popup is shown and replaced on
                            // each tap, so confirming acts on the item of the row that opened the
                            // popup.
                            dislikePopup.setOnDislikePopupClickListener(new DislikePopup.OnDislikePopupClickListener() {
                                @Override
                                public void onDislikeClick(View view) {
                                    stopPlayer();
                                    LikeUtils.dislikeArticle(context, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId());
                                    EventBus.getInstance().post(new Event("update_remove", item.getCid(), getRealPosition(getAdapterPosition())));
                                }
                            });
                        }
                    }
                }
            });
            ivWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing also stops the tracked player first.
                    stopPlayer();
                    ShareHelper.share((Activity) context, item.getUuid(), item.getTitle(), item.getAtype(), item.getSourceId(), 2);
                }
            });
        }
    }

    private void bindLastRead(LastReadViewHolder holder, NewsFeedItem item, int position) {
        // The listener is set again on each bind; a tap only posts bottom_refresh and leaves any
        // reload to its subscriber.
        holder.lastReadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getInstance().post(new Event("bottom_refresh"));
            }
        });
    }

    class LastReadViewHolder extends BaseViewHolder {
        @BindView(R2.id.last_read_text)
        TextView lastReadText;
        @BindView(R2.id.last_read_item)
        FrameLayout lastReadItem;

        LastReadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class VideoAdViewHolder extends BaseViewHolder {

        @BindView(R2.id.ll_container)
        LinearLayout adContainer;

        /**
         * Fixed when the holder is created, from the first list item rather than from the ad's own
         * position.
         */
        String adCid;
        /**
         * Set true by bindViewHolder when the ad request is made and never reset in this class.
         */
        boolean adRequested;

        public VideoAdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            adCid = dataList.size() > 0 ? ((NewsFeedItem) dataList.get(0)).getCid() : "49";  //列表为空时使用默认Cid
        }
    }
}
