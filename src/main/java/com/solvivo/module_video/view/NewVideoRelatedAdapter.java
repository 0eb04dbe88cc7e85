/*
 * Fills the related-videos list under a video's detail page with three kinds of row. A content row
 * shows the current feedItem with like, download, share, report and author actions. Video rows
 * embed a player and open the detail page of the tapped video, and ad rows show native ads. The
 * layout id doubles as the view type, so getLayoutId and createHolder must agree on which
 * holder each layout gets. The last bound content row is kept in contentHolder: downloads report
 * progress into it, and tapping any video row releases the active player and resets that row's
 * download state before navigating.
 */
package com.solvivo.module_video.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.listener.DownloadCallback;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.TimeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_ijkplayer.player.VideoPreloader;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_social.download.VideoDownloader;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.lib_social.share.model.ShareData;
import com.solvivo.module_video.R;
import com.solvivo.module_video.R2;

import java.util.List;

public class NewVideoRelatedAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {
    /**
     * Optional host hook for the like button; when it is null, like taps do nothing.
     */
    private LikeListener likeListener;
    /**
     * The content row seen in the most recent bind. startDownload reads it, and video-row taps
     * pass it to resetDownloadUi. It stays null until a row of view type -1 is bound.
     */
    private ContentViewHolder contentHolder;
    /**
     * Downloader from the latest startDownload call; each call replaces it, and resetDownloadUi
     * clears its data.
     */
    private VideoDownloader downloader;
    /**
     * The item shown in the content row. ContentViewHolder's constructor, bindContentItem and
     * startDownload all dereference it, so setFeedItem must run before the content row is created.
     */
    private NewsFeedItem feedItem;

    public void setFeedItem(NewsFeedItem feedItem) {
        this.feedItem = feedItem;
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public NewVideoRelatedAdapter(FragmentActivity fragmentActivity, List<NewsFeedItem> items) {
        super(fragmentActivity, items);
    }

    /**
     * Returns a layout id that also serves as the view type, judged from the item at index
     * viewType. Atype 102 gives the native ad layout. Otherwise it gives the freebuzz video layout
     * when Constants.APP_PACKAGENAME equals the literal package name, else the plain video layout.
     */
    @Override
    protected int getLayoutId(int viewType) {
        return dataList.get(viewType).getAtype() == 102 ? R.layout.mkit_ad_native_items : TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos") ? R.layout.video_item_related_big_freebuzz : R.layout.video_item_related_big;
    }

    @Override
    public BaseViewHolder createHolder(View itemView, int viewType) {
        // -1 is not one of getLayoutId's results; it marks the content row, which gets
        // ContentViewHolder.
        if (viewType == -1) {
            return new ContentViewHolder(itemView);
        }
        // Any other type is a layout id: the ad layout gets VideoAdViewHolder and both video
        // layouts get VideoViewHolder.
        return viewType == R.layout.mkit_ad_native_items ? new VideoAdViewHolder(itemView) : new VideoViewHolder(itemView);
    }

    /**
     * Only video rows and the content row are bound here; ad rows do all their setup in
     * VideoAdViewHolder's constructor. Binding the content row also records it in contentHolder
     * for later download and reset calls.
     */
    @Override
    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        if (holder.getItemViewType() == R.layout.video_item_related_big || holder.getItemViewType() == R.layout.video_item_related_big_freebuzz) {
            bindVideoItem((VideoViewHolder) holder, item);
        } else if (holder.getItemViewType() == -1){
            contentHolder = (ContentViewHolder) holder;
            bindContentItem(contentHolder);
        }
    }

    private void bindVideoItem(final VideoViewHolder holder, NewsFeedItem item){
        holder.itemView.setEnabled(true);
        // The holder's click and controller callbacks read item when they fire, so storing it here
        // makes them act on the currently bound video after the row is recycled.
        holder.item = item;
        // Only the first cover becomes the player thumbnail; with no covers the thumb is cleared.
        if(item.getCovers() != null && item.getCovers().size() > 0){
            ImageLoaderFactory.with(context).load(item.getCovers().get(0).getUrl(), holder.videoController.getThumb());
        } else {
            holder.videoController.getThumb().setImageDrawable(null);
        }
        holder.ijkVideoView.setTitle(item.getContent());
        holder.newsViews.setText(NumberFormatUtils.formatCount(item.getReadCount()) + " " + context.getString(R.string.views));
        // The length goes through String.valueOf and Integer.parseInt before TimeUtils formats it,
        // so a value that does not fit in an int throws NumberFormatException.
        holder.videoController.setVideoDuration(TimeUtils.formatDuration(Integer.parseInt(String.valueOf(item.getContentLen()))));
        if (item.getAuthor() != null) {
            holder.newsFrom.setText(item.getAuthor().getNickname());
            ImageLoaderFactory.with(context).loadCircleWithPlaceholder(item.getAuthor().getAvatar(), holder.userIcoIv, R.mipmap.avatarguset);
        } else {
            holder.newsFrom.setText("");
            holder.userIcoIv.setImageResource(R.mipmap.avatarguset);
        }
    }

