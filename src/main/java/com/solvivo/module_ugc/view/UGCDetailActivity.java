/*
 * Shows the detail page for one user-generated feed post: author header, text, one media block
 * (image list, GIF or video), a like button, a comment list and a bottom popup for sharing,
 * reporting, downloading or deleting. onCreate fills the route fields, binds views, then either
 * renders the passed-in feed item at once or, for the push and share sources, waits for the view
 * model's detail load to deliver the full item before calling bindFeedData. Like and comment-count
 * changes are written into feedItem and posted on the app EventBus with listPosition, so the list
 * that opened the page can refresh its row. The GIF download task is paused, queued handler
 * messages are dropped and views are unbound in onDestroy.
 */
package com.solvivo.module_ugc.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.listener.DownloadCallback;
import com.solvivo.lib_common.report.ReportHelper;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.ShareTargets;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.download.VideoDownloader;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.lib_social.share.model.ShareData;
import com.solvivo.module_ugc.R;
import com.solvivo.module_ugc.viewmodel.UGCDetailViewModel;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.functions.Action1;

@Route(path = "/ugc/activity/detail")
public class UGCDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Post being shown, passed under the extra key "news". It is read without null checks from
     * onCreate on, so the caller must always pass an item; for the push and share sources only its
     * ids are used until the full detail arrives.
     */
    @Autowired(name = "news")
    NewsFeedItem feedItem;

    /**
     * Only forwarded to loadDetail.
     */
    @Autowired
    int pageType;

    @Autowired
    boolean autoScroll;

    @Autowired
    boolean openComments;

    /**
     * Entry source. "detailpush" and "detailshare" turn off swipe-back and delay bindFeedData
     * until the loaded detail replaces feedItem; every other value binds the passed item at once.
     */
    @Autowired
    String source;

    @Autowired
    long feedId;

    /**
     * Row index in the calling list, echoed in every update_update and update_remove event and
     * passed to the gallery.
     */
    @Autowired
    int listPosition;

    /**
     * Created on the first tap of the download entry and reused after that.
     */
    private RxPermissions rxPermissions;

    @BindView(R.id.fl_root)
    FrameLayout flRoot;

    @BindView(R.id.sv_content)
    NestedScrollView scrollView;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_author_avatar)
    ImageView ivAvatar;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.tv_author_name)
    TextView tvName;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_report)
    TextView tvReport;

    @BindView(R.id.tv_like)
    TextView tvLike;

    @BindView(R.id.view_comment)
    CommentView mCommentView;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;

    @BindView(R.id.exo_player_view)
    IjkVideoView ijkVideoView;

    @BindView(R.id.rl_gif)
    RelativeLayout rlGif;

    @BindView(R.id.progress_gif)
    RoundProgressBar progressGif;

    @BindView(R.id.iv_gif)
    GifImageView ivGif;

    @BindView(R.id.iv_gif_cover)
    ImageView ivGifCover;

    /**
     * Hidden while a GIF download runs or after it finishes, and shown again when the download is
     * paused.
     */
    @BindView(R.id.tv_gif)
    TextView tv_gif;

    /**
     * Shown while the GIF download makes progress or is paused, and hidden once it completes.
     */
    @BindView(R.id.iv_gif_tag)
    ImageView ivGifTag;

    @BindView(R.id.view_edit_comment)
    EditCommentView mEditCommentView;

    private UGCDetailViewModel viewModel;

    private Unbinder unbinder;
    /**
     * Created once in bindFeedData and reused by likePost, so a like tap depends on bindFeedData
     * having run; for push and share sources that means the detail load has to finish first.
     */
    private FloatTextPopup likeFloatView;
    /**
     * Count shown on the like button. bindFeedData sets it, likePost adds one, and the loaded
     * detail can only raise it.
     */
    private int likeCount;

    /**
     * onDestroy removes all its queued callbacks and messages.
     */
    private Handler mainHandler;

    /**
     * Running GIF download, paused in onDestroy so it stops calling back into this page.
     */
    private BaseDownloadTask downloadTask;
    /**
     * Target path of the finished GIF download. It is also written into the first image's URL.
     */
    private String localGifPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection has to come before any read of feedItem or source, and ButterKnife.bind has to
        // follow setContentView so the bound views exist.
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.ugc_activity_detail);
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // FileDownloader is set up here, before setupGifView can create a download task through
        // bindFeedData.
        FileDownloader.setup(context);
        mainHandler = new Handler();
        viewModel = ViewModelProviders.of(this).get(UGCDetailViewModel.class);
        // The observer is registered before loadDetail is called, so the detail result reaches
        // onNewsFeedLoaded.
        observeViewModel();
        // For push and share entries the passed item is only a set of ids, so binding is left to
        // onNewsFeedLoaded. All other sources render the passed item now.
        if (TextUtils.equals(source, "detailpush")
                || TextUtils.equals(source, "detailshare")) {
            setSwipeBackEnable(false);
        } else {
            bindFeedData();
        }
        // The detail is loaded for every source. For sources that bound at once, the result is
        // only used to raise the like count.
        viewModel.loadDetail(source, feedItem.getCid(), feedItem.getUuid(), feedItem.getAtype(),
                feedItem.getSourceId(), pageType, feedItem.getStrategyId());
        // Listeners, including the comment view setup, are attached after the optional bind and
        // read the current feedItem ids.
        initListeners();
    }

    /**
     * App events are received but ignored on this page.
     */
    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(Event msg) {

    }

    /**
     * Returns false for every source.
     */
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Back, avatar, name, like and report share one ClickDebounceListener built around this
     * activity's onClick, while the more button uses its own listener.
     */
    private void initListeners() {
        ClickDebounceListener listener = new ClickDebounceListener(this);
        ivBack.setOnClickListener(listener);
        ivAvatar.setOnClickListener(listener);
        tvName.setOnClickListener(listener);
        tvLike.setOnClickListener(listener);
        tvReport.setOnClickListener(listener);

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The author of the post gets only the delete entry. Everyone else gets report,
                // and download for video types.
                if (UserAccountManager.getInstance().isCurrentUser(feedItem.getAuthor())) {
                    showMorePopup(false, true);
                } else {
                    showMorePopup(true, false);
                }
            }
        });

        setupCommentView();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrolled exactly to the bottom: content height minus viewport
                // height, e.g. a 3000px child in a 1800px viewport triggers at scrollY 1200. At
                // that point the comment view's list is requested again.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    mCommentView.getCommentList();
                }
            }
        });
    }

    /**
     * Fills every view from feedItem. It can run more than once for push and share sources,
     * because it is called each time the detail LiveData delivers a new item.
     */
    private void bindFeedData() {

        // INVISIBLE rather than GONE keeps the header layout the same for the author's own post.
        if (UserAccountManager.getInstance().isCurrentUser(feedItem.getAuthor())) {
            tvReport.setVisibility(View.INVISIBLE);
        } else {
            tvReport.setVisibility(View.VISIBLE);
        }

        // The content view is only ever shown here and never hidden, so empty text leaves it in
        // its layout default state.
        if (!TextUtils.isEmpty(feedItem.getContent())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(feedItem.getContent());
        }

        // atype picks the single visible media block: 3 shows the image list, 4 the GIF, and 5, 6,
        // 8 and 9 the video. Any other value leaves all three blocks in their layout default
        // state.
        switch (feedItem.getAtype()) {
            case 3:
                rvImages.setVisibility(View.VISIBLE);
                rlGif.setVisibility(View.GONE);
                rlVideo.setVisibility(View.GONE);
                setupImageList();
                break;
            case 4:
                rvImages.setVisibility(View.GONE);
                rlGif.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.GONE);
                setupGifView();
                break;
            case 5:
            case 6:
            case 8:
            case 9:
                rvImages.setVisibility(View.GONE);
                rlGif.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
                setupVideoView();
                break;
        }

        // The avatar is loaded only for a non-empty URL. The author object itself is expected to
        // be non-null here and in the lines below.
        if (!TextUtils.isEmpty(feedItem.getAuthor().getAvatar())) {
            ivAvatar.setVisibility(View.VISIBLE);
            ImageLoaderFactory.with(this).loadCircle(feedItem.getAuthor().getAvatar(), ivAvatar);
        }
        tvName.setText(feedItem.getAuthor().getNickname());
        tvTime.setText(feedItem.getDisplayTime());

        // The guard keeps a second bindFeedData call from replacing the popup.
        if (likeFloatView == null) likeFloatView = new FloatTextPopup(this);

        // The liked flag comes from the locally stored likes for this uuid and replaces whatever
        // the loaded item carried.
        feedItem.setLiked(LikeUtils.isArticleLiked(context, feedItem.getUuid()));

        // A locally liked post takes its count from LikeUtils' stored value, so the page shows the
        // count recorded at like time rather than the item's count.
        if (feedItem.isLiked()) {
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.theme));
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ugc_detail_like_selected), null, null, null);
            likeCount = LikeUtils.getLikeCount(context, feedItem.getUuid());
        } else {
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.grey_99));
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ugc_detail_like), null, null, null);
            likeCount = feedItem.getLikeCount();
        }

        // A count of zero shows the "like" label instead of "0".
        String likeNum = likeCount == 0 ? getResources().getString(R.string.like) : String.valueOf(likeCount);
        tvLike.setText(likeNum);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_author_avatar || view.getId() == R.id.tv_author_name) {
            RouteNavigator.openUserWemedia(feedItem.getAuthor(), false);
        } else if (view.getId() == R.id.tv_like) {
            likePost();
        } else if (view.getId() == R.id.tv_report) {
            // Same report route as the popup's report entry, tagged "ugc".
            RouteNavigator.openReportNew(true, feedItem.getUuid(), feedItem.getAtype(), feedItem.getSourceId(),
                    feedItem.getCid(), feedItem.getStrategyId(), "ugc", false);
        }
    }

    /**
     * Nested scrolling is turned off so the list lays out fully inside the NestedScrollView and
     * only the outer view scrolls.
     */
    private void setupImageList() {
        RelatedLinearLayoutManager rvLayoutmanager = new RelatedLinearLayoutManager(this);
        rvImages.setLayoutManager(rvLayoutmanager);
        UGCImageAdapter mImageAdapter = new UGCImageAdapter(this, feedItem.getImages());
        rvImages.setAdapter(mImageAdapter);
        rvImages.setNestedScrollingEnabled(false);
    }

    /**
     * Needs at least one cover and one image. The GIF and its cover are sized to screen width at
     * the cover's aspect ratio, and the GIF is then either decoded from a local path or downloaded
     * into the cache first.
     */
    private void setupGifView() {
        ivGif.setVisibility(View.VISIBLE);
        ivGifCover.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = ivGif.getLayoutParams();

        int width = DensityUtils.getScreenWidth(context);
        // The float cast avoids integer division of the ratio. For example, width 1080 with a
        // 400x300 cover gives a ratio of 1.333 and a height of 810.
        int height = (int) (width / ((float) (feedItem.getCovers().get(0).getW()) / feedItem.getCovers().get(0).getH()));

        params.height = height;
        params.width = width;
        ivGif.setLayoutParams(params);
        ivGifCover.setLayoutParams(params);
        ImageLoaderFactory.with(this).loadWithSizePlaceholder(feedItem.getCovers().get(0).getUrl(),
                ivGifCover, params.width, params.height, R.color.grey_ed);

        final String gifUrl = feedItem.getImages().get(0).getUrl();
        // A URL not starting with "http" is treated as a local file, decoded directly with
        // GifDrawable, with the progress UI hidden. If decoding throws IOException, the image
        // loader is given the same path instead.
        if (!gifUrl.startsWith("http")) {
            tv_gif.setVisibility(View.GONE);
            ivGifTag.setVisibility(View.GONE);
            progressGif.setVisibility(View.GONE);
            try {
                GifDrawable gifDrawable = new GifDrawable(gifUrl);
                ivGif.setImageDrawable(gifDrawable);
                ivGifCover.setVisibility(View.GONE);
            }  catch (IOException exception) {
                Log.w("PreviewAdapter", "load gif error");
                ImageLoaderFactory.with(this).loadAsGif(gifUrl, ivGif);
            }
            ivGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a local GIF opens the gallery over the post's images.
                    RouteNavigator.openGallery(feedItem.getImages(), 0, true);
                }
            });
            // The download path below runs only for remote URLs.
            return;
        }

        // The file name is the last path segment, e.g. ".../a/b.gif" gives "b.gif". It is saved
        // under cache/gif, preferring the external cache dir and using internal cache when the
        // external one is null.
        String fileName = gifUrl.substring(gifUrl.lastIndexOf("/") + 1);
        String parentPath;
        if (context.getExternalCacheDir() == null) {
            parentPath = context.getCacheDir().getAbsolutePath();
        } else {
            parentPath = context.getExternalCacheDir().getAbsolutePath();
        }

        downloadTask = FileDownloader.getImpl().create(gifUrl)
                .setPath(parentPath + File.separator + "gif" + File.separator + fileName)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // ButterKnife's unbind in onDestroy sets bound fields to null, so each
                        // callback checks the views before touching them.
                        if (tv_gif != null && ivGifTag != null && progressGif != null) {
                            tv_gif.setVisibility(View.GONE);
                            ivGifTag.setVisibility(View.VISIBLE);
                            progressGif.setVisibility(View.VISIBLE);
                            // Integer percent of bytes received, e.g. 250000 of 1000000 gives 25.
                            progressGif.setProgress((int) ((long) soFarBytes * 100 / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (tv_gif != null && ivGifTag != null && progressGif != null && ivGifCover != null && ivGif != null) {
                            tv_gif.setVisibility(View.GONE);
                            progressGif.setProgress(100);
                            // On completion the GIF is decoded from the downloaded file and the
                            // cover is hidden. If decoding throws, the loader falls back to the
                            // original remote URL.
                            localGifPath = task.getTargetFilePath();
                            try {
                                GifDrawable gifDrawable = new GifDrawable(localGifPath);
                                ivGif.setImageDrawable(gifDrawable);
                                ivGifCover.setVisibility(View.GONE);
                            } catch (IOException exception) {
                                Log.w("PreviewAdapter", "load gif error");
                                // This still reads the remote URL because the overwrite with the
                                // local path comes after it.
                                ImageLoaderFactory.with(UGCDetailActivity.this).loadAsGif(feedItem.getImages().get(0).getUrl(), ivGif);
                            }
                            // The first image now points at the local file, so the gallery and
                            // later reads of the item use the downloaded copy.
                            feedItem.getImages().get(0).setUrl(localGifPath);
                            ivGifTag.setVisibility(View.GONE);
                            progressGif.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (tv_gif != null && ivGifTag != null && progressGif != null) {
                            tv_gif.setVisibility(View.VISIBLE);
                            ivGifTag.setVisibility(View.VISIBLE);
                            progressGif.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (tv_gif != null && ivGifTag != null && progressGif != null) {
                            tv_gif.setVisibility(View.VISIBLE);
                            ivGifTag.setVisibility(View.VISIBLE);
                            progressGif.setVisibility(View.GONE);
                            ToastUtils.showCenterToast(UGCDetailActivity.this, getResources().getString(R.string.download_failed));
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
        // The download starts right away during binding, with no user action.
        downloadTask.start();
    }

    /**
     * Sizes the video container from the cover's aspect ratio, capped at 480dp, then starts
     * playback, hooks share actions into the controller and reports the play.
     */
    private void setupVideoView() {
        int width = DensityUtils.getScreenWidth(context);
        int h = (int) (width / ((float) (feedItem.getCovers().get(0).getW()) / feedItem.getCovers().get(0).getH()));

        ViewGroup.LayoutParams params = rlVideo.getLayoutParams();

        // For example, width 1080 with a 720x1280 cover gives h 1920. On a density-3 screen 480dp
        // is 1440px, so the height is capped at 1440. Both branches keep full screen width.
        if (h < DensityUtils.dp2px(context, 480.0F)) {
            params.height = h;
            params.width = width;
            rlVideo.setLayoutParams(params);
        } else {
            params.width = width;
            params.height = DensityUtils.dp2px(context, 480.0F);
            rlVideo.setLayoutParams(params);
        }

        String videoUrl = feedItem.getPlayUrl();
        // With no play URL only the container is sized, and no player, share hooks or play report
        // are set up.
        if (TextUtils.isEmpty(videoUrl)) return;

        VideoController controller = new VideoController(context);
        // The controller's thumbnail shows the first cover until playback draws frames.
        ImageLoaderFactory.with(this).loadWithPlaceholder(feedItem.getCovers().get(0).getUrl(),
                controller.getThumb(), R.color.grey_ed);
        PlayerConfig config = new PlayerConfig
                .PlayerConfigBuilder()
                .enableDefaults()
                .build();
        ijkVideoView.setVideoController(controller);
        ijkVideoView.setPlayerConfig(config);
        ijkVideoView.setUrl(videoUrl);
        // Playback starts automatically when the post is bound.
        ijkVideoView.start();

        controller.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
            @Override
            public void shareFacebook() {
                ShareHelper.share(UGCDetailActivity.this,
                        feedItem.getUuid(),
                        feedItem.getTitle(),
                        feedItem.getAtype(),
                        feedItem.getSourceId(),
                        1); // 1 -> Facebook
            }

            @Override
            public void shaerWhatsApp() {
                // The WhatsApp share is silently skipped when the package is not installed.
                if (!CheckUtils.isAppInstalled(UGCDetailActivity.this, ShareTargets.whatsAppPackage)) {
                    return;
                }
                ShareHelper.share(UGCDetailActivity.this,
                        feedItem.getUuid(),
                        feedItem.getTitle(),
                        feedItem.getAtype(),
                        feedItem.getSourceId(),
                        2); // 2 -> WhatsApp
            }

            @Override
            public void startPlay() {
            }

            @Override
            public void endPlay() {
            }
        });

        // 视频播放上报
        ReportHelper.reportVideoPlay(
                context,
                feedItem.getCid(),
                feedItem.getUuid(),
                feedItem.getAtype(),
                feedItem.getSourceId(),
                feedItem.getStrategyId(),
                0
        );
    }

    /**
     * Likes can only be added, never removed. A second tap on a liked post only shows a toast.
     */
    private void likePost() {
        if (feedItem.isLiked()) {
            ToastUtils.showCenterToast(context, getResources().getString(R.string.already_liked));
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ugc_detail_like_selected), null, null, null);
            feedItem.setLiked(true);
            // The count is raised and stored on the item before likeArticle runs, so the local
            // like record is given the new count.
            likeCount = likeCount + 1;
            feedItem.setLikeCount(likeCount);
            LikeUtils.likeArticle(context, feedItem.getUuid(), feedItem.getCid(), feedItem.getAtype(),
                    feedItem.getSourceId(), feedItem.getStrategyId(), feedItem.getLikeCount(), true);
            // Floats a "+1" above the like button in the theme color.
            if (likeFloatView == null) likeFloatView = new FloatTextPopup(this);
            likeFloatView.setTextAndStyle("+1", ContextCompat.getColor(context, R.color.theme), 20);
            likeFloatView.showAt(tvLike);
            tvLike.setText(String.valueOf(likeCount));
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.theme));
            // Tells the list which row, by cid and listPosition, to refresh with the updated item.
            EventBus.getInstance().post(new Event("update_update", feedItem.getCid(), listPosition, feedItem));
        }
    }

    @Override
    public void onBackPressed() {
        // The video view gets the first chance to handle back. The page finishes only when it
        // returns false.
        if (ijkVideoView != null && !ijkVideoView.onBackPressed()) {
            finishPage();
        }
    }

    @Override
    protected void onDestroy() {
        // The GIF download is paused first so its listener stops updating views that unbind is
        // about to clear.
        if (downloadTask != null) {
            downloadTask.pause();
        }
        mainHandler.removeCallbacksAndMessages(null);
        if (ijkVideoView != null) ijkVideoView.release();
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired with onPause, and the player follows the activity's
        // foreground state.
        MobclickAgent.onResume(this);
        if (ijkVideoView != null) ijkVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (ijkVideoView != null) ijkVideoView.pause();
    }

    /**
     * Listens for the detail load. Each delivered item goes to onNewsFeedLoaded, and a null item
     * is ignored.
     */
    private void observeViewModel() {
        viewModel.getDetailLiveData().observe(this, new LifecycleObserver() {

            // Not an override: a helper that onDataChanged calls after casting the delivered data
            // to NewsFeedItem.
            protected void onNewsFeedLoaded(@Nullable NewsFeedItem newsFeedItem) {
                if (newsFeedItem == null) {
                    return;
                }
                // Only push and share entries replace the passed item and bind it here, since they
                // skipped binding in onCreate.
                if (TextUtils.equals(source, "detailpush") || TextUtils.equals(source, "detailshare")) {
                    feedItem = newsFeedItem;
                    bindFeedData();
                }
                // The count can only rise. For example, local 12 and server 15 shows and
                // broadcasts 15, while server 10 keeps 12.
                if (newsFeedItem.getLikeCount() > likeCount && tvLike != null) {
                    likeCount = newsFeedItem.getLikeCount();
                    tvLike.setText(String.valueOf(likeCount));
                    feedItem.setLikeCount(likeCount);
                    EventBus.getInstance().post(new Event("update_update", feedItem.getCid(), listPosition, feedItem));
                }
            }

            @Override
            protected void onError(Exception exception) {

            }

            @Override
            protected void onDataChanged(@Nullable Object data) {
                onNewsFeedLoaded((NewsFeedItem) data);
            }

        });
    }

    /**
     * Links the comment view to the input view, root and scroll view for this post. Each count
     * change is copied into feedItem and broadcast, then the stored count is shown and the first
     * comment fetch starts.
     */
    private void setupCommentView() {
        mCommentView.setup(mEditCommentView, flRoot, scrollView, feedItem.getUuid(), feedItem.getAtype(),
                feedItem.getSourceId(), feedItem.getTitle(), feedItem.getPlayUrl());
        mCommentView.setCommentChangeListener(new CommentChangeListener() {
            @Override
            public void updateCount(int count) {
                feedItem.setCommentCount(count);
                EventBus.getInstance().post(new Event("update_update", feedItem.getCid(), listPosition, feedItem));
            }
        });
        mCommentView.setCommentCount(feedItem.getCommentCount());
        mCommentView.getCommentList();
    }

    /**
     * Shows a full-screen bottom popup whose entries depend on the two flags, the play URL,
     * installed apps and atype. Each action dismisses the popup.
     */
    private void showMorePopup(boolean canReport, boolean canDelete) {
        final View root = LayoutInflater.from(context).inflate(R.layout.layout_bottom_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        View parent = flRoot;
        final LinearLayout ll_popup = (LinearLayout) root.findViewById(R.id.ll_popupwindow);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);

        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An ACTION_UP above the panel's top edge dismisses the popup. For example, with
                // the panel top at 1500px, a tap at y 900 closes it and one at 1600 does not.
                // Every touch is consumed.
                int height = root.findViewById(R.id.ll_popupwindow).getTop();
                int y = (int) event.getY();
                int myAction = event.getAction();
                if (myAction == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        ll_popup.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key down closes the popup. All keys are consumed either way.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        RelativeLayout rlClipboard = (RelativeLayout) root.findViewById(R.id.rl_clipboard);
        // The row using share channel 0 is shown only when the post has a play URL.
        if (TextUtils.isEmpty(feedItem.getPlayUrl())) {
            rlClipboard.setVisibility(View.GONE);
        } else {
            rlClipboard.setVisibility(View.VISIBLE);
        }
        rlClipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.share(UGCDetailActivity.this,
                        feedItem.getUuid(),
                        feedItem.getTitle(),
                        feedItem.getAtype(),
                        feedItem.getSourceId(),
                        0);
                popupWindow.dismiss();
            }
        });

        TextView tvFacebook = (TextView) root.findViewById(R.id.popwindow_facebook);
        tvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(UGCDetailActivity.this,
                        feedItem.getUuid(),
                        feedItem.getTitle(),
                        feedItem.getAtype(),
                        feedItem.getSourceId(),
                        1);
                popupWindow.dismiss();
            }
        });

        RelativeLayout rlWhatsApp = (RelativeLayout) root.findViewById(R.id.rl_whatsapp);
        // The WhatsApp row is shown and wired only when the app is installed. Otherwise it keeps
        // its layout default.
        if (CheckUtils.isAppInstalled(UGCDetailActivity.this, ShareTargets.whatsAppPackage)) {
            rlWhatsApp.setVisibility(View.VISIBLE);
            rlWhatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareHelper.share(UGCDetailActivity.this,
                            feedItem.getUuid(),
                            feedItem.getTitle(),
                            feedItem.getAtype(),
                            feedItem.getSourceId(),
                            2);
                    popupWindow.dismiss();
                }
            });
        }

        // The report entry opens the same report route as the header's report button.
        if (canReport) {
            TextView tvReport = (TextView) root.findViewById(R.id.popwindow_report);
            tvReport.setVisibility(View.VISIBLE);
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.openReportNew(true, feedItem.getUuid(), feedItem.getAtype(), feedItem.getSourceId(),
                            feedItem.getCid(), feedItem.getStrategyId(), "ugc", false);
                    popupWindow.dismiss();
                }
            });
        }

        // Download is offered only to non-authors, and only for the video atypes 5, 6, 8 and 9,
        // matched as strings.
        if (canReport) {
            String type = "" + feedItem.getAtype();
            if (TextUtils.equals(type, "5") || TextUtils.equals(type, "6")
                    || TextUtils.equals(type, "8") || TextUtils.equals(type, "9")) {
                TextView tvDownload = (TextView) root.findViewById(R.id.popwindow_download);
                tvDownload.setVisibility(View.VISIBLE);
                tvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rxPermissions == null) {
                            rxPermissions = new RxPermissions(UGCDetailActivity.this);
                        }
                        // Asks for WRITE_EXTERNAL_STORAGE. When permission.granted is true the download
                        // starts with a toast; when it is false and
                        // permission.shouldShowRequestPermissionRationale is also false, a
                        // dialog pointing to app settings is built. The popup is dismissed right
                        // after the request without waiting for the result.
                        rxPermissions.requestEach("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Permission>() {
                            @Override
                            public void call(Permission permission) {
                                if (permission.granted) {
                                    ToastUtils.showBottomToast(context, context.getResources().getString(R.string.downloading));
                                    startMediaDownload();
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    final CustomAlertDialog dialog = new CustomAlertDialog(UGCDetailActivity.this, true);
                                    dialog.setTitle(R.string.dialogtitle);
                                    dialog.setMessage(R.string.allowgallery);
                                    dialog.setConfirmButton(getString(R.string.setting), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openAppSettings();
                                        }
                                    });
                                    dialog.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });
                        popupWindow.dismiss();
                    }
                });
            }
        }

        // Only the post's author reaches this entry.
        if (canDelete) {
            TextView tvDelete = (TextView) root.findViewById(R.id.popwindow_delete);
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CustomAlertDialog dialog = new CustomAlertDialog(UGCDetailActivity.this, false);
                    dialog.setMessage(R.string.delete_post_confirm);
                    dialog.setConfirmButton(getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On confirm the removal event goes out first so the list drops the
                            // row, then both dialogs close, the view model is asked to delete the
                            // post and the page goes back.
                            EventBus.getInstance().post(new Event("update_remove", feedItem.getCid(), listPosition, feedItem));
                            dialog.dismiss();
                            popupWindow.dismiss();
                            viewModel.deleteArticle(feedItem.getUuid(), feedItem.getAtype(), feedItem.getSourceId());
                            onBackPressed();
                        }
                    });
                    dialog.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * Hands the post ids and play URL to VideoDownloader and reports each stage with a toast.
     */
    private void startMediaDownload() {
        ShareData data = new ShareData(context, feedItem.getUuid(), feedItem.getAtype(), feedItem.getSourceId(), feedItem.getPlayUrl(), feedItem.getStrategyId(), feedItem.getCid());
        new VideoDownloader(this, data, new DownloadCallback() {

            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                ToastUtils.showCenterToast(UGCDetailActivity.this, getResources().getString(R.string.downloading));
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void completed(BaseDownloadTask task) {
                // A reused existing file adds an "already downloaded" toast before the success
                // toast, which is shown in every completed case.
                if (task.isReusedOldFile()) {
                    ToastUtils.showCenterToast(UGCDetailActivity.this, getResources().getString(R.string.already_downloaded));
                }
                ToastUtils.showCenterToast(UGCDetailActivity.this, getResources().getString(R.string.download_success));
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                ToastUtils.showCenterToast(UGCDetailActivity.this, getResources().getString(R.string.download_failed));
            }

            @Override
            public void warn(BaseDownloadTask task) {
                // On a warning the task's id and target file are cleared from FileDownloader
                // before the cancel toast is shown.
                FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
                ToastUtils.showCenterToast(UGCDetailActivity.this, getResources().getString(R.string.download_cancel));
            }
        }).checkPermissionAndDownload();
    }
}
