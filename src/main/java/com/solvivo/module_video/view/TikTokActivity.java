/*
 * Shows a vertical, one-page-at-a-time feed of videos opened from a single NewsFeedItem. onCreate
 * binds the views and injects feedItem, then initData wires the ViewModel observers, the pager and
 * pull-to-refresh before the first "autorefresh" load. Every load goes through loadVideos, which
 * throttles calls and records loadType. The list observer reads loadType to decide whether to jump
 * back to the top, and puts feedItem first on the first result. Playback follows the pager and the
 * lifecycle: the selected page starts, detached pages are released, and onResume, onPause and
 * onDestroy start, pause or release the first attached child's player.
 */
package com.solvivo.module_video.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.viewpager.OnViewPagerListener;
import com.solvivo.lib_common.widget.viewpager.ViewPagerLayoutManager;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_video.R;
import com.solvivo.module_video.viewmodel.VideoListViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/video/activity/TikTokActivity")
public class TikTokActivity extends BaseActivity {

    @BindView(R.id.recy_tiktok)
    RecyclerView recyTiktok;
    @BindView(R.id.refresh_layout)
    MultiSwipeRefreshLayout refreshLayout;

    /**
     * Created empty in setupPager and refilled by the list observer; the scroll listener also adds
     * its loading footer here.
     */
    private TiktokAdapter adapter;
    /**
     * Time in milliseconds of the last accepted load; zero lets the first call through.
     */
    private long lastRefreshTime = 0L;
    private VideoListViewModel viewModel;
    /**
     * True until the first non-null list arrives, so feedItem is prepended only once.
     */
    private boolean firstLoad = true;
    /**
     * Type of the latest accepted load; the observer skips scrolling to the top when it is
     * "pullup".
     */
    private String loadType;

    /**
     * Filled by ARouter.inject from the "newsFeedItem" extra; loadVideos reads its cid, so it must
     * be set before the first load.
     */
    @Autowired(name = "newsFeedItem")
    NewsFeedItem feedItem;

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_tiktok);
        // Views must be bound and feedItem injected before initData, since setupPager uses
        // recyTiktok and loadVideos reads feedItem.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        initData();
    }

    /**
     * setupPager and setupRefresh run before loadVideos because loadVideos calls
     * refreshLayout.setRefreshing and the observer hands results to adapter.
     */
    private void initData() {
        viewModel = ViewModelProviders.of(this).get(VideoListViewModel.class);
        observeViewModel();
        setupPager();
        setupRefresh();
        loadVideos("autorefresh");
    }

    /**
     * Calls arriving within 200 ms of the last accepted one are dropped. With lastRefreshTime at
     * 1000, a call at 1150 is ignored, and one at 1201 goes through and becomes the new mark.
     * Dropped calls change neither loadType nor the spinner.
     */
    private void loadVideos(String type) {
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime > 200) {
            // Pull-up loads show the adapter's footer instead, so only the other types turn on the
            // swipe spinner.
            if (!TextUtils.equals(type, "pullup")) {
                refreshLayout.setRefreshing(true);
            }
            lastRefreshTime = now;
            loadType = type;
            viewModel.loadVideoList(feedItem.getCid(), type);
        }
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    private void setupRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.theme, R.color.cherry);
            // A manual swipe loads with type "pulldown", which the observer treats like a refresh
            // and scrolls to the top.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadVideos("pulldown");
                }
            });
        }
    }

    private void setupPager() {

        ArrayList<NewsFeedItem> initData = new ArrayList<>();
        adapter = new TiktokAdapter(this, initData);
        // Pages stack vertically, and the layout manager's page listener drives playback.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recyTiktok.setLayoutManager(layoutManager);
        recyTiktok.setLayoutFrozen(false);
        recyTiktok.setAdapter(adapter);

        layoutManager.setPageListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(int i) {

            }

            @Override
            public void onPageRelease(boolean b, int i) {

            }

            // Starts the newly selected page's video.
            @Override
            public void onPageSelected(int i, boolean b) {
                playCurrentVideo(i);
            }

            @Override
            public void onPageSway(int i) {

            }
        });
        recyTiktok.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a page leaves the window, its player is released unless it is in full
                // screen.
                IjkVideoView ijkVideoView = view.findViewById(R.id.ijk_video_view);
                if (ijkVideoView != null && !ijkVideoView.isFullScreen()) {
                    // 释放视频
                    ijkVideoView.release();
                }
            }
        });
        recyTiktok.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Scratch values reused across onScrolled calls.
            int childCount, itemCount, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 恢复Glide的加载
                    GlideImageLoader.clearDisk(context);
                } else {
                    // 禁止Glide加载
                    GlideImageLoader.clearMemory(context);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //加载更多
                if (dy > 0) {
                    ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
                    childCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    //如果当前已无缓存填充 执行loadMore
                    if (childCount + lastVisiblePosition >= itemCount) {
                        adapter.addLoadingFooter(R.layout.item_loading);
                        loadVideos("pullup");
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The player started is the one in child view 0 of the RecyclerView, if that child has one.
     */
    private void playCurrentVideo(int position) {
        View itemView = recyTiktok.getChildAt(0);
        if (itemView != null) {
            IjkVideoView ijkVideoView = itemView.findViewById(R.id.ijk_video_view);
            if (ijkVideoView != null) {
                ijkVideoView.start();
            }
        }
    }

    private void observeViewModel() {
        // On the first non-null result, feedItem is inserted at index 0 so the item that opened
        // this screen plays first. Every non-empty result then replaces the adapter data.
        viewModel.getVideoList().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> dataList) {
                if (firstLoad && dataList != null) {
                    firstLoad = false;
                    dataList.add(0, feedItem);
                    adapter.setData(dataList);
                }
                if (dataList != null && dataList.size() > 0) {
                    adapter.setData(dataList);
                    // Posted so the scroll runs after the RecyclerView has handled the new data.
                    // Pull-up results keep the current position, and other loads jump to page 0.
                    recyTiktok.post(new Runnable() {
                        @Override
                        public void run() {
                            //使RecyclerView回到顶部
                            if (recyTiktok != null && !TextUtils.equals(loadType, "pullup")) {
                                recyTiktok.scrollToPosition(0);
                            }
                        }
                    });
                }
                // Any result, even null or empty, ends the swipe spinner.
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(Exception e) {
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }
        });
        // A load error only needs to stop the spinner; its value is not read.
        viewModel.getLoadError().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean isError) {
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(Exception e) {
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Returns null when the view is gone, there is no child, or the first child has no
     * IjkVideoView; the lifecycle methods below rely on this to skip.
     */
    private IjkVideoView currentVideoView() {
        View itemView = recyTiktok == null ? null : recyTiktok.getChildAt(0);
        return itemView == null ? null : (IjkVideoView) itemView.findViewById(R.id.ijk_video_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IjkVideoView ijkVideoView = currentVideoView();
        if (ijkVideoView != null) {
            ijkVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        IjkVideoView ijkVideoView = currentVideoView();
        if (ijkVideoView != null) {
            ijkVideoView.pause();
        }
    }

    /**
     * The player is released before super.onDestroy, while the views are still reachable.
     */
    @Override
    protected void onDestroy() {
        IjkVideoView ijkVideoView = currentVideoView();
        if (ijkVideoView != null) {
            ijkVideoView.release();
        }
        super.onDestroy();
    }
}
