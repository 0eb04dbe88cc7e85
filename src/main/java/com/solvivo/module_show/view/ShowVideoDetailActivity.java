/*
 * Shows one video item on a full-screen detail page: it plays the video and shows the author,
 * text, view and like counts and comments, and it offers like, download, share, report and profile
 * actions. The item arrives through routing, and loadDetail always asks the view model for fresh
 * detail, which the observer set up in observeDetail applies. For ordinary entries the player and
 * views are bound at once from the passed item. For push or share entries, binding waits until the
 * fetched item arrives and replaces newsItem. Each change to the read, like or comment count posts
 * an "update_update" event carrying the item and listPosition. The scroll position drives the
 * header opacity, the comment bar and comment paging.
 */
package com.solvivo.module_show.view;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.DownloadCallback;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.report.ReportHelper;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.listener.event.InDoubleClickEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.download.VideoDownloader;
import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.lib_social.share.model.ShareData;
import com.solvivo.module_show.R;
import com.solvivo.module_show.viewmodel.ShowVideoDetailViewModel;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/show/activity/detail")
public class ShowVideoDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * These route parameters are filled by ARouter inject in onCreate and onNewIntent. newsItem is
     * read under the key "show" and must be non-null, because loadDetail dereferences it without a
     * check. fromType picks the entry path, and an empty value becomes "detail".
     */
    @Autowired
    public String channel;
    @Autowired(name = "show")
    public NewsFeedItem newsItem;
    @Autowired
    public int pageIndex;
    @Autowired
    public int listPosition;
    @Autowired
    public String fromType;
    @Autowired
    public boolean autoPlay;
    @Autowired
    public long timestamp;
    @BindView(R.id.exo_play_context_id)
    IjkVideoView ijkVideoView;
    /**
     * Created only in initPlayer, so both stay null on the push and share paths until the fetched
     * detail has arrived.
     */
    private VideoController videoController;
    private PlayerConfig playerConfig;

    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.ll_author)
    LinearLayout mLlAuthor;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_views)
    TextView mTvViews;
    @BindView(R.id.ugc_show_detail_content)
    TextView mUgcShowDetailContent;

    @BindView(R.id.sv_content)
    NestedScrollView scrollView;

    /**
     * The count shown on the like button. It starts from the locally stored count when the item is
     * already liked, and otherwise from the item. likeVideo and larger fetched counts raise it,
     * and no shown code lowers it.
     */
    private int likeCount;
    /**
     * A floating "+1" label shown above the like button when a like succeeds.
     */
    private FloatTextPopup likeHintView;

    @BindView(R.id.ll_root)
    FrameLayout mLlRoot;
    @BindView(R.id.view_comment)
    CommentView mCommentView;
    @BindView(R.id.view_edit_comment)
    EditCommentView mEditCommentView;
    @BindView(R.id.exo_player_RL_view)
    RelativeLayout mExoPlayerRLView;
    @BindView(R.id.buffer_seekBar)
    SeekBar mBufferSeekBar;
    @BindView(R.id.progress_downloading)
    ProgressBar mProgressDownloading;
    @BindView(R.id.progress_download)
    RoundProgressBar mProgressDownload;
    @BindView(R.id.ugc_show_detail_divide_line)
    View mUgcShowDetailDivideLine;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.title_divide)
    View title_divide;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.tv_share_facebook)
    TextView mTvShareFacebook;
    @BindView(R.id.tv_share_whatsapp)
    TextView mTvShareWhatsapp;

    private Unbinder unbinder;
    private ShowVideoDetailViewModel viewModel;
    private VideoDownloader downloader;
    private Dialog shareDialog;
    private ClickDebounceListener clickListener;
    /**
     * Runs the delayed divider measurement posted in onResume; onDestroy clears it.
     */
    private Handler handler;
    private Point offsetPoint;
    /**
     * The divider's top in the scroll content's coordinates. Until the first measurement it is 0,
     * so any scroll shows the comment bar.
     */
    private int dividerY;


    @Override
    protected void onNewIntent(Intent intent) {
        // The intent is replaced before injecting, so the new extras overwrite the fields. The
        // observer from onCreate stays registered and handles the reloaded detail.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        loadDetail();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // loadDetail can run bindDetail synchronously, and bindDetail uses clickListener,
        // handler-free views and likeHintView. All of them must therefore be created before
        // loadDetail is called.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_activity_detail);
        ARouter.getInstance().inject(this);
        // Hides the status bar so the video and the transparent header reach the top of the
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        unbinder = ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(ShowVideoDetailViewModel.class);
        clickListener = new ClickDebounceListener(this);
        shareDialog = DialogUtils.createDialog(context);
        handler = new Handler();
        likeHintView = new FloatTextPopup(context);
        loadDetail();
        observeDetail();
    }

    private void loadDetail() {
        // A missing entry type counts as the ordinary "detail" path.
        if (TextUtils.isEmpty(fromType)) fromType = "detail";
        // Push and share entries turn off swipe-back and log a user-open event. They skip
        // initPlayer here, so nothing is bound until handleDetail receives the fetched item.
        if (TextUtils.equals(fromType, "detailpush") || TextUtils.equals(fromType, "detailshare")) {
            setSwipeBackEnable(false);
            new ReportSender.Builder().build(getApplicationContext()).sendEventLog("iup", "user_open", "1");
        } else {
            initPlayer();
        }
        // The fetch is made for every entry type. The result is delivered to the observer
        // registered in observeDetail.
        viewModel.loadDetail(fromType, newsItem.getCid(), newsItem.getUuid(), newsItem.getAtype(), newsItem.getSourceId(), pageIndex, newsItem.getStrategyId());
    }

    private void initPlayer() {
        videoController = new VideoController(context);
        videoController.setShowTopContainer(true);
        // The player uses hardware decoding and renders to a surface.
        playerConfig = new PlayerConfig.PlayerConfigBuilder()
                .enableMediaCodec()
                .enableSurfaceView()
                .build();
        bindDetail();
        reportShow();
    }

    /**
     * Fills every view from newsItem, starts playback and wires listeners. It needs
     * videoController, so it must only run from initPlayer.
     */
    private void bindDetail() {

        // mutate gives this view its own drawable state, so setting alpha 0 makes only this header
        // transparent over the video. The scroll listener fades it back in.
        rl_top.getBackground().mutate().setAlpha(0);
        title_divide.getBackground().mutate().setAlpha(0);
        if (!TextUtils.isEmpty(newsItem.getContent())) {
            mUgcShowDetailContent.setVisibility(View.VISIBLE);
            mUgcShowDetailContent.setText(newsItem.getContent());
        } else {
            mUgcShowDetailContent.setVisibility(View.GONE);
        }

        // The read count is raised by one locally, and the raised count is published so list
        // copies of the item show it too.
        newsItem.setReadCount(newsItem.getReadCount() + 1);
        mTvViews.setText(NumberFormatUtils.formatCount(newsItem.getReadCount()) + " " + getResources().getString(R.string.views));
        EventBus.getInstance().post(new Event("update_update", newsItem.getCid(), listPosition, newsItem));

        // A known display size smaller than the screen width is scaled up to the full width with
        // the same ratio. For example, 360x640 on a 1080 screen becomes 1080 by 1080*640/360 =
        // 1920. Wider sizes are kept unchanged, and a zero in either value leaves the layout
        // alone.
        int w = newsItem.getVideoDisplayWidth();
        int h = newsItem.getVideoDisplayHeight();
        if (w != 0 && h != 0) {
            ViewGroup.LayoutParams lp = ijkVideoView.getLayoutParams();
            int screenW = DensityUtils.getScreenWidth(context);
            if (w < screenW) {
                h = screenW * h / w;
                w = screenW;
            }
            lp.width = w;
            lp.height = h;
            ijkVideoView.setLayoutParams(lp);

            // Assumes the cover list has at least one entry. The cover is drawn into the
            // controller's thumbnail with a grey placeholder.
            if (newsItem.getCovers().get(0) != null) {
                String url = newsItem.getCovers().get(0).getUrl();
                ImageLoaderFactory.with(this).loadWithPlaceholder(url, videoController.getThumb(), R.color.grey_ed);
            }
        }

        // With no play URL the player is never started, but the rest of the page is still bound.
        if (!TextUtils.isEmpty(newsItem.getPlayUrl())) {
            startPlayback(newsItem.getPlayUrl());
        }

        // The author row hides when there is no author or when both avatar and nickname are null.
        // A null part is simply left unset.
        if (newsItem.getAuthor() != null) {
            String avatar = newsItem.getAuthor().getAvatar();
            String nickname = newsItem.getAuthor().getNickname();
            if (avatar == null && nickname == null) {
                mLlAuthor.setVisibility(View.GONE);
            } else {
                mLlAuthor.setVisibility(View.VISIBLE);
                if (avatar != null) {
                    ImageLoaderFactory.with(this).load(avatar, mIvAvatar);
                }
                if (nickname != null) {
                    mTvNickname.setText(nickname);
                }
            }
        } else {
            mLlAuthor.setVisibility(View.GONE);
        }

        //设置初始点赞状态和点赞数
        if (LikeUtils.isArticleLiked(context, newsItem.getUuid())) {
            mTvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_liked, 0, 0);
            likeCount = LikeUtils.getLikeCount(context, newsItem.getUuid());
        } else {
            mTvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_like, 0, 0);
            likeCount = newsItem.getLikeCount();
        }
        // A count of 0 shows only the label; otherwise the number comes first, for example "12 "
        // followed by the label.
        String likeTxt = likeCount == 0 ? getString(R.string.like) : likeCount + " " + getString(R.string.like);
        mTvLike.setText(likeTxt);

        initComments();
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Hitting the exact bottom (child height minus viewport height) asks the comment view
            // for its next page.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                mCommentView.getCommentList();
            }
            // The comment bar shows once the viewport bottom, less 48dp, reaches the divider. It
            // hides only when the bottom is above the divider. Inside that 48dp band its
            // visibility is left unchanged, so it does not flicker.
            if (v.getHeight() + scrollY - DensityUtils.dp2px(context, 48.0F) >= dividerY) {
                mEditCommentView.setVisibility(View.VISIBLE);
            } else if (v.getHeight() + scrollY < dividerY) {
                mEditCommentView.setVisibility(View.GONE);
            }

            // Header opacity follows the scroll. For example, scrollY 300 gives alpha 100 with
            // white icons, and from 765 on it is fully opaque with dark icons.
            if (scrollY >= 0 && scrollY < 765) {
                rl_top.getBackground().mutate().setAlpha(scrollY / 3);
                title_divide.getBackground().mutate().setAlpha(scrollY / 3);
                ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.show_detail_back));
                ivMore.setImageDrawable(getResources().getDrawable(R.mipmap.ic_more_white));
            } else if (scrollY >= 755) {
                rl_top.getBackground().mutate().setAlpha(255);
                title_divide.getBackground().mutate().setAlpha(255);
                ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back));
                ivMore.setImageDrawable(getResources().getDrawable(R.mipmap.ic_more));
            }
        });

        ivMore.setVisibility(View.VISIBLE);

        //监听
        mTvDownload.setOnClickListener(clickListener);
        ivMore.setOnClickListener(clickListener);
        ivBack.setOnClickListener(clickListener);
        mTvLike.setOnClickListener(clickListener);
        mTvShareFacebook.setOnClickListener(clickListener);
        mTvShareWhatsapp.setOnClickListener(clickListener);
        mIvAvatar.setOnClickListener(clickListener);
        mTvNickname.setOnClickListener(clickListener);
    }

    /**
     * Config and controller must be set before the URL and start. A double tap on the video both
     * runs the controller's own double-click handling and likes the item.
     */
    private void startPlayback(String url) {
        ijkVideoView.setPlayerConfig(playerConfig);
        ijkVideoView.setVideoController(videoController);
        ijkVideoView.setUrl(url);
        ijkVideoView.start();
        videoController.getClickInfoEvent().setInDoubleClickEvent(new InDoubleClickEvent() {
            @Override
            public void doubleClick(MotionEvent touches) {
                videoController.showLikeAt(touches);
                likeVideo();
            }
        });
    }

    /**
     * Tied to this activity's lifecycle. A failed fetch leaves the page as first bound, and on push
     * and share entries binds it from the routed item.
     */
    private void observeDetail() {
        viewModel.getDetailLiveData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                handleDetail((NewsFeedItem) data);
            }

            @Override
            protected void onError(Exception e) {

            }

            protected void handleDetail(@Nullable NewsFeedItem item) {
                if (item != null) {
                    // On push and share entries the fetched item replaces newsItem, and only then
                    // is the player built and the page bound.
                    if (TextUtils.equals(fromType, "detailpush") || TextUtils.equals(fromType, "detailshare")) {
                        //视频适配屏幕宽度
                        int w = DensityUtils.getScreenWidth(context);
                        // Display height comes from the first cover's aspect ratio at full screen
                        // width. For example, a 1280x720 cover gives scale 1.777…, and on a 1080
                        // screen the height is (int)(1080/1.777…) = 607.
                        float scale = (float) item.getCovers().get(0).getW() / (float) item.getCovers().get(0).getH();
                        item.setVideoDisplayWidth(w);
                        item.setVideoDisplayHeight((int) (w / scale));
                        newsItem = item;
                        initPlayer();
                    }

                    // The fetched like count is applied only if it is higher than the shown one,
                    // so a local like is never undone by an older server value. mTvLike is null
                    // after unbinding.
                    if (item.getLikeCount() > likeCount && mTvLike != null) {
                        likeCount = item.getLikeCount();
                        mTvLike.setText(likeCount + " " + getResources().getString(R.string.like));
                        newsItem.setLikeCount(likeCount);
                        EventBus.getInstance().post(new Event("update_update", newsItem.getCid(), listPosition, newsItem));
                    }
                } else if (TextUtils.equals(fromType, "detailpush") || TextUtils.equals(fromType, "detailshare")) {
                    // Push and share entries fall back to the routed item so the page is still bound.
                    initPlayer();
                }
            }
        });
    }

    /**
     * The play report differs only in its final argument: 2 for the "detailrelated" entry and 0
     * for every other entry.
     */
    private void reportShow() {
        if (TextUtils.equals(fromType, "detailrelated")) {
            ReportHelper.reportVideoPlay(context, newsItem.getCid(), newsItem.getUuid(), newsItem.getAtype(), newsItem.getSourceId(), newsItem.getStrategyId(), 2);
        } else {
            ReportHelper.reportVideoPlay(context, newsItem.getCid(), newsItem.getUuid(), newsItem.getAtype(), newsItem.getSourceId(), newsItem.getStrategyId(), 0);
        }
    }

    /**
     * Builds a new downloader for the current item on every call. Permission checking and the
     * download itself are handed to VideoDownloader, and progress comes back through the callback
     * below.
     */
    private void startDownload() {
        ShareData params = new ShareData(context, newsItem.getUuid(), newsItem.getAtype(), newsItem.getSourceId(), newsItem.getPlayUrl(), newsItem.getStrategyId(), newsItem.getCid());
        downloader = new VideoDownloader(this, params, new DownloadCallback() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The views are null-checked because callbacks can arrive after onDestroy has
                // unbound them.
                if (mProgressDownloading != null) {
                    ToastUtils.showBottomToast(context, context.getResources().getString(R.string.downloading));
                    mProgressDownloading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (mProgressDownloading != null && mProgressDownload != null) {
                    mProgressDownloading.setVisibility(View.GONE);
                    mProgressDownload.setVisibility(View.VISIBLE);
                    // Integer percent with a floor of 5, so the ring is visible at once. For
                    // example, 3 of 100 bytes shows 5, and 50 of 200 shows 25.
                    if (100L * soFarBytes / totalBytes <= 5) {
                        mProgressDownload.setProgress(5);
                    } else {
                        mProgressDownload.setProgress((int) (100L * soFarBytes / totalBytes));
                    }
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // handleDownloadResult already toasts and swaps the icon. The ring is finished at
                // 100 only for a new download, not when the old file was reused.
                if (!handleDownloadResult(task, null) && mTvDownload != null && mProgressDownload != null) {
                    mProgressDownload.setProgress(100);
                    mProgressDownloading.setVisibility(View.GONE);
                    mTvDownload.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_downloaded), null, null);
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // On a failed download the ring and icon go back to their idle state and the
                // downloader's data is cleared.
                resetDownload();
            }

            @Override
            public void warn(BaseDownloadTask task) {
                // Removes the task's partial file, tells the user the download was cancelled and
                // resets the UI.
                FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
                ToastUtils.showBottomToast(ShowVideoDetailActivity.this, R.string.download_cancel);
                resetDownload();
            }
        });
        downloader.checkPermissionAndDownload();
    }

    /**
     * Returns the download views to their idle state and clears the downloader's stored data. Both
     * steps are skipped where their objects are absent.
     */
    private void resetDownload() {
        if (mProgressDownloading != null && mProgressDownload != null) {
            mProgressDownloading.setProgress(0);
            mProgressDownloading.setVisibility(View.GONE);
            mProgressDownload.setVisibility(View.GONE);
            mTvDownload.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_download), null, null);
        }
        if (downloader != null) {
            downloader.clearDownloadData();
        }
    }

    /**
     * Returns true when the task reused a file that already existed, which shows the
     * already-downloaded toast. Every other case shows the success toast. The shown caller always
     * passes null for videoPath, so only isReusedOldFile decides.
     */
    private boolean handleDownloadResult(BaseDownloadTask task, String videoPath) {
        boolean alreadyDownloaded = false;

        if (videoPath == null && task.isReusedOldFile()) {
            ToastUtils.showBottomToast(this, getResources().getString(R.string.already_downloaded));
            alreadyDownloaded = true;
        } else {
            ToastUtils.showCenterToast(context, context.getResources().getString(com.solvivo.lib_social.R.string.download_success));
        }

        if (mTvDownload != null) {
            mTvDownload.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.mipmap.video_ic_detail_downloaded), null, null);
        }
        return alreadyDownloaded;
    }

    private void likeVideo() {
        // A like counts only once per uuid, as recorded by LikeUtils. A second tap or double tap
        // only shows the already-liked toast.
        if (!LikeUtils.isArticleLiked(context, newsItem.getUuid())) {
            likeHintView.setTextAndStyle("+1", Color.parseColor("#fd3535"), 20);
            likeHintView.showAt(mTvLike);

            likeCount++;
            newsItem.setLiked(true);
            newsItem.setLikeCount(likeCount);
            String likeTxt = likeCount + " " + getString(R.string.like);
            mTvLike.setText(likeTxt);
            mTvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_liked, 0, 0);
            // Stores the liked state and the new count under the uuid. On the next bind, that
            // stored count is what the button shows.
            LikeUtils.likeArticle(context, newsItem.getUuid(), newsItem.getCid(), newsItem.getAtype(), newsItem.getSourceId(), newsItem.getStrategyId(), likeCount, true);

            EventBus.getInstance().post(new Event("update_update", newsItem.getCid(), listPosition, newsItem));
        } else {
            ToastUtils.showCenterToast(context, context.getResources().getString(R.string.already_liked));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Waits 500 ms before reading the offsets, because getTop returns 0 before layout. The
        // view checks cover a run after onDestroy has unbound the fields.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null && mUgcShowDetailDivideLine != null && mEditCommentView != null) {
                    offsetPoint = new Point();
                    accumulateOffset(scrollView, mUgcShowDetailDivideLine.getParent(), mUgcShowDetailDivideLine, offsetPoint);
                    dividerY = offsetPoint.y;
                    // If the divider already lies within one screen height, the comment bar shows
                    // without any scrolling.
                    if (dividerY < DensityUtils.getScreenHeight(context)) {
                        mEditCommentView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 500);

        // Page tracking started here is ended in onPause, and the player resumes and pauses with
        // the activity.
        MobclickAgent.onPageStart("GifDetailActivity");
        MobclickAgent.onResume(this);
        if (ijkVideoView != null) {
            ijkVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GifDetailActivity");
        MobclickAgent.onPause(this);
        if (ijkVideoView != null) {
            ijkVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before unbinding, because unbinding clears the field. Pending
        // delayed measurements are dropped so none runs on a finished page.
        if (ijkVideoView != null) {
            ijkVideoView.release();
        }
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first. The page closes only when the player does not
        // consume it.
        if (!ijkVideoView.onBackPressed()) {
            finishPage();
        }
    }

    @Override
    protected boolean isEventEnabled() {
        // This page does not take part in the base class's event bus, so onEvent below stays
        // empty.
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, since every listener set in bindDetail routes here through
        // clickListener.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_more) {
            // The more menu receives the share dialog, the user id and the package name. Only its
            // report and download entries do anything here.
            ShareData shareParam = new ShareData(this, context, newsItem.getUuid(), newsItem.getContent(), newsItem.getAtype(), newsItem.getSourceId(), shareDialog,
                    newsItem.getPlayUrl(), CheckUtils.isUidInitialized(context), context.getPackageName(), newsItem.getStrategyId(), newsItem.getCid());
            MorePopWindow morePopWindow = new MorePopWindow(this, shareParam, 1);
            morePopWindow.show();
            morePopWindow.setMorePopEvent(new MorePopWindow.MorePopEvent() {
                @Override
                public void disLikeClickEvent() {
                }

                @Override
                public void reportClickEvent() {
                    // Opens the report page for this item with the "pgcvideo" type.
                    RouteNavigator.openReportNew(true, newsItem.getUuid(), newsItem.getAtype(), newsItem.getSourceId(),
                            newsItem.getCid(), newsItem.getStrategyId(), "pgcvideo", false);
                }

                @Override
                public void downLoadClickEvent() {
                    startDownload();
                }

                @Override
                public void downLoadCountEvent() {
                }
            });
        } else if (v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_nickname) {
            // Both the avatar and the nickname open the author's profile.
            RouteNavigator.openUserWemedia(newsItem.getAuthor(), false);
        } else if (v.getId() == R.id.tv_like) {
            likeVideo();
        } else if (v.getId() == R.id.tv_download) {
            startDownload();
        } else if (v.getId() == R.id.tv_share_facebook) {
            // The two share buttons differ only in the final argument, 1 for Facebook and 2 for
            // WhatsApp.
            ShareHelper.share(this, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 1);
        } else if (v.getId() == R.id.tv_share_whatsapp) {
            ShareHelper.share(this, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2);
        }
    }

    private void initComments() {
        // Connects the comment list to the edit bar, the root layout and the scroll view, so it
        // can manage input and scrolling itself.
        mCommentView.setup(mEditCommentView, mLlRoot, scrollView, newsItem.getUuid(), newsItem.getAtype(), newsItem.getSourceId(), newsItem.getTitle(), newsItem.getPlayUrl());
        mCommentView.setCommentChangeListener(new CommentChangeListener() {
            @Override
            public void updateCount(int size) {
                // Any change in the comment count updates the item and republishes it with its
                // list position.
                newsItem.setCommentCount(size);
                EventBus.getInstance().post(new Event("update_update", newsItem.getCid(), listPosition, newsItem));
            }
        });
        // The known count is set before the first page is requested, so the header is right before
        // any comments load.
        mCommentView.setCommentCount(newsItem.getCommentCount());
        mCommentView.getCommentList();
    }

    // Sums the view's offsets up the parent chain until the given ancestor is reached.
    private void accumulateOffset(ViewGroup parent, ViewParent child, View descendant, Point offset) {
        // The start point must be inside parent's view tree, or the upward walk never meets it.
        // Each level adds its own left and top, so the result is the position within parent's
        // content. For example, a divider at top 40 inside a block at top 900 gives 940.
        ViewGroup group = (ViewGroup) child;
        offset.x += descendant.getLeft();
        offset.y += descendant.getTop();

        // The recursion stops once the current group is the target ancestor, after that group's
        // direct child has been added.
        if (!group.equals(parent)) {
            accumulateOffset(parent, group.getParent(), group, offset);
        }
    }
}
