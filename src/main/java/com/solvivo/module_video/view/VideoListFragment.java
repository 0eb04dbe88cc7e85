/*
 * Shows one channel's video feed in a RecyclerView, with pull-to-refresh, load-more on downward
 * scroll, ad rows added by AdAdapterWrapper and a short slide-up notice bar. Loading starts once
 * per view in startInitialLoad. It starts right after binding when forceLoad is set, or otherwise
 * from lazyLoad, and it creates the ViewModel observers, adapter and refresh listener before the
 * first request. All data requests go through requestData, which records a load type. Results come
 * back through the ViewModel's video-list and load-error LiveData, whose observers update the
 * adapter, loading footer, notice and error view. The loadStarted, viewCreated, loadingMore and
 * lastItemCount fields are shared by these paths and are reset in onDestroyView.
 */
package com.solvivo.module_video.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.module_video.R;
import com.solvivo.module_video.viewmodel.VideoListViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/video/fragment/list")
public class VideoListFragment extends BaseFragment {

    Unbinder binding;
    @BindView(R.id.placeHolder)
    ImageView placeHolder;
    @BindView(R.id.rv_video)
    MkitRecyclerView rvVideo;
    @BindView(R.id.refresh_layout)
    MultiSwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.stub_net_error)
    ViewStub stubNetError;

    /**
     * Injected from the "cid" argument in onCreateView. It is used to pick out events for this
     * channel, to look up the ad config and as the key for every load.
     */
    @Autowired
    String channelId;
    /**
     * When true, the first load runs as soon as the view is bound instead of waiting for lazyLoad.
     * startInitialLoad clears it.
     */
    @Autowired
    boolean forceLoad;

    private Context activity;
    private Handler handler;
    private VideoListViewModel viewModel;
    private VideoListAdapter adapter;
    private AdAdapterWrapper adWrapper;
    /**
     * Size of the last non-empty list that was shown. Each new list is compared against it to
     * count new items, and zero means nothing has been shown in this view yet.
     */
    private int lastItemCount;
    /**
     * Ensures only one initial load per view; onDestroyView clears it.
     */
    private boolean loadStarted = false;
    private boolean viewCreated = false;
    /**
     * True while the loading footer is shown for a pull-up request. Each result, error or dropped
     * request clears it and removes the footer.
     */
    private boolean loadingMore = false;
    /**
     * Type of the latest accepted request. The list observer reads it so that pull-up results get
     * no new-items notice.
     */
    private String loadType;
    /**
     * Time of the last accepted request, used by the 200 ms throttle in requestData.
     */
    private long lastRequestTime = 0;

    private LinearLayout netErrorLayout;
    private ImageView retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must happen before onViewCreated reads forceLoad and before any load reads
        // channelId.
        ARouter.getInstance().inject(this);
        View v = inflater.inflate(R.layout.video_fragment_list, container, false);
        handler = new Handler();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = ButterKnife.bind(this, view);
        viewCreated = true;
        if (forceLoad) {
            startInitialLoad();
        }
    }

    @Override
    protected void lazyLoad() {
        // lazyLoad can run before the view exists. Loading starts here only once the view is bound
        // and the initial load has not already run.
        if (viewCreated && !loadStarted) {
            startInitialLoad();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        // Events for other channels are ignored. TextUtils.equals also matches when both values
        // are null.
        if (TextUtils.equals(channelId, event.getValue())) {
            switch (event.getName()) {
                case "bottom_refresh":
                case "tab_refresh":
                    requestData("pulldown");
                    // Jumps to the top as soon as a refresh is requested, without waiting for the
                    // result.
                    rvVideo.scrollToPosition(0);
                    break;
                case "update_update":
                    // The wrapped position is read before the wrapper's item changes, and that
                    // index is then used to replace the entry in the ViewModel's list.
                    int position = adWrapper.getWrappedPosition(event.getCode());
                    adWrapper.updateItem(event.getData(), event.getCode());
                    if (viewModel.getVideoList().getValue() != null) {
                        ((List) viewModel.getVideoList().getValue()).set(position, (NewsFeedItem) event.getData());
                    }
                    break;
                case "update_remove":
                    // The index is taken before removeItemAt, so the lookup sees the list as it
                    // was before the item is gone.
                    int index = adWrapper.getWrappedPosition(event.getCode());
                    adWrapper.removeItemAt(event.getCode());
                    if (viewModel.getVideoList().getValue() != null) {
                        ((List) viewModel.getVideoList().getValue()).remove(index);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null. Removing pending handler callbacks stops a
        // delayed notice animation from touching tvNotify afterwards.
        binding.unbind();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (viewModel != null) {
            viewModel.getVideoList().removeObservers(this);
            viewModel.getLoadError().removeObservers(this);
            viewModel.release();
        }
        // Resetting these flags lets a recreated view run a fresh initial load and count new items
        // from zero.
        loadStarted = false;
        viewCreated = false;
        loadingMore = false;
        lastItemCount = 0;
    }

    /**
     * the initial start of this Fragment
     */
    private void startInitialLoad() {
        // Set first so that a lazyLoad call during setup cannot start a second load. forceLoad is
        // cleared so it applies only once.
        loadStarted = true;
        forceLoad = false;
        Matrix matrix = placeHolder.getImageMatrix();
        // Scales the placeholder so its width matches the screen, keeping the aspect ratio. For
        // example, a 1080 px screen with a 360 px drawable gives sx = 3.0 on both axes.
        float sx = getResources().getDisplayMetrics().widthPixels / (float) placeHolder.getDrawable().getIntrinsicWidth();
        matrix.postScale(sx, sx);
        placeHolder.setImageMatrix(matrix);
        viewModel = ViewModelProviders.of(this).get(VideoListViewModel.class);
        // The observers, adapter and refresh listener are set up before the first request, because
        // the result callbacks use adapter, adWrapper and refreshLayout.
        observeViewModel();
        setupAdapter();
        setupRefresh();
        //initial Load
        requestData("autorefresh");
    }

    private void setupAdapter() {
        // Starts empty; the list observer fills it with setData.
        List<NewsFeedItem> items = new ArrayList<>();
        adapter = new VideoListAdapter(getActivity(), items, null);
        MkitAdCache adCache = new MkitAdCache(activity);
        // Ad config is queried for location 1 and this channel, then bound to the wrapper that
        // mixes ad rows into the list.
        MkitAdChannelConfig config = adCache.queryAdChannelConfigByLocationAndChannel(1, channelId);
        adWrapper = new AdAdapterWrapper(getActivity(), adapter);
        adWrapper.bindConfig(config, channelId);
        // View tag 4 is applied only when the app package name matches this value.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            adWrapper.setViewTag(4);
        }
        rvVideo.setLayoutManager(new RelatedLinearLayoutManager(activity));
        rvVideo.setAdapter(adWrapper);
        rvVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Releases a row's player when the row leaves the window, unless the player is
                // full screen, so full-screen playback continues.
                IjkVideoView userVideoView = view.findViewById(R.id.exo_item_player_view);
                if (userVideoView != null && !userVideoView.isFullScreen()) {
                    userVideoView.release();
                }
            }
        });
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem, childCount, itemCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The Glide memory cache is cleared while the list is moving, and the disk cache
                // once it settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.clearDisk(activity);
                } else {
                    GlideImageLoader.clearMemory(activity);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger load-more.
                if (dy > 0) {
                    RelatedLinearLayoutManager manager = (RelatedLinearLayoutManager) recyclerView.getLayoutManager();
                    childCount = manager.getChildCount();
                    itemCount = manager.getItemCount();
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                    // Fires near the end of the list. For example, 5 attached children with last
                    // visible position 15 and 20 items gives 5 + 15 >= 20, so a pull-up request
                    // starts; loadingMore prevents a second footer while that request is pending.
                    if (!loadingMore && (childCount + lastVisibleItem >= itemCount)) {
                        loadingMore = true;
                        adWrapper.addLoadingFooter(R.layout.item_loading);
                        requestData("pullup");
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void observeViewModel() {
        viewModel.getVideoList().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object o) {
                onListLoaded((List<NewsFeedItem>) o);
            }

            protected void onListLoaded(@Nullable List<NewsFeedItem> list) {
                // A null or empty list is treated like "no more" and leaves the current items in
                // place.
                if (list != null && list.size() > 0) {
                    placeHolder.setVisibility(View.GONE);
                    setNetErrorVisible(View.GONE);
                    // Same size as the last shown list means no new items arrived.
                    if (list.size() == lastItemCount) {
                        showNotice(1, getResources().getString(R.string.nomore_video));
                        if (loadingMore) {
                            adWrapper.removeLoadingFooter();
                            loadingMore = false;
                        }
                    } else {
                        if (!TextUtils.equals(loadType, "pullup")) {
                            // Shows the number of new items for refreshes. For example, going from
                            // 10 to 18 items shows 8.
                            showNotice(0, String.valueOf(list.size() - lastItemCount));
                        }
                        lastItemCount = list.size();
                        // A load-more result keeps the scroll position. A refresh result is posted
                        // to scroll to the top after layout, and the null check covers a view that
                        // was unbound before the post runs.
                        if (loadingMore) {
                            adWrapper.removeLoadingFooter();
                            loadingMore = false;
                            adapter.setData(list);
                        } else {
                            adapter.setData(list);
                            rvVideo.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (rvVideo != null) {
                                        rvVideo.scrollToPosition(0);
                                    }
                                }
                            });

                        }
                    }
                } else {
                    showNotice(1, getResources().getString(R.string.nomore_video));
                    if (loadingMore) {
                        adWrapper.removeLoadingFooter();
                        loadingMore = false;
                    }
                }
                // Every outcome, including errors, stops the refresh spinner.
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(Exception e) {
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }
        });

        viewModel.getLoadError().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object o) {
                onLoadError((Boolean) o);
            }

            // The Boolean value is not inspected; any value emitted is handled as a load failure.
            protected void onLoadError(@Nullable Boolean isError) {
                showNotice(2, getResources().getString(R.string.nonet));
                placeHolder.setVisibility(View.GONE);
                // A failed load-more hides the error view and removes the footer. The full-screen
                // error view appears only when nothing has loaded yet (lastItemCount 0).
                if (loadingMore) {
                    setNetErrorVisible(View.GONE);
                    adWrapper.removeLoadingFooter();
                    loadingMore = false;
                } else if (lastItemCount == 0) {
                    setNetErrorVisible(View.VISIBLE);
                }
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

    private void setupRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.theme, R.color.cherry);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh uses the same "pulldown" request as the tab and bottom
                    // refresh events.
                    requestData("pulldown");
                }
            });
        }
    }

    /**
     * Drops requests that arrive within 200 ms of the last accepted one. For example, calls at
     * 1000 ms and 1150 ms send only the first, and lastRequestTime stays at 1000 because it
     * changes only when a request is accepted.
     */
    private void requestData(String requestType) {
        long now = System.currentTimeMillis();
        if (now - lastRequestTime > 200) {
            // Pull-up requests show the footer instead of the refresh spinner.
            if (!TextUtils.equals(requestType, "pullup")) {
                refreshLayout.setRefreshing(true);
            }
            lastRequestTime = now;
            loadType = requestType;
            viewModel.loadVideoList(channelId, requestType);
        } else {
            // A dropped request removes any footer the scroll listener just added, so load-more
            // can trigger again.
            if (loadingMore) adWrapper.removeLoadingFooter();
            loadingMore = false;
        }
    }

    private void showNotice(int type, String amount) {
        // Slides the notice from its own position up by its full height.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvNotify.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tvNotify.setVisibility(View.VISIBLE);
        if (type == 0) {
            // For type 0, amount must be an integer string for the update pattern; for other types
            // the text is shown as-is.
            tvNotify.setText(String.format(getString(R.string.ss_pattern_update_video), Integer.valueOf(amount)));
        } else {
            tvNotify.setText(amount);
        }
        // The notice stays visible for 1 s, then the 400 ms slide runs and the end listener hides
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvNotify.startAnimation(animation);
            }
        }, 1000L);
    }

    private void setNetErrorVisible(int visible) {
        // The ViewStub is inflated lazily, the first time the error view is made visible. A
        // request to hide it before that does nothing, since nothing has been inflated.
        if (retryButton == null || netErrorLayout == null) {
            if (visible == View.GONE) {
                return;
            }
            View v = stubNetError.inflate();
            netErrorLayout = v.findViewById(R.id.network_error);
            retryButton = v.findViewById(R.id.refresh);
            retryButton.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry sends the same "autorefresh" request as the first load; the debounce
                    // listener wraps the click handler.
                    requestData("autorefresh");
                }
            }));
        }
        netErrorLayout.setVisibility(visible);
    }

}