    private void bindContentItem(final ContentViewHolder holder){
        // Refreshes only the like text. Unlike the holder's constructor it always prefixes the
        // count, so zero likes reads as 0 followed by the like label.
        holder.tvDetailLike.setText(feedItem.getLikeCount()+" "+context.getString(R.string.like));
    }

    /**
     * Returns the content row's download controls to their idle look: progress reset, both bars
     * hidden and the plain download icon restored. Views are touched only when the holder and both
     * bars exist, but the downloader's data is cleared either way. Called on download error or
     * cancel, and before leaving for another video.
     */
    private void resetDownloadUi(ContentViewHolder holder) {
        if (holder != null && holder.mProgressBar != null && holder.mRoundProgressBar != null) {
            holder.mProgressBar.setProgress(0);
            holder.mProgressBar.setVisibility(View.GONE);
            holder.mRoundProgressBar.setVisibility(View.GONE);
            holder.tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_download), null, null);
        }
        if (downloader != null) {
            downloader.clearDownloadData();
        }
    }

    /**
     * Downloads feedItem's video using ShareData built from its ids and play URL, and shows
     * progress in the content row.
     */
    public void startDownload(){

        // Captured once, so every callback of this download updates the row that was current at
        // start even if a later bind replaces contentHolder. A null row only makes the callbacks
        // skip their UI work.
        final ContentViewHolder holder =contentHolder;
        ShareData shareData= new ShareData(context,feedItem.getUuid(),feedItem.getAtype(),feedItem.getSourceId(),feedItem.getPlayUrl(),feedItem.getStrategyId(),feedItem.getCid());
        downloader = new VideoDownloader((Activity) context, shareData, new DownloadCallback() {
            // Pending shows a toast and the indeterminate bar; it does nothing when the row or its
            // bar is missing.
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (holder == null || holder.mProgressBar == null) {
                    return;
                }
                ToastUtils.showBottomToast(context, context.getResources().getString(R.string.downloading));
                holder.mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (holder == null || holder.mProgressBar == null || holder.mRoundProgressBar == null) {
                    return;
                }
                // Once bytes arrive, the indeterminate bar gives way to the round bar, which takes
                // an integer percent.
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mRoundProgressBar.setVisibility(View.VISIBLE);
                // Percent is soFarBytes * 100 / totalBytes (in long, so big files don't overflow),
                // and any value up to 5 is shown as 5. For example, 3000 of 100000 bytes gives 3
                // and shows 5, while 40000 gives 40.
                if (soFarBytes * 100L / totalBytes <= 5) {
                    holder.mRoundProgressBar.setProgress(5);
                } else {
                    holder.mRoundProgressBar.setProgress((int) (soFarBytes * 100L / totalBytes));
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // showDownloadResult returns true when the file was already there, so only a fresh
                // download sets the ring to 100 and hides the indeterminate bar. The downloaded
                // icon is set on both paths.
                if (!showDownloadResult(task, null, holder) && holder != null && holder.tvDetailDown != null && holder.mRoundProgressBar != null) {
                    holder.mRoundProgressBar.setProgress(100);
                    holder.mProgressBar.setVisibility(View.GONE);
                    holder.tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_downloaded), null, null);

                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                resetDownloadUi(holder);

            }

            @Override
            public void warn(BaseDownloadTask task) {
                // A warned task is removed from FileDownloader by id and target path before the
                // cancel toast and the UI reset.
                FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
                ToastUtils.showBottomToast(context, R.string.download_cancel);
                resetDownloadUi(holder);

            }
        });
        downloader.checkPermissionAndDownload();
    }

    //下载提示
    private boolean showDownloadResult(BaseDownloadTask task, String fileName, ContentViewHolder holder) {
        // Shows the result toast and sets the downloaded icon, then returns true if the task
        // reused an existing file and false for a new download. The only caller passes null for
        // fileName, so isReusedOldFile decides the branch; a non-null fileName would always take
        // the success branch.
        boolean con = true;
        if (fileName == null && task.isReusedOldFile()) {
            ToastUtils.showBottomToast(context, context.getString(R.string.already_downloaded));
            con = true;
        } else {
            ToastUtils.showCenterToast(context, context.getResources().getString(com.solvivo.lib_social.R.string.download_success));
            con = false;
        }
        if (holder != null && holder.tvDetailDown != null) {
            holder.tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_downloaded), null, null);
        }
        return con;
    }

    /**
     * Starts preloading the row's video once it is on screen. Calling super.onViewAttachedToWindow
     * reaches the base class directly, which keeps this method out of a loop with the override
     * below that calls back here. item is set in bindVideoItem, so the row must have been bound
     * before it is attached.
     */
    public void onHolderAttached(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder instanceof VideoViewHolder){
            NewsFeedItem item = ((VideoViewHolder)holder).item;
            VideoPreloader.preload(context,item.getPlayUrl());
        }
    }

    /**
     * Mirror of onHolderAttached: cancels preloading of the row's URL when the row leaves the
     * screen.
     */
    public void onHolderDetached(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder instanceof VideoViewHolder){
            NewsFeedItem item = ((VideoViewHolder)holder).item;
            VideoPreloader.cancelPreload(context,item.getPlayUrl());
        }
    }

    /**
     * Both overrides only forward, so the attach and detach work lives in onHolderAttached and
     * onHolderDetached.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        onHolderAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        onHolderDetached(holder);
    }


    /**
     * Row that shows a related video in an IjkVideoView and hands off to that video's detail page
     * when play starts or the row is tapped.
     */
    class VideoViewHolder extends BaseViewHolder {
        NewsFeedItem item;
        VideoController videoController;

        @BindView(R2.id.exo_item_player_view)
        IjkVideoView ijkVideoView;
        @BindView(R2.id.item_play)
        RelativeLayout itemPlay;
        @BindView(R2.id.ad_container)
        FrameLayout adContainer;
        @BindView(R2.id.user_ico_iv)
        ImageView userIcoIv;
        @BindView(R2.id.news_from)
        TextView newsFrom;
        @BindView(R2.id.item_intent)
        RelativeLayout itemIntent;
        @BindView(R2.id.news_views)
        TextView newsViews;

        VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each row gets its own controller, built once here and kept across rebinds;
            // bindVideoItem fills its thumbnail and duration.
            videoController = new VideoController(context);
            videoController.setJump(true);
            //配置
            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                    .enableCache().savingProgress().build();
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setVideoController(videoController);
            // Controller callbacks read item only when they fire, so they follow whichever video
            // is bound at that moment.
            videoController.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override
                public void shareFacebook() {

                    // Channel code 1 here matches the content row's Facebook button, and 2 below
                    // matches its WhatsApp button.
                    ShareHelper.share((Activity) context, item.getUuid()
                            , item.getTitle(), item.getAtype(), item.getSourceId(), 1);
                }

                @Override
                public void shaerWhatsApp() {
                    ShareHelper.share((Activity) context, item.getUuid()
                            , item.getTitle(), item.getAtype(), item.getSourceId(), 2);
                }

                @Override
                public void startPlay() {

                    // Starting playback does not play inside the list. The active player from
                    // VideoPlayerManager is released, the content row's download state is reset,
                    // and the detail page opens for this item with the source tag detailrelated.
                    IjkVideoView ijkVideoView = VideoPlayerManager.getInstance().getCurrentVideoView();

                    if (ijkVideoView != null) {
                        ijkVideoView.release();
                    }
                    resetDownloadUi(contentHolder);

                    RouteNavigator.openVideoDetailFromActivity((Activity) context, item, "detailrelated",-1,0L,false);
                }

                @Override
                public void endPlay() {

                }
            });
            // One listener serves the avatar and the tap area and dispatches by view id; a tap on
            // the area does the same handoff as startPlay.
            ClickDebounceListener listener = new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.user_ico_iv) {
                        RouteNavigator.openUserWemedia(item.getAuthor(),false);
                    } else if (v.getId() == R.id.item_intent) {

                        IjkVideoView ijkVideoView = VideoPlayerManager.getInstance().getCurrentVideoView();

                        if (ijkVideoView != null) {
                            ijkVideoView.release();
                        }
                        resetDownloadUi(contentHolder);

                        RouteNavigator.openVideoDetailFromActivity((Activity) context, item, "detailrelated",-1,0L,false);
                    }
                }
            });
            userIcoIv.setOnClickListener(listener);
            itemIntent.setOnClickListener(listener);

        }
    }

    /**
     * The top row describing feedItem itself. Everything is read from feedItem at construction,
     * and afterwards only bindContentItem refreshes the like text.
     */
    class ContentViewHolder extends BaseViewHolder {

        @BindView(R2.id.iv_avatar)
        ImageView ivUserIco;
        @BindView(R2.id.tv_nickname)
        TextView tv_nickName;
        @BindView(R2.id.tv_detail_content)
        TextView tv_content;
        @BindView(R2.id.tv_like)
        TextView tvDetailLike;
        @BindView(R2.id.tv_download)
        TextView tvDetailDown;
        @BindView(R2.id.progress_downloading)
        ProgressBar mProgressBar;
        @BindView(R2.id.progress_download)
        RoundProgressBar mRoundProgressBar;
        @BindView(R2.id.tv_detail_facebook)
        TextView tvDetailFacebook;
        @BindView(R2.id.tv_detail_whatsapp)
        TextView tvDetailWhatsapp;
        @BindView(R2.id.ll_content)
        LinearLayout llContent;
        @BindView(R2.id.tv_report)
        TextView tvReport;

        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            // When the package name equals the same literal used in getLayoutId, llContent is
            // hidden.
            if(TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")){
                llContent.setVisibility(View.GONE);
            }

            // Avatar and nickname are set only when feedItem has an author; otherwise the layout's
            // defaults stay.
            if (feedItem.getAuthor() != null) {
                ImageLoaderFactory.with(context).loadCircle(feedItem.getAuthor().getAvatar(),ivUserIco);
                tv_nickName.setText(feedItem.getAuthor().getNickname());
            }

            // One listener dispatches every action of the row by view id; the share buttons use
            // the same channel codes as VideoViewHolder.
            ClickDebounceListener listener = new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.tv_like) {
                        // Liking is left to the host; it receives the TextView so it can update
                        // the count and icon.
                        if (likeListener != null) {
                            likeListener.onLikeClick(tvDetailLike);
                        }
                    } else if (v.getId() == R.id.tv_download) {
                        startDownload();
                    }else if (v.getId() == R.id.tv_detail_facebook) {
                        ShareHelper.share((Activity) context, feedItem.getUuid()
                                , feedItem.getTitle(),feedItem.getAtype(), feedItem.getSourceId(), 1);
                    }  else if (v.getId() == R.id.tv_detail_whatsapp) {
                        ShareHelper.share((Activity) context, feedItem.getUuid()
                                , feedItem.getTitle(),feedItem.getAtype(), feedItem.getSourceId(), 2);
                    }else if (v.getId() == R.id.iv_avatar) {
                        RouteNavigator.openUserWemedia(feedItem.getAuthor(),false);
                    }else if (v.getId() == R.id.tv_report) {
                        RouteNavigator.openReportNew(true,feedItem.getUuid(),feedItem.getAtype(),feedItem.getSourceId(),feedItem.getCid(),feedItem.getStrategyId(),"pgcvideo",false);
                    }

                }
            });
            tvDetailLike.setOnClickListener(listener);
            tvDetailDown.setOnClickListener(listener);
            tvDetailFacebook.setOnClickListener(listener);
            tvDetailWhatsapp.setOnClickListener(listener);
            ivUserIco.setOnClickListener(listener);
            tvReport.setOnClickListener(listener);
            // Any exception from the liked lookup counts as not liked.
            boolean isLiked = false;
            try {
                isLiked = LikeUtils.isArticleLiked(context,feedItem.getUuid());
            }catch (Exception e){

            }
            // For a liked article, the stored count from LikeUtils replaces feedItem's like count,
            // so both the text below and later bindContentItem calls use it.
            if (isLiked) {
                tvDetailLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_liked, 0, 0);
                feedItem.setLikeCount(LikeUtils.getLikeCount(context,feedItem.getUuid()));
            } else {
                tvDetailLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_like, 0, 0);
            }
            // Zero likes shows only the label; otherwise the count, a space, then the label, so 12
            // likes reads as 12 followed by the like string.
            tvDetailLike.setText(feedItem.getLikeCount() == 0 ? context.getString(R.string.like) : String.valueOf(feedItem.getLikeCount()) + " " + context.getString(R.string.like));
            // Falls back to the title when content is null or empty.
            String content = TextUtils.isEmpty(feedItem.getContent()) ? feedItem.getTitle() : feedItem.getContent();
            tv_content.setText(content);

        }

    }

    /**
     * Native ad row; all its setup happens at construction, and bindItem never touches it.
     */
    class VideoAdViewHolder extends BaseViewHolder{

        @BindView(R2.id.ll_container)
        LinearLayout adContainer;

        public VideoAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The ad request uses the cid of the first list item, or the fixed "49" when the list
            // is empty.
            String cid = dataList.size()>0?dataList.get(0).getCid():"49";
            MkitAdHelper.getAdViewHolder(itemView,(Activity) context, 3,cid,"",0);

        }


    }
    /**
     * Host callback for the content row's like button.
     */
    interface LikeListener {
        void onLikeClick(TextView textView);
    }
}
