/*
 * Shows one channel's video feed (channel id `cid`) in a list wrapped by an ad adapter, with
 * pull-down refresh, pull-up paging and autoplay of a fully visible video when scrolling stops.
 * Each request goes through `loadVideos`, which throttles it and calls the view model. Results
 * come back through two observers: one updates the adapter, the loading footer and the notice
 * banner, and the other handles network errors and the lazily inflated error view. The scroll
 * listener, `loadVideos` and both observers share `loadingMore`, `lastItemCount` and `refreshType`
 * to keep the footer and banner consistent.
 */
package com.solvivo.module_video.view;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.module_video.R;
import com.solvivo.module_video.viewmodel.VideoListViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/video/activity/AutoPlayActivity")
public class AutoPlayActivity extends BaseActivity {
    @BindView(R.id.placeHolder)
    ImageView placeHolder;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.recy_video)
    MkitRecyclerView recyVideo;
    @BindView(R.id.refresh_layout)
    MultiSwipeRefreshLayout refreshLayout;
    @BindView(R.id.stub_net_error)
    ViewStub stubNetError;

    @Autowired
    String cid;

    private VideoListViewModel viewModel;
    private VideoListAdapter adapter;
    /**
     * Size of the last non-empty list delivered; if a new list has the same size, the feed reports
     * that there are no more videos.
     */
    private int lastItemCount;
    /**
     * True while a pull-up request is in flight and the loading footer is shown; it blocks further
     * pull-up triggers until a result, an error or a throttled call clears it.
     */
    private boolean loadingMore = false;
    private LinearLayout networkErrorView;
    private ImageView refreshButton;
    private AdAdapterWrapper adAdapterWrapper;
    /**
     * The action of the last request that was actually sent; a "pullup" result suppresses the "N
     * new videos" banner.
     */
    private String refreshType;
    /**
     * Used by the 200 ms throttle in `loadVideos`.
     */
    private long lastRefreshTime = 0;//上一请求时间
    /**
     * Makes the one-second delayed autoplay of the first item happen only once, after the first
     * list that changed in size.
     */
    private boolean firstLoad = true;
    /**
     * Runs the delayed banner animations; its callbacks are removed in `onDestroy`.
     */
    private Handler handler;

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_autoplay);
        // Views must be bound and `cid` injected before `initialize`, because `setupRecyclerView`
        // and `loadVideos` read both.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        viewModel = ViewModelProviders.of(this).get(VideoListViewModel.class);
        // Created before `initialize` so it exists before any `showNotification` call.
        handler = new Handler();
        initialize();
    }

    private void initialize() {
        viewModel = ViewModelProviders.of(this).get(VideoListViewModel.class);

        // Observers are attached before the first request so its result is not missed.
        observeViewModel();
        setupRecyclerView();
        setupRefreshLayout();
        loadVideos("autorefresh");
    }

    private void setupRecyclerView() {
        List<NewsFeedItem> newsFeedItems = new ArrayList<NewsFeedItem>();
        adapter = new VideoListAdapter(this, newsFeedItems, recyVideo);
        MkitAdCache mkitAdCache = new MkitAdCache(context);
        // The ad config for location 1 of this channel is read from the local ad cache and handed
        // to the wrapper that becomes the list's adapter.
        MkitAdChannelConfig mkitAdChannelConfig = mkitAdCache.queryAdChannelConfigByLocationAndChannel(1, cid);
        adAdapterWrapper = new AdAdapterWrapper(this, adapter);
        adAdapterWrapper.bindConfig(mkitAdChannelConfig, cid);

        recyVideo.setLayoutManager(new RelatedLinearLayoutManager(context));
        recyVideo.setAdapter(adAdapterWrapper);
        recyVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached row releases its player unless that player is full screen, so at most
                // the visible rows keep players alive.
                IjkVideoView playerView = view.findViewById(R.id.exo_item_player_view);
                if (playerView != null) {
                    if (!playerView.isFullScreen()) {
                        playerView.release();
                    }
                }
            }
        });
        recyVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem, childCount, itemCount, firstVisible, lastVisible, visibleCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every change to idle calls `clearDisk`, and every other state change calls
                // `clearMemory`.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.clearDisk(context);
                } else {
                    GlideImageLoader.clearMemory(context);
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        startFirstVisibleVideo(recyclerView);
                        break;
                }
            }

            //循环查找第一个可视视频并播放
            private void startFirstVisibleVideo(RecyclerView recyclerView) {
                // `visibleCount` is set only in `onScrolled`, so before the first scroll it is 0
                // and nothing starts; `i` indexes attached child views, not adapter positions.
                for (int i = 0; i < visibleCount; i++) {
                    if (recyclerView != null && recyclerView.getChildAt(i) != null) {
                        IjkVideoView playerView = recyclerView.getChildAt(i).findViewById(R.id.exo_item_player_view);
                        if (playerView != null) {
                            Rect rect = new Rect();
                            playerView.getLocalVisibleRect(rect);
                            int height = playerView.getHeight();
                            // Only a player clipped neither at the top nor at the bottom counts.
                            // With a height of 600, a rect of 0..600 starts playback, but 100..600
                            // is skipped.
                            if (rect.top == 0 && rect.bottom == height) {
                                playerView.start();
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RelatedLinearLayoutManager layoutManager = (RelatedLinearLayoutManager) recyclerView.getLayoutManager();
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisible - firstVisible + 1;

                // Only downward scrolls can trigger paging. For example, with childCount 5,
                // lastVisibleItem 15 and itemCount 20, 5 + 15 >= 20 loads the next page.
                if (dy > 0) {
                    childCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (!loadingMore && (childCount + lastVisibleItem) >= itemCount) {
                        // The flag is set before the request so later scroll events do not add a
                        // second footer or send another request.
                        loadingMore = true;
                        adAdapterWrapper.addLoadingFooter(R.layout.item_loading);
                        loadVideos("pullup");
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void observeViewModel() {
        //视频列表数据
        viewModel.getVideoList().observe(this, new LifecycleObserver() {

            @Override
            protected void onDataChanged(@Nullable Object data) {
                updateVideoList((List<NewsFeedItem>) data);
            }

            @Override
            protected void onError(Exception e) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            protected void updateVideoList(@Nullable List<NewsFeedItem> data) {
                // A null or empty list never replaces the shown items; it only shows the "no more"
                // notice.
                if (data != null && data.size() > 0) {
                    placeHolder.setVisibility(View.GONE);
                    setNetErrorVisible(View.GONE);
                    if (data.size() == lastItemCount) {
                        if (loadingMore) {
                            adAdapterWrapper.removeLoadingFooter();
                            loadingMore = false;
                        }
                        // An unchanged size means the request added nothing, so the footer is
                        // dropped and the "no more" notice is shown.
                        showNotification(1, getResources().getString(R.string.nomore_video));
                    } else {
                        if (!TextUtils.equals(refreshType, "pullup")) {
                            // The banner shows the difference in size; for example, going from 20
                            // to 30 items shows 10.
                            showNotification(0, String.valueOf(data.size() - lastItemCount));
                        }

                        lastItemCount = data.size();
                        if (loadingMore) {
                            adAdapterWrapper.removeLoadingFooter();
                            loadingMore = false;
                            adapter.setData(data);
                        } else {
                            adapter.setData(data);
                            // A refresh jumps back to the top after the new data is laid out,
                            // while a page load keeps the current scroll position.
                            recyVideo.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (recyVideo != null) recyVideo.scrollToPosition(0);
                                }
                            });
                        }


                        if (firstLoad) {
                            firstLoad = false;
                            recyVideo.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    View firstChild = recyVideo == null ? null : recyVideo.getChildAt(0);
                                    IjkVideoView playerView = firstChild == null ? null : (IjkVideoView) firstChild.findViewById(R.id.exo_item_player_view);
                                    // After one second, the first attached row's player is
                                    // started; if the list has no child or the row has no player,
                                    // nothing happens.
                                    if (playerView != null) playerView.start();
                                }
                            }, 1000);
                        }
                    }
                } else {
                    showNotification(1, getResources().getString(R.string.nomore_video));
                }
                // Every result ends the refresh spinner, whether it had data or not.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        //请求出错
        viewModel.getLoadError().observe(this, new LifecycleObserver() {
            @Override
            protected void onError(Exception exception) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onDataChanged(@Nullable Object data) {
                updateNetworkState((Boolean) data);
            }

            protected void updateNetworkState(@Nullable Boolean isNetWorkError) {
                // The notice appears on every error, whatever the Boolean says.
                showNotification(2, getResources().getString(R.string.nonet));
                placeHolder.setVisibility(View.GONE);
                if (loadingMore) {
                    setNetErrorVisible(View.GONE);
                    adAdapterWrapper.removeLoadingFooter();
                    loadingMore = false;
                } else if (lastItemCount == 0) {
                    setNetErrorVisible(View.VISIBLE);
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void setupRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(
                    R.color.theme,
                    R.color.cherry);

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadVideos("pulldown");
                }
            });
        }
    }

    /**
     * Passes `action` to the view model, which receives "autorefresh", "pulldown" or "pullup".
     */
    private void loadVideos(String action) {
        long nowTime = System.currentTimeMillis();
        // If a call comes within 200 ms of the last request sent, it is dropped; dropped calls do
        // not update the timestamp.
        if ((nowTime - lastRefreshTime) > 200) {//距上次请求超过200毫秒才发起请求
            // A pull-up shows the footer instead of the top spinner.
            if (!TextUtils.equals(action, "pullup")) {
                refreshLayout.setRefreshing(true);
            }
            lastRefreshTime = nowTime;
            refreshType = action;
            viewModel.loadVideoList(cid, action);
        } else {
            // A dropped pull-up must still remove its footer and clear `loadingMore`, or paging
            // would never trigger again.
            if (loadingMore) {
                adAdapterWrapper.removeLoadingFooter();
            }
            loadingMore = false;
            if (TextUtils.equals(action, "pulldown")) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private void showNotification(int type, String msg) {
        // Moves the banner up by its own height over 400 ms and hides it at the end; the slide
        // starts one second after the text is shown.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(400);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvNotify.setVisibility(View.GONE);
            }
        });

        tvNotify.setVisibility(View.VISIBLE);
        // Type 0 expects `msg` to be an integer string, which is formatted into the update
        // pattern; any other type shows `msg` as it is.
        if (type == 0) {
            tvNotify.setText(String.format(getString(R.string.ss_pattern_update_video), Integer.valueOf(msg)));
        } else {
            tvNotify.setText(msg);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvNotify.startAnimation(animation);
            }
        }, 1000);
    }

    private void setNetErrorVisible(int visibility) {
        // The stub is inflated on the first request to show the view; a request to hide it before
        // that does nothing, so `inflate` runs at most once.
        if (refreshButton == null || networkErrorView == null) {
            if (visibility == View.GONE) {
                return;
            }
            View networkError = stubNetError.inflate();
            networkErrorView = networkError.findViewById(R.id.network_error);
            refreshButton = networkError.findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry button repeats an automatic refresh and is wrapped in a debounce
                    // listener.
                    loadVideos("autorefresh");
                }
            }));
        }
        networkErrorView.setVisibility(visibility);
    }

    @Override
    protected void onEventReceived(Event eventMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending banner animations so none run after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (viewModel != null) {
            viewModel.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The player manager is asked first; the activity closes only when it returns false.
        if (!VideoPlayerManager.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }
}
