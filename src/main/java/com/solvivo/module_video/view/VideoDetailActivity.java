/*
 * Shows one feed video: it plays the video, lists related videos with ad slots, loads comments,
 * and handles like, share, download and report actions. ARouter fills the fields from the
 * launching intent in onCreate and again in onNewIntent. initData then either builds the screen at
 * once or, for push and share entries, waits until the view model's detail arrives before calling
 * setupContent. Observers for the detail and the related list are registered once in onCreate.
 * Changes to likes, comment counts and download counts are broadcast as "update_update" events
 * carrying the cid and list position. The player is resumed, paused and released along with the
 * activity.
 */
package com.solvivo.module_video.view;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.listener.DownloadCallback;
import com.solvivo.lib_common.report.ReportHelper;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.listener.event.InMoreEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.download.VideoDownloader;
import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.lib_social.share.model.ShareData;
import com.solvivo.module_video.R;
import com.solvivo.module_video.viewmodel.VideoDetailModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/video/activity/detail")
public class VideoDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener{
    @BindView(R.id.exo_player_view)
    IjkVideoView ijkVideoView;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.tv_download)
    TextView tvDetailDown;
    @BindView(R.id.tv_like)
    TextView tvDetailLike;
    @BindView(R.id.tv_detail_facebook)
    TextView tvDetailFacebook;
    @BindView(R.id.tv_detail_whatsapp)
    TextView tvDetailWhatsapp;
    @BindView(R.id.rv_relative)
    MkitRecyclerView rc_relative_view;
    @BindView(R.id.sv_content)
    NestedScrollView scrollView;
    @BindView(R.id.tv_nickname)
    TextView tv_nickName;
    @BindView(R.id.iv_avatar)
    ImageView ivUserIco;
    @BindView(R.id.tv_detail_content)
    TextView tv_content;
    @BindView(R.id.layout_root)
    LinearLayout layout_root;
    @BindView(R.id.view_comment)
    CommentView mCommentView;
    @BindView(R.id.view_edit_comment)
    EditCommentView mEditCommentView;
    @BindView(R.id.progress_downloading)
    ProgressBar mProgressBar;
    @BindView(R.id.progress_download)
    RoundProgressBar mRoundProgressBar;

    /**
     * The controller is made once and reused for every playback, including after onNewIntent; its
     * thumb view and click-event holder are configured in startPlayback.
     */
    private VideoController videoController;
    private PlayerConfig playerConfig;
    private Handler handler;
    private ClickDebounceListener clickListener;
    private Unbinder unbinder;
    private VideoDownloader downloadTask;
    /**
     * The count shown on the like button. setupViews seeds it, likeVideo raises it by one, and the
     * detail observer raises it only when the fetched count is larger.
     */
    private int likeCount;
    private FloatTextPopup likeFloatView;
    /**
     * Parsed from a JSON string extra. Nearly every method here reads it without a null check, so
     * it must be set before initData runs.
     */
    @Autowired(name = "video")
    public NewsFeedItem video;
    /**
     * The caller's list index for this item, echoed in every update event so the caller can locate
     * the row.
     */
    @Autowired
    public int position;
    @Autowired
    public String comeFrom;
    @Autowired(name = "from")
    public String sourceFrom;
    @Autowired(name = "afrom")
    public int afromType;
    @Autowired
    public boolean weMedia;
    @Autowired
    public long videoPosition;
    private Dialog shareDialog;
    private VideoRelatedAdapter relatedAdapter;
    private AdAdapterWrapper adAdapterWrapper;
    private VideoDetailModel viewModel;

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {
    }

    /**
     * Reached when the route targets this activity while it is already running. setIntent must
     * come first because the injector reads getIntent(); otherwise the old extras would be
     * injected again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        // re-inject the extras of the new intent and reload
        ARouter.getInstance().inject(this);
        initData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initData so that comeFrom and video hold this launch's
        // values.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.video_activity_detail);
        // The unbinder is kept so that onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this);
        // Scoped to this activity, so the same model and its observers survive onNewIntent;
        // initData resets it for each video.
        viewModel = ViewModelProviders.of(this).get(VideoDetailModel.class);
        // All detail buttons share one debounced listener that forwards to onClick, so rapid
        // repeat taps are filtered.
        clickListener = new ClickDebounceListener(this);
        shareDialog = DialogUtils.createDialog(context);
        handler = new Handler();
        videoController = new VideoController(context);
        videoController.setShowTopContainer(true);
        playerConfig = new PlayerConfig.PlayerConfigBuilder()
                .enableCache()
                .build();

        // Registered only here, so a new intent reuses these observers instead of stacking
        // duplicates.
        observeViewModel();
        initData();
    }

    private void initData() {
        // Clears state from the previous video before new requests are made.
        viewModel.clearAccumulatedVideos();
        if (TextUtils.isEmpty(comeFrom))
            comeFrom = "detail";
        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            // content is shown once the detail arrives from the view model
            setSwipeBackEnable(false);
            // The user_open event is sent only for push and share entries.
            ReportSender builder = new ReportSender.Builder().build(getApplicationContext());
            builder.sendEventLog("iup", "user_open", "1");
        } else {
            setupContent();
        }
        // Sent for every entry type using the injected item's ids, even before a push or share
        // detail has arrived.
        viewModel.loadPgcDetail(comeFrom, video.getCid(),
                video.getUuid(), video.getAtype(), video.getSourceId(), afromType, video.getStrategyId());
    }

    /**
     * Order: the author header, like state and comments come first, then the related list, then
     * playback and its play report, and last the ad in adContainer.
     */
    private void setupContent() {
        setupViews();
        setupRelatedVideos();
        startPlayback(ijkVideoView, video.getPlayUrl());
        reportPlay();
        MkitAdHelper.getAdViewHolder(adContainer, this
                , 2, video.getCid(), video.getUuid(), 0);
    }

    //setup video component
    private void startPlayback(IjkVideoView videoView, String url) {
        // An empty URL skips all player setup, including the thumbnail and the controller's share
        // and more-menu handlers.
        if (TextUtils.isEmpty(url))
            return;
        // The first cover fills the controller thumbnail. The cover list is read with no size
        // check.
        ImageLoaderFactory.with(this)
                .loadWithPlaceholder(video.getCovers().get(0).getUrl(), videoController.getThumb(), R.color.grey_ed);
        videoView.setPlayerConfig(playerConfig);
        videoView.setVideoController(videoController);
        videoView.setTitle(video.getContent());
        videoView.setUrl(url);
        videoView.start();
        // Share actions inside the controller use channel 1 for Facebook and 2 for WhatsApp, the
        // same codes onClick uses for the detail buttons.
        videoController.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
            @Override
            public void startPlay() {
            }

            @Override
            public void endPlay() {
            }

            @Override
            public void shareFacebook() {
                ShareHelper.share(VideoDetailActivity.this, video
                        .getUuid(), video.getTitle(), video.getAtype(), video.getSourceId(), 1);
            }

            @Override
            public void shaerWhatsApp() {
                ShareHelper.share(VideoDetailActivity.this, video.getUuid(),
                        video.getTitle(), video.getAtype(), video.getSourceId(), 2);
            }
        });
        videoController.getClickInfoEvent().setMoreEvent(new InMoreEvent() {
            @Override
            public void moreEvent() {
                // The more menu gets the play URL, the share dialog and the user id, so that it
                // can share, download or report from one popup.
                ShareData shareData = new ShareData(VideoDetailActivity.this, context, video.getUuid(), video.getContent(),
                        video.getAtype(), video.getSourceId(), shareDialog, video.getPlayUrl(), CheckUtils.isUidInitialized(context),
                        context.getPackageName(), video.getStrategyId(), video.getCid());
                MorePopWindow morePop = new MorePopWindow(VideoDetailActivity.this, shareData, 1
                );
                morePop.show();
                morePop.setMorePopEvent(new MorePopWindow.MorePopEvent() {
                    @Override
                    public void reportClickEvent() {
                        RouteNavigator.openReportNew(true, video.getUuid(), video.getAtype(),
                                video.getSourceId(), video.getCid(), video.getStrategyId(), "pgcvideo", false);
                    }

                    @Override
                    public void downLoadClickEvent() {
                        downloadVideo();
                    }

                    @Override
                    public void disLikeClickEvent() {
                    }

                    @Override
                    public void downLoadCountEvent() {
                        // Bumps the local download count, and tells the list the changed item.
                        video.setDownCount(video.getDownCount() + 1);
                        EventBus.getInstance().post(new Event("update_update", video.getCid(), position, video));
                    }
                });
            }
        });
    }

    private void setupRelatedVideos() {
        // The adapter starts empty; the relatedVideos observer fills it once loadRelatedVideos at
        // the end of this method returns.
        List<NewsFeedItem> relatedVideos = new ArrayList<>();
        relatedAdapter = new VideoRelatedAdapter(this, relatedVideos);
        adAdapterWrapper = new AdAdapterWrapper<>(this, relatedAdapter);
        MkitAdCache mkitAdCache = new MkitAdCache(this);
        // Ads are interleaved using the channel config stored for location 3 and this cid.
        MkitAdChannelConfig config
                = mkitAdCache.queryAdChannelConfigByLocationAndChannel(3, video.getCid());
        adAdapterWrapper.bindConfig(config, video.getCid());
        // With nested scrolling off, the list moves with the outer NestedScrollView, whose bottom
        // edge also drives comment paging.
        rc_relative_view.setNestedScrollingEnabled(false);
        rc_relative_view.setLayoutManager(new RelatedLinearLayoutManager(this));
        rc_relative_view.setAdapter(adAdapterWrapper);
        relatedAdapter.setListener(new VideoRelatedAdapter.OnRelatedActionListener() {
            @Override
            public void onItemClick(NewsFeedItem newsFeedItem, int position) {
                // The current player is released before the next detail opens. If the route lands
                // back in this instance through onNewIntent, the old stream would otherwise keep
                // playing.
                if (ijkVideoView != null)
                    ijkVideoView.release();
                RouteNavigator.openVideoDetailFromActivity(VideoDetailActivity.this, newsFeedItem, "detailrelated", -1, 0L, false);
                // Clears the progress bars and downloader data so the next video starts with an
                // idle download button.
                resetDownloadState();
            }

            @Override
            public void onMoreClick() {
                // Tapping "more" removes the footer and swaps in every video the view model has
                // gathered so far.
                adAdapterWrapper.removeLoadingFooter();
                List<NewsFeedItem> videos = viewModel.getAccumulatedVideos();
                relatedAdapter.setData(videos);
            }
        });
        viewModel.loadRelatedVideos(video.getUuid());

    }

    private void reportPlay() {
        // Plays opened from the related list are reported with type 2; all other entries use type
        // 0.
        if (TextUtils.equals(comeFrom,"detailrelated")) {
            ReportHelper.reportVideoPlay(context, video.getCid(), video.getUuid(), video.getAtype(), video.getSourceId(), video.getStrategyId(), 2);
        } else {
            ReportHelper.reportVideoPlay(context, video.getCid(), video.getUuid(), video.getAtype(), video.getSourceId(), video.getStrategyId(), 0);
        }
    }

    private void setupViews() {
        likeFloatView = new FloatTextPopup(this);
        // Without an author, the avatar and nickname are left as they are, but the avatar click is
        // still wired below.
        if (video.getAuthor() != null) {
            ImageLoaderFactory.with(this).
                    loadCircle(video.getAuthor().getAvatar(), ivUserIco);
            tv_nickName.setText(video.getAuthor().getNickname());
        }
        tvDetailLike.setOnClickListener(clickListener);
        tvDetailDown.setOnClickListener(clickListener);
        tvDetailFacebook.setOnClickListener(clickListener);
        tvDetailWhatsapp.setOnClickListener(clickListener);
        ivUserIco.setOnClickListener(clickListener);
        setupComments();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View contentView = nestedScrollView.getChildAt(0);
                int height = nestedScrollView.getMeasuredHeight();
                if (scrollY == (contentView.getMeasuredHeight() - height))
                    mCommentView.getCommentList();
            }
        });
        //show like status
        if (LikeUtils.isArticleLiked(context, video.getUuid())) {
            tvDetailLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_liked, 0, 0);
            // A locally liked video shows the count kept by LikeUtils instead of the item's own
            // count.
            likeCount = LikeUtils.getLikeCount(context, video.getUuid());
        } else {
            tvDetailLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_like, 0, 0);
            likeCount = video.getLikeCount();
        }
        // A zero count shows only the label; 12 shows "12 " followed by the label.
        tvDetailLike.setText(likeCount == 0 ? getString(R.string.like) : (likeCount + " " + getString(R.string.like)));
        tv_content.setText(video.getContent());

    }

    private void observeViewModel() {
        viewModel.getDetail().observe(this, new LifecycleObserver<NewsFeedItem>() {
            @Override
            protected void onDataChanged(@Nullable NewsFeedItem detail) {
                if (detail != null) {
                    // For push and share entries, the fetched detail replaces the injected item
                    // and the screen is built now.
                    if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
                        video = detail;
                        setupContent();
                    }
                    // The count only ever rises. After a local like to 13, a fetched 12 leaves the
                    // button at 13, while a fetched 20 updates it and the item.
                    if (detail.getLikeCount() > likeCount) {
                        if (tvDetailLike != null) {
                            likeCount = detail.getLikeCount();
                            tvDetailLike.setText(likeCount + " " + getResources().getString(R.string.like));
                            video.setLikeCount(likeCount);
                            EventBus.getInstance().post(new Event("update_update", video.getCid(), position, video));
                        }
                    }
                } else if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
                    // For push and share entries, a failed detail request falls back to the injected
                    // item so the screen is still built.
                    setSwipeBackEnable(true);
                    setupContent();
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        viewModel.getRelatedVideos().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> related) {
                // A null list is ignored, so an existing list and footer stay as they are.
                if (related == null) return;
                relatedAdapter.setData(related);
                // The "more" footer is added after each load and removed straight away when the
                // list is empty, so it only follows real items.
                adAdapterWrapper.addLoadingFooter(R.layout.video_item_related_more);
                if (related.size() <= 0)
                    adAdapterWrapper.removeLoadingFooter();
            }

            @Override
            protected void onError(Exception e) {
                // On a failed load, the footer is dropped when the wrapper holds at most one item,
                // which would be just the footer itself.
                if (adAdapterWrapper.getItemCount() <= 1)
                    adAdapterWrapper.removeLoadingFooter();
            }
        });
    }

    /**
     * Returns the download button to idle. It is used on download error, on cancel, and before
     * opening a related video.
     */
    private void resetDownloadState() {
        if (mProgressBar != null && mRoundProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setVisibility(View.GONE);
            mRoundProgressBar.setVisibility(View.GONE);
            tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_download), null, null);
        }
        // Only the most recent downloader is cleared, because each downloadVideo call replaces
        // downloadTask.
        if (downloadTask != null)
            downloadTask.clearDownloadData();
    }

    @Override
    public void onClick(View view) {
        // Reached through the debounced clickListener set on these views in setupViews.
        if (view.getId() == R.id.tv_like) {
            likeVideo();
        } else if (view.getId() == R.id.tv_download) {
            downloadVideo();
        } else if (view.getId() == R.id.tv_detail_facebook) {
            ShareHelper.share(this, video.getUuid(),
                    video.getTitle(), video.getAtype(), video.getSourceId(), 1);

        } else if (view.getId() == R.id.tv_detail_whatsapp) {
            ShareHelper.share(this, video.getUuid(),
                    video.getTitle(), video.getAtype(), video.getSourceId(), 2);

        } else if (view.getId() == R.id.iv_avatar) {
            RouteNavigator.openUserWemedia(video.getAuthor(), false);
        }
    }

    private void likeVideo() {
        // Liking is one-way: an already liked video only shows a toast, and there is no unlike
        // path.
        if (!LikeUtils.isArticleLiked(context, video.getUuid())) {
            likeFloatView.setTextAndStyle("+1", Color.parseColor("#fd3535"), 20);
            likeFloatView.showAt(tvDetailLike);
            likeCount++;
            video.setLikeCount(likeCount);
            video.setLiked(true);
            tvDetailLike.setText(likeCount + " " + getString(R.string.like));
            tvDetailLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_liked, 0, 0);
            // The like is stored with the already incremented count and a liked flag of true. The
            // update event then carries the changed item.
            LikeUtils.likeArticle(context, video.getUuid(), video.getCid(), video.getAtype(),
                    video.getSourceId(), video.getStrategyId(), +likeCount, true);
            EventBus.getInstance().post(new Event("update_update", video.getCid(), position, video));
        } else {
            ToastUtils.showCenterToast(context, context.getResources().getString(R.string.already_liked));
        }
    }

    private void downloadVideo() {
        // A fresh ShareData and VideoDownloader are built on every request, whether from the
        // download button or the more menu.
        ShareData shareData = new ShareData(context, video.getUuid(), video.getAtype(),
                video.getSourceId(), video.getPlayUrl(), video.getStrategyId(), video.getCid());
        downloadTask = new VideoDownloader(this, shareData, new DownloadCallback() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (mProgressBar != null) {
                    // Pending shows a toast and the flat bar; the first progress callback swaps it
                    // for the round bar.
                    ToastUtils.showBottomToast(context, context.getResources().getString(R.string.downloading));
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (mProgressBar != null && mRoundProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                    mRoundProgressBar.setVisibility(View.VISIBLE);
                    // long arithmetic keeps the percentage from overflowing on large files
                    int percent = (int) (soFarBytes * 100L / totalBytes);
                    // A floor of 5 keeps the ring visible at the start. For example, 2 MB of 100
                    // MB gives 2 and shows 5, while 40 MB gives 40.
                    if (percent <= 5)
                        mRoundProgressBar.setProgress(5);
                    else
                        mRoundProgressBar.setProgress(percent);
                }
            }


            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // handleDownloadComplete always toasts and sets the downloaded icon. The ring is
                // filled to 100 and the flat bar hidden only when the file was not reused.
                if (!handleDownloadComplete(task, null) && tvDetailDown != null && mRoundProgressBar != null) {
                    mRoundProgressBar.setProgress(100);
                    mProgressBar.setVisibility(View.GONE);
                    tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_downloaded), null, null);
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                resetDownloadState();
            }

            @Override
            public void warn(BaseDownloadTask task) {
                // A warning drops the task and its target file from FileDownloader before the
                // cancel toast and the reset.
                FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
                ToastUtils.showBottomToast(VideoDetailActivity.this, R.string.download_cancel);
                resetDownloadState();
            }

        });
        // Nothing is fetched until this call; from then on the callbacks above drive the progress
        // UI.
        downloadTask.checkPermissionAndDownload();
    }

    // returns true when the task reused a file that was already downloaded
    private boolean handleDownloadComplete(BaseDownloadTask task, String md5) {
        boolean isAlready;
        if (md5 == null && task.isReusedOldFile()) {
            ToastUtils.showBottomToast(this, getResources().getString(R.string.already_downloaded));
            isAlready = true;
        } else {
            ToastUtils.showCenterToast(context, context.getResources().getString(com.solvivo.lib_social.R.string.download_success));
            isAlready = false;
        }

        if (tvDetailDown != null) {
            tvDetailDown.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_downloaded), null, null);
        }

        return isAlready;
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at the back press; the activity closes only when the
        // player does not consume it.
        if (!ijkVideoView.onBackPressed()) {
            finishPage();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the views are unbound, while ijkVideoView is still the
        // bound instance.
        if (ijkVideoView != null) {
            ijkVideoView.release();
        }
        unbinder.unbind();
        // Drops any pending posts so that none run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ijkVideoView != null) {
            // Playback follows the activity: resumed here and paused in onPause, each paired with
            // the Umeng page start or end under the same page name.
            ijkVideoView.resume();
        }
        MobclickAgent.onPageStart("VideoDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ijkVideoView != null) {
            ijkVideoView.pause();
        }
        MobclickAgent.onPageEnd("VideoDetailActivity");
        MobclickAgent.onPause(this);
    }

    private void setupComments() {
        // The comment view gets the input view, the root layout and the scroll container, along
        // with the ids it needs to post and load comments.
        mCommentView.setup(mEditCommentView, layout_root, scrollView, video.getUuid(), video.getAtype(), video.getSourceId(), video.getTitle(),video.getPlayUrl());
        mCommentView.setCommentCount(video.getCommentCount());
        mCommentView.setCommentChangeListener(new CommentChangeListener() {
            @Override
            public void updateCount(int count) {
                // Each count change is written back to the item and broadcast with it, so the
                // caller's row can show the new count.
                video.setCommentCount(count);
                EventBus.getInstance().post(new Event("update_update", video.getCid(), position, video));
            }
        });
        // The first page loads now; later pages load when the scroll listener detects the bottom.
        mCommentView.getCommentList();
    }
 }
