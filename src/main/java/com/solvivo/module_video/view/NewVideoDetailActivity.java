/*
 * Shows one video with its player, like button, related list and comment panel, all driven by the
 * feed item that routing injects into the public fields. onCreate binds the views, sets up
 * observers on VideoDetailModel and calls loadVideo. loadVideo plays at once unless the entry is a
 * push or a share; those entries wait for the detail response before playback starts. Playback
 * setup builds the player controller, the ad-wrapped related list and the comment bar. The like,
 * comment and download handlers write back into the shared video item and post an "update_update"
 * event carrying its channel, list position and the item; lifecycle callbacks pause, resume and
 * release the player and track the page for analytics.
 */
package com.solvivo.module_video.view;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.report.ReportHelper;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.listener.event.InMoreEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_mkit_advertise.internal.AdConstants;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.lib_social.share.model.ShareData;
import com.solvivo.module_video.R;
import com.solvivo.module_video.R2;
import com.solvivo.module_video.viewmodel.VideoDetailModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/video/activity/detailnew")
public class NewVideoDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private Unbinder unbinder;

    /**
     * The feed item being shown. Routing injects it, and for push and share entries it is replaced
     * by the detail response. Every handler reads from it and several write counts into it, so it
     * must be non-null before loadVideo runs.
     */
    @Autowired(name = "video")
    public NewsFeedItem video;

    private VideoDetailModel viewModel;
    private Dialog dialog;

    @BindView(R2.id.exo_player_view) IjkVideoView ijkVideoView;
    @BindView(R2.id.rv_content) MkitRecyclerView rv_content;
    @Autowired(name = "comeFrom") public String comeFrom;
    @Autowired(name = "from") public String from;

    @Autowired(name = "afrom")
    public int analyticsFrom;
    /**
     * The item's index in the list that opened this page. It is sent with each "update_update"
     * event so that list can refresh the matching row.
     */
    @Autowired(name = "position")
    public int position;

    @BindView(R2.id.layout_root) RelativeLayout layout_root;
    @BindView(R2.id.rl_comment_view) RelativeLayout rlCommentView;
    @BindView(R2.id.rl_comment) RelativeLayout rlComment;
    @BindView(R2.id.view_comment) CommentView viewComment;
    @BindView(R2.id.view_edit_comment) EditCommentView editCommentView;
    @BindView(R2.id.layout_comment) EditCommentView layoutComment;

  private NewVideoRelatedAdapter relatedAdapter;
    @Autowired(name = "weMedia") public boolean weMedia;
    @Autowired(name = "videoPosition") public long videoPosition;

    private FloatTextPopup likeAnimView;  // 添加like动画悬浮窗

    private Handler handler;

    private AdAdapterWrapper adAdapterWrapper;

    @Override protected boolean isEventEnabled() {
        return false;
    }

    /**
     * A new route to this activity reuses the instance. setIntent must come before inject so the
     * fields are read from the new extras rather than the old ones; loadVideo then rebuilds the
     * like header, player, adapter and comment bar for the new item.
     */
    @Override protected void onNewIntent(Intent intent) {
        setIntent(intent);
        ARouter.getInstance().inject(this);
        loadVideo();

    }

    /**
     * Order matters here: injection must fill video before loadVideo reads it, and the observers
     * are attached before the first request is made.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);
        setContentView(R.layout.video_activity_detail_new);
        unbinder = ButterKnife.bind(this);

        viewModel = ViewModelProviders.of(this).get(VideoDetailModel.class); // 创建 viewmodel
        dialog = DialogUtils.createDialog(context);

        handler = new Handler();

        observeViewModel();

        loadVideo();

    }

    /**
     * The entry source decides when playback begins. For push and share it is deferred to the
     * detail observer; for every other source it starts here, before the detail request is sent.
     */
    private void loadVideo() {
      setupLikeView();

      VideoPlayerManager.getInstance().setCurrentPlayer(ijkVideoView);
        // 初始加载
        viewModel.clearAccumulatedVideos();
        // An empty source falls back to "detail", which takes the immediate-playback branch below.
        if (TextUtils.isEmpty(comeFrom)) {
            comeFrom = "detail";
        }

        // Push and share entries turn off swipe-back and log a user-open event instead of playing;
        // playback then waits for the detail observer.
        if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom, "detailshare")) {
            setSwipeBackEnable(false);
            new ReportSender.Builder().build(getApplicationContext()).
                sendEventLog("iup", "user_open", "1");
        } else {
            // 非 push/分享进入时直接播放
           startPlayback();
        }

        // The response, or its absence, reaches updateVideo through the detail observer.
        viewModel.loadPgcDetail(comeFrom, video.getCid(), video.getUuid(), video.getAtype(),
            video.getSourceId(), analyticsFrom, video.getStrategyId());
    }

    private void setupLikeView() {
      // The header with back and like controls appears only when the build's package name matches
      // this literal; in every other build this method changes nothing.
      if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
        final View likeIcon = findViewById(R.id.iv_like);
        if (LikeUtils.isArticleLiked(context, video.getUuid()))
          likeIcon.setBackgroundResource(R.mipmap.like_selected);
        else
          likeIcon.setBackgroundResource(R.mipmap.like);

        findViewById(R.id.rl_header).setVisibility(View.VISIBLE);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            finish();
          }
        });

        final TextView likeCountView = findViewById(R.id.tv_like);

        int likeCountInApi = video.getLikeCount();
        int likeCountInLocal = LikeUtils.getLikeCount(context, video.getUuid());

        // The larger of the server count and the locally stored count is shown. For example,
        // server 12 and local 15 shows 15.
        int totalLikeCount = likeCountInApi > likeCountInLocal ? likeCountInApi : likeCountInLocal;

        likeCountView.setText(NumberFormatUtils.formatCount(totalLikeCount));

        findViewById(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // A first like records the server count plus one and shows that value. For example,
            // server 12 stores and displays 13. A repeat tap only shows a toast.
            if (!LikeUtils.isArticleLiked(context, video.getUuid())) {
              // 点赞操作
              LikeUtils.likeArticle(context,
                video.getUuid(),
                video.getCid(),
                video.getAtype(),
                video.getSourceId(),
                video.getStrategyId(),
                video.getLikeCount()+1,
                true);

              // 喜欢的图标高亮
              final View likeView = findViewById(R.id.iv_like);
              likeView.setBackgroundResource(R.mipmap.like_selected);

              FloatTextPopup floatTextPopup = new FloatTextPopup(context);
              floatTextPopup.setTextAndStyle(
                "+1",
                context.getResources().getColor(R.color.youtube_like),
                20);
              floatTextPopup.showAt(likeView);

              likeCountView.setText(""+NumberFormatUtils.formatCount(video.getLikeCount() + 1));
            } else {
              // 已经点过赞，给予提示
              ToastUtils.showCenterToast(context,
                context.getResources().getString(R.string.already_liked));
            }
          }
        });
      }
    }

    /**
     * Creates the related list and comment bar, starts the player and reports the view. It runs
     * once per loadVideo, either directly or from the detail observer.
     */
    private void startPlayback() {
        setupRelatedList();
        startPlayer(video.getPlayUrl());
        reportPageView();
    }

    private void startPlayer(String url) {
        // With an empty URL there is no controller, no cover and no share or more-menu handlers;
        // only the related list and report still happen.
        if (!TextUtils.isEmpty(url)) {
            VideoController videoController = new VideoController(context);
            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                .enableDefaults()
                .build();
            ijkVideoView.setVideoController(videoController);
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setUrl(url);
            ijkVideoView.start();
            // The thumbnail uses the first cover, so the item needs at least one cover when a URL
            // is present.
            ImageLoaderFactory.with(this).loadWithPlaceholder(video.getCovers().get(0).getUrl(),
                videoController.getThumb(), R.color.grey_ed);
            // 为控制器添加按键监听事件
            videoController.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override public void shareFacebook() {
                    ShareHelper.share(NewVideoDetailActivity.this, video.getUuid(), video.getTitle(),
                        video.getAtype(), video.getSourceId(), 1);
                }

                @Override public void shaerWhatsApp() {
                    ShareHelper.share(NewVideoDetailActivity.this, video.getUuid(), video.getTitle(),
                        video.getAtype(), video.getSourceId(), 2);
                }

                @Override public void startPlay() {

                }

                // When the video ends, any open comment panel closes and the compact comment bar
                // returns. This is the same state change that onBackPressed makes.
                @Override public void endPlay() {

                    if (rlComment != null) {
                        rlComment.setVisibility(View.GONE);
                    }
                    if (layoutComment != null) {
                        layoutComment.setVisibility(View.VISIBLE);
                    }
                }
            });
            videoController.getClickInfoEvent().setMoreEvent(new InMoreEvent() {
                // Each tap builds a new ShareData and popup from the current item, so they always
                // reflect the latest counts.
                @Override public void moreEvent() {
                    ShareData params = new ShareData(NewVideoDetailActivity.this, context,
                        video.getUuid(),
                        video.getContent(), video.getAtype(), video.getSourceId(), dialog,
                        video.getPlayUrl(), CheckUtils.isUidInitialized(context),
                        context.getPackageName(), video.getStrategyId(), video.getCid());
                    MorePopWindow morePopWindow = new MorePopWindow(NewVideoDetailActivity.this,
                        params, 1);
                    morePopWindow.show();
                    morePopWindow.setMorePopEvent(new MorePopWindow.MorePopEvent() {
                        @Override public void reportClickEvent() {

                            RouteNavigator.openReportNew(true,
                                video.getUuid(),
                                video.getAtype(),
                                video.getSourceId(),
                                video.getCid(),
                                video.getStrategyId(),
                                "pgcvideo",
                                false);
                        }

                        @Override public void disLikeClickEvent() {

                        }

                        // Downloading is handed to the related adapter.
                        @Override public void downLoadClickEvent() {
                            relatedAdapter.startDownload();
                        }

                        // The local download count goes up by one and the list page is told
                        // through the shared update event.
                        @Override public void downLoadCountEvent() {
                            video.setDownCount(video.getDownCount() + 1);
                            EventBus.getInstance()
                                .post(new Event("update_update", video.getCid(),
                                    position, video));
                        }
                    });
                }
            });
        }
    }

    /**
     * A new adapter starts with an empty list and is wrapped for ads using the config stored for
     * location 3 and this item's channel. The related request is sent only after the adapter
     * exists, because the related observer calls setData on it.
     */
    private void setupRelatedList() {
      List<NewsFeedItem> list = new ArrayList<>();
      relatedAdapter = new NewVideoRelatedAdapter(this, list);

      MkitAdCache adCache = new MkitAdCache(this);
      MkitAdChannelConfig adChannelConfig = adCache.queryAdChannelConfigByLocationAndChannel(
            3, video.getCid());
      adAdapterWrapper = new AdAdapterWrapper<>(this, relatedAdapter);
      adAdapterWrapper.bindConfig(adChannelConfig, video.getCid());
      adAdapterWrapper.setViewTag(4);
      rv_content.setLayoutManager(new RelatedLinearLayoutManager(this));
      rv_content.setAdapter(adAdapterWrapper);

      viewModel.loadRelatedVideosOnly(video.getUuid());

      relatedAdapter.setFeedItem(video);

      // The wrapper shows the detail layout as a header above the related items.
      adAdapterWrapper.setHeaderLayout(R.layout.video_item_detail);

      likeAnimView = new FloatTextPopup(this);

      // A like tapped inside the list goes through applyLike, which updates the shared item and
      // the tapped text view.
      relatedAdapter.setLikeListener(new NewVideoRelatedAdapter.LikeListener() {
        @Override public void onLikeClick(TextView likeTextView) {
          applyLike(likeTextView);
        }
      });

      setupCommentLayout();
    }

    private void reportPageView() {
        // Code 2 marks a play reached from a related item; every other source reports 0.
        if (TextUtils.equals(comeFrom, "detailrelated")) {
            ReportHelper.reportVideoPlay(context, video.getCid(), video.getUuid(), video.getAtype(),
                video.getSourceId(), video.getStrategyId(), 2);
        } else {
            ReportHelper.reportVideoPlay(context, video.getCid(), video.getUuid(), video.getAtype(),
                video.getSourceId(), video.getStrategyId(), 0);
        }
    }

    private void observeViewModel() {
        // Update the list when the data changes
        viewModel.getDetail().observe(this, new LifecycleObserver() {
            @Override protected void onError(Exception ex) {

            }

            @Override protected void onDataChanged(@Nullable Object value) {
                updateVideo((NewsFeedItem) value);
            }

            // A non-null response is handled this way. For push and share it replaces the item and
            // starts playback; because video is then the same object, the like-count check below
            // finds no change. For other entries, only a higher server like count is copied over,
            // refreshing adapter position 0 and notifying the list page.
            protected void updateVideo(@Nullable NewsFeedItem value) {
                if (value != null) {
                    if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom,
                        "detailshare")) {
                        video = value;
                        startPlayback();
                    }
                    if (value.getLikeCount() > video.getLikeCount()){
                          // The check guards the case where no related adapter exists yet.
                          if (relatedAdapter != null) {
                            video.setLikeCount(value.getLikeCount());
                            relatedAdapter.notifyItemChanged(0);
                            // 更新列表页
                            EventBus.getInstance().post(new Event(
                                "update_update",
                                video.getCid(), position, video));
                        }
                    }
                } else if (TextUtils.equals(comeFrom, "detailpush") || TextUtils.equals(comeFrom,
                    "detailshare")) {
                    // For push and share entries, a failed detail request plays the injected item.
                    startPlayback();
                }
            }
        });

        viewModel.getRelatedVideos().observe(this, new LifecycleObserver() {
            @Override protected void onError(Exception ex) {

            }

            @Override protected void onDataChanged(@Nullable Object value) {
                updateRelatedVideos((List<NewsFeedItem>) value);
            }

            // A null list leaves the current adapter data as it is.
            protected void updateRelatedVideos(@Nullable List<NewsFeedItem> videos) {
                if (videos != null) {
                    relatedAdapter.setData(videos);
                }
            }
        });
    }

    @Override protected void onEventReceived(Event event) {

    }

    @Override public void onClick(View v) {

    }

    /**
     * A first like raises the item's count by one, shows it with the liked icon and stores that
     * new count. For example, 41 becomes "42 Like" with 42 saved. A repeat tap only shows a toast.
     */
    private void applyLike(TextView view) {
      if (!LikeUtils.isArticleLiked(context, video.getUuid())) {
        likeAnimView.setTextAndStyle("+1", Color.parseColor("#fd3535"), 20);
        likeAnimView.showAt(view);

        video.setLikeCount(video.getLikeCount() + 1);
        video.setLiked(true);
        view.setText(video.getLikeCount() + " " + getString(R.string.like));
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_ic_detail_liked, 0, 0);

        LikeUtils.likeArticle(context,
            video.getUuid(),
            video.getCid(),
            video.getAtype(),
            video.getSourceId(),
            video.getStrategyId(), video.getLikeCount(), true);

        // 更新列表页
        EventBus.getInstance().post(new Event("update_update", video.getCid(),
            position, video));
      } else {
        // 已经点过赞，给予提示
        ToastUtils.showCenterToast(context,
            context.getResources().getString(R.string.already_liked));
      }
    }

    @Override public void onBackPressed() {
        // Back first closes an open comment panel. Next, the player may consume it (for fullscreen
        // or small window); only when neither applies does the page finish.
        if(rlComment.isShown()){
            rlComment.setVisibility(View.GONE);
            layoutComment.setVisibility(View.VISIBLE);
        } else if (!ijkVideoView.onBackPressed()) {
            //不是全屏不是小窗口，正常退出
            finishPage();
        }
    }

    @Override protected void onDestroy() {
        // The player is released before the base class tears down the activity.
        if (ijkVideoView != null) {
            ijkVideoView.release();
        }
        super.onDestroy();

        // While AdConstants.unsetValue is positive, each page close adds one to
        // AdConstants.zeroValue. On reaching AdConstants.defaultLimit the count resets to zero and
        // an interstitial event is posted with this item's channel, so every defaultLimit-th close
        // triggers one event.
        if (AdConstants.unsetValue > 0) {
            AdConstants.zeroValue ++;
            if (AdConstants.zeroValue == AdConstants.defaultLimit) {
                AdConstants.zeroValue = 0;
                EventBus.getInstance().post(
                    new Event("ad_video_back_interstitial", video.getCid()));
            }
        }

        // Unbinding nulls the bound views, so it comes after everything above that uses them.
        // Clearing the handler then drops any pending callbacks.
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Playback resumes and analytics page tracking restarts each time the page returns to the
     * foreground.
     */
    @Override protected void onResume() {
        super.onResume();
        if (ijkVideoView != null) {
            ijkVideoView.resume();
        }
        MobclickAgent.onPageStart("VideoDetailActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * The player is paused, not released, so onResume can continue it.
     */
    @Override protected void onPause() {
        super.onPause();
        if (ijkVideoView != null) {
            Log.e("tag", "------------->>>释放");
            ijkVideoView.pause();
        }
        MobclickAgent.onPageEnd("VideoDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * The compact bar at the bottom shows the comment count. Tapping its button or its editor both
     * open the full panel.
     */
    private void setupCommentLayout() {
        layoutComment.setup(layout_root, video.getUuid(), video.getAtype(), video.getSourceId(), video.getTitle(), video.getPlayUrl());
        layoutComment.setCommentCount(video.getCommentCount());
        layoutComment.setOnCommentBtnClickListener(new EditCommentView.OnCommentBtnClickListener() {
            @Override public void onCommentClick() {
                showCommentPanel();
            }
        });
        layoutComment.setOnEditorClickListener(new EditCommentView.OnEditorClickListener() {
            @Override
            public void onEditorClick() {
                showCommentPanel();
            }
        });
    }

    /**
     * Swaps the compact bar for the full panel, sizes the panel and loads the comment list. The
     * setup and the request repeat on every opening.
     */
    private void showCommentPanel() {
        layoutComment.setVisibility(View.GONE);
        rlComment.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCommentView.getLayoutParams();
        int screenHeight = DensityUtils.getScreenHeight(context);
        if (screenHeight > 0) {
            // The panel is 230dp shorter than the screen. For example, a 1920 px screen at density
            // 3 gives 1920 − 690 = 1230 px. The positive check keeps the division from dividing by
            // zero.
            layoutParams.height = (screenHeight - DensityUtils.dp2px(context,230.0F)) * screenHeight/screenHeight;
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlCommentView.setLayoutParams(layoutParams);
        viewComment.setup(editCommentView, layout_root,null, video.getUuid(), video.getAtype(), video.getSourceId(), video.getTitle(),
            video.getPlayUrl());
        viewComment.setCommentCount(video.getCommentCount());
        viewComment.getCommentList();
        // A change in comment count updates the compact bar, the shared item and the list page
        // together.
        viewComment.setCommentChangeListener(new CommentChangeListener() {
            @Override public void updateCount(int commentCount) {
                if (layoutComment != null) {
                    layoutComment.setCommentCount(commentCount);
                }
                video.setCommentCount(commentCount);
                EventBus.getInstance().post(new Event("update_update", video.getCid(),
                    position, video));
            }
        });

    }
}
