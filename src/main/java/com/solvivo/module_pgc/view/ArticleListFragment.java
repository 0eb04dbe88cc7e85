/*
 * Shows one channel's article feed, loaded through a PgcListViewModel once the view exists and
 * either forceLoad is set or lazyLoad fires. For the local channel with no city id it first shows
 * a child city picker and loads nothing until an rx_city_select event supplies the city. Feed,
 * failure and top-list LiveData drive the adapter, placeholder, error view and a sliding notice
 * text. Pull-down, scrolling near the end, tab and bottom events and the error view's button all
 * go through loadListData. The flags initialized, loadingMore and lastItemCount tie these paths
 * together and are reset in onDestroyView.
 */
package com.solvivo.module_pgc.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.FrameLayout;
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
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.FragmentUtils;
import com.solvivo.lib_common.widget.DislikePopup;
import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.lib_common.report.EventTracker;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.R2;
import com.solvivo.module_pgc.listener.OnPgcItemClickListener;
import com.solvivo.module_pgc.viewmodel.PgcListViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pgc/fragment/news/ArticleList")
public class ArticleListFragment extends BaseFragment {

    private Context context;
    /**
     * Feed size at its last growth; an update of the same size counts as no new items, and the
     * difference from it is the count shown in the notice.
     */
    private int lastItemCount;
    private ArticleListAdapter adapter;
    private Handler handler;
    private DislikePopup dislikePopup;
    /**
     * Load type of the last request that passed the 200 ms throttle; results of a pull-up get no
     * count notice.
     */
    private String lastLoadType;
    /**
     * True from when the scroll listener adds the loading footer until a result, a failure or the
     * throttle removes it; while true, further pull-up loads are blocked.
     */
    private boolean loadingMore = false;
    /**
     * Set by loadInitialData so lazyLoad does not build the list twice; cleared with the view.
     */
    private boolean initialized = false;
    private boolean viewCreated = false;
    private long lastRefreshTime = 0;
    /**
     * 0 is the plain list, 1 the list with the select-city header, 2 the city picker alone; see
     * switchViewState.
     */
    private int viewState;
    private AdAdapterWrapper adapterWrapper;
    private BaseFragment cityFragment;
    private PgcListViewModel viewModel;
    private LinearLayout networkErrorLayout;
    private ImageView refreshButton;

    @BindView(R2.id.refreshlayout)
    MultiSwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_news)
    MkitRecyclerView mRecyclerView;
    @BindView(R2.id.placeHolder)
    ImageView mPlaceHolder;
    @BindView(R2.id.tv_notify)
    TextView mNotifyText;
    @BindView(R2.id.stub_net_error)
    ViewStub stubNetError;
    @BindView(R2.id.fl_city_select_layout)
    FrameLayout mCitySelectLayout;
    @BindView(R2.id.ll_article_layout)
    LinearLayout mArticle_layout;
    private Unbinder unbinder;

    /**
     * Filled from the arguments by ARouter.inject in onCreateView; cid picks the channel and every
     * event is filtered by it.
     */
    @Autowired
    String cid;
    @Autowired
    boolean forceLoad;
    @Autowired
    String cityValue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection has to run before onViewCreated reads forceLoad and before any load reads cid
        // or cityValue.
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(com.solvivo.module_pgc.R.layout.pgc_fragment_list, container, false);
        handler = new Handler();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        // With forceLoad the list is built at once; otherwise it waits for lazyLoad.
        if (forceLoad) {
            setupInitialState();
        }
    }

    @Override
    protected void lazyLoad() {
        // Needs the bound views, and skips the work if the list is already set up.
        if (viewCreated && !initialized) {
            setupInitialState();
        }
    }

    private void setupInitialState() {
        // Scales the placeholder so its drawable's intrinsic width fills the screen width, e.g. a
        // 540 px wide drawable on a 1080 px screen gets scale 2.
        final Matrix matrix = mPlaceHolder.getImageMatrix();
        float mWidth = mPlaceHolder.getDrawable().getIntrinsicWidth();
        float scale = getResources().getDisplayMetrics().widthPixels / mWidth;
        matrix.postScale(scale, scale);
        mPlaceHolder.setImageMatrix(matrix);

        // The local channel loads only once a city id is known; any other channel loads directly
        // in state 0.
        if (isLocalChannel()) {
            if (hasCityValue()) {
                switchViewState(1);
                loadInitialData();
            } else {
                switchViewState(2);
                showCitySelectFragment();
            }
        } else {
            switchViewState(0);
            loadInitialData();
        }
    }

    private void showCitySelectFragment() {
        // The picker gets the same cid; this fragment stays uninitialized until an rx_city_select
        // event arrives.
        cityFragment = (BaseFragment) ARouter.getInstance().build("/pgc/fragment/local").withString("cid", cid).navigation(context);
        getChildFragmentManager().beginTransaction().add(R.id.fl_city_select_layout, cityFragment).commit();
    }

    private void loadInitialData() {
        // Cleared forceLoad means a recreated view waits for lazyLoad instead of loading at once.
        initialized = true;
        forceLoad = false;
        // The view model must exist and be observed, and the adapters built, before the first load
        // or its result arrives.
        viewModel = ViewModelProviders.of(this).get(PgcListViewModel.class);
        observeViewModel();
        setupRecyclerView();
        setupRefreshLayout();
        // 首次获取列表数据
        loadListData("autorefresh", 0);
        // Only state 1, the local channel with a city, gets the select-city header.
        if (getViewState() == 1) {
            adapterWrapper.setHeaderLayout(R.layout.pgc_item_select_city);
        }

    }

    private void setupRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setColorSchemeResources(com.solvivo.module_pgc.R.color.theme, com.solvivo.module_pgc.R.color.cherry);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadListData("pulldown", 0);
                    // Keeps the spinner shown even when loadListData drops the request as
                    // throttled.
                    mRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    private void setupRecyclerView() {
        List<NewsFeedItem> itemList = new ArrayList<>();
        adapter = new ArticleListAdapter(this, itemList);
        adapterWrapper = new AdAdapterWrapper<>(getActivity(), adapter);
        MkitAdCache cache = new MkitAdCache(context);
        // Ad settings come from the local cache for location 1 and this channel.
        MkitAdChannelConfig adChannelConfig = cache.queryAdChannelConfigByLocationAndChannel(1, cid);
        adapterWrapper.bindConfig(adChannelConfig, cid);

        // For one specific package name the wrapper uses view tag 4 and the list gets the white_f1
        // background.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            adapterWrapper.setViewTag(4);
            mRecyclerView.setBackgroundColor(getResources().getColor(com.solvivo.module_pgc.R.color.white_f1));
        }

        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setLayoutManager(new RelatedLinearLayoutManager(context));
        mRecyclerView.setAdapter(adapterWrapper);

        // RecyclerView 子item从窗口移除时释放视频播放资源
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView player = view.findViewById(com.solvivo.module_pgc.R.id.exo_item_player_view);
                // A player in fullscreen keeps playing after its row scrolls away; others are
                // released.
                if (player != null && !player.isFullScreen()) {
                    player.release();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int childCount;
            int itemCount;
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle scrolling clears Glide's disk cache, any other state clears its memory
                // cache.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.clearDisk(context);
                } else {
                    GlideImageLoader.clearMemory(context);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls check for loading more.
                if (dy > 0) {
                    RelatedLinearLayoutManager linearLayoutManager = (RelatedLinearLayoutManager) recyclerView.getLayoutManager();
                    childCount = linearLayoutManager.getChildCount();
                    itemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Triggers once visible children plus the last visible position reach the item
                    // count, e.g. 5 children, last position 15, 20 items gives 20 >= 20 and starts
                    // a pull-up load.
                    if (!loadingMore && (childCount + lastVisiblePosition) >= itemCount) {
                        loadingMore = true;
                        adapterWrapper.addLoadingFooter(com.solvivo.module_pgc.R.layout.item_loading);
                        loadListData("pullup", 0);
                    }
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadListData(String loadType, int refreshType) {
        // Posted on every call, including throttled ones.
        EventBus.getInstance().post(new Event("award_refresh"));

        // The top list is requested only for one package name, only on autorefresh and never for
        // the local channel; this happens before the throttle check.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")
                && TextUtils.equals(loadType, "autorefresh") && !TextUtils.equals(cid, Constants.LOCAL_CID)) {
            viewModel.loadTopList(cid, cityValue);
        }

        // 距上次请求不足 200 毫秒时不再请求
        long nowTime = System.currentTimeMillis();
        // Requests within 200 ms of the last accepted one are dropped, e.g. last at 1000 ms and
        // now 1150 ms gives 150, which is skipped.
        if (nowTime - lastRefreshTime > 200) {

            // A pull-up shows the footer instead of the pull-down spinner.
            if (!TextUtils.equals(loadType, "pullup")) {
                mRefreshLayout.setRefreshing(true);
            }

            lastRefreshTime = nowTime;
            lastLoadType = loadType;
            // refreshType goes to the view model as a string, e.g. 2 becomes "2".
            viewModel.loadPgcList(loadType, cid, String.valueOf(refreshType), cityValue);
        } else {
            // Undoes the footer and the flag set by the scroll listener so a later scroll can try
            // again.
            if (TextUtils.equals(loadType, "pullup")) {
                adapterWrapper.removeLoadingFooter();
            }
            loadingMore = false;
        }

        EventTracker.newEvent().setEventName("refresh").setContent("loadListData").addIntParam("refresh_type", refreshType).setIntValue(refreshType).log();
    }

    @Override
    public void onDestroyView() {
        // Drops pending notice-hiding runnables so none run on an unbound view.
        handler.removeCallbacksAndMessages(null);
        if (viewModel != null) {
            viewModel.release();
        }
        // Resetting these lets a new view rebuild the list through lazyLoad, since forceLoad was
        // already cleared.
        initialized = false;
        viewCreated = false;
        lastItemCount = 0;
        unbinder.unbind();
        super.onDestroyView();
    }

    final OnPgcItemClickListener itemClickListener = new OnPgcItemClickListener() {
        @Override
        public void onDislikeClick(View v, Object content, final int position) {
            final NewsFeedItem item = (NewsFeedItem) content;
            // The adapter position is passed through so the popup's dislike can remove the same
            // row.
            showDislikePopup(v, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId(), position);
        }

        @Override
        public void onLastReadClick() {
            mRefreshLayout.setRefreshing(true);
            // Reloads with refresh type 2 and scrolls to the top.
            loadListData("pulldown", 2);
            mRecyclerView.scrollToPosition(0);
        }
    };

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        // Only events whose value equals this channel's cid and whose code is not negative are
        // handled.
        if (TextUtils.equals(this.cid, event.getValue()) && event.getCode() >= 0) {
            switch (event.getName()) {
                case "tab_refresh":
                    mRefreshLayout.setRefreshing(true);
                    loadListData("pulldown", 1);
                    mRecyclerView.scrollToPosition(0);
                    return;
                case "bottom_refresh":
                    loadListData("pulldown", 4);
                    mRecyclerView.scrollToPosition(0);
                    return;
                case "update_remove":
                    // The removal uses the event code as the adapter index.
                    showNotifyText(3, getResources().getString(R.string.reducerelated));
                    int index = event.getCode();
                    // The position in the view model's list is read before the removal, while the
                    // index still refers to the current layout.
                    int r_pos = adapterWrapper.getWrappedPosition(index);
                    adapterWrapper.removeItemAt(index);
                    if (viewModel.getFeedList().getValue() != null) {
                        viewModel.getFeedList().getValue().remove(r_pos);
                    }
                    break;
                case "update_update":
                    // The event data replaces the row at the code's index in both the adapter and
                    // the view model's list.
                    adapterWrapper.updateItem(event.getData(), event.getCode());
                    if (viewModel.getFeedList().getValue() != null) {
                        int pos = adapterWrapper.getWrappedPosition(event.getCode());
                        viewModel.getFeedList().getValue().set(pos, (NewsFeedItem) event.getData());
                    }
                    break;
                // Breaks so only the player pause below runs.
                case "RX_AD_SHOW":
                    break;
                case "RX_AD_CLOSED":
                    // 广告关闭时重置播放器
                    IjkVideoView playerView = VideoPlayerManager.getInstance().getCurrentVideoView();
                    if (playerView != null) {
                        playerView.release();
                    }
                    return;
                case "rx_city_select":
                    // Stores the chosen city id, shows the list with the select-city header, loads
                    // it and removes the picker.
                    if (isLocalChannel()) {
                        cityValue = String.valueOf(((CityBean) event.getData()).getId());
                        switchViewState(1);
                        loadInitialData();
                        if (cityFragment != null) {
                            getChildFragmentManager().beginTransaction().remove(cityFragment).commit();
                        }

                    }
                    return;
                // 城市信息切换时刷新
                case "rx_city_change":
                    // A changed city reloads the feed with the new id but does not rebuild the
                    // list.
                    if (isLocalChannel()) {
                        cityValue = String.valueOf(((CityBean) event.getData()).getId());
                        loadListData("autorefresh", 0);
                    }
                    return;
                default:
                    return;
            }

            // Reached only by the cases that break (removal, update, ad shown); the current player
            // is paused.
            IjkVideoView playerView = VideoPlayerManager.getInstance().getCurrentVideoView();
            if (playerView != null) {
                playerView.pause();
            }
        }
    }

    private void showDislikePopup(View v, String uuid, String cid, int type, int sourceId, final int position) {
        // On API levels 24 and 18, or if the popup throws, the item is disliked at once without
        // asking.
        if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 18) {
            dislikeItem(uuid, cid, type, sourceId, position);
        } else {
            try {
                // One popup is reused; its listener is set again each time so it acts on the
                // latest item.
                if (dislikePopup == null) {
                    dislikePopup = new DislikePopup(getActivity());
                }
                dislikePopup.showPopupWindow(v);
                dislikePopup.setOnDislikePopupClickListener(new DislikePopup.OnDislikePopupClickListener() {
                    @Override
                    public void onDislikeClick(View popup) {
                        dislikeItem(uuid, cid, type, sourceId, position);
                    }
                });

            } catch (Exception ex) {
                dislikeItem(uuid, cid, type, sourceId, position);
            }
        }
    }

    /**
     * 删除相关
     */
    private void dislikeItem(String uuid, String cid, int type, int sourceId, int pos) {
        // Reports the dislike, then removes the row from the adapter and the view model's list.
        LikeUtils.dislikeArticle(context, uuid, cid, type, sourceId);

        int r_pos = adapterWrapper.getWrappedPosition(pos);
        adapterWrapper.removeItemAt(pos);

        if (viewModel.getFeedList().getValue() != null) {
            viewModel.getFeedList().getValue().remove(r_pos);
        }
        showNotifyText(1, getResources().getString(com.solvivo.module_pgc.R.string.reducerelated));
    }

    private void observeViewModel() {
        viewModel.getFeedList().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> items) {
                // A non-empty list hides the placeholder and the error view before deciding what
                // changed.
                if (items != null && items.size() > 0) {
                    mPlaceHolder.setVisibility(View.GONE);
                    setNetErrorVisibility(View.GONE);
                    // An unchanged size means the request brought nothing new: the footer is
                    // cleared and the no-more notice is shown.
                    if (items.size() == lastItemCount) {
                        if (loadingMore) {
                            adapterWrapper.removeLoadingFooter();
                            loadingMore = false;
                        }
                        showNotifyText(1, ArticleListFragment.this.getResources().getString(R.string.article_nomore));
                    } else {
                        if (!TextUtils.equals(lastLoadType, "pullup")) {
                            // Shows how many items arrived, e.g. 25 items after 20 shows 5;
                            // pull-up results skip this notice.
                            showNotifyText(0, String.valueOf(items.size() - lastItemCount));
                        }
                        lastItemCount = items.size();

                        if (loadingMore) {
                            //加载更多模式
                            adapterWrapper.removeLoadingFooter();
                            loadingMore = false;
                            // Load-more results replace the data but keep the scroll position.
                            adapter.setData(items);
                        } else {
                            adapter.setData(items);
                            // Posted so the scroll runs after the new data is set; the null check
                            // covers a view unbound meanwhile.
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRecyclerView != null)
                                        mRecyclerView.scrollToPosition(0);
                                }
                            });
                        }
                    }

                } else {
                    // A null or empty list shows the no-more notice and leaves the adapter
                    // untouched.
                    showNotifyText(1, ArticleListFragment.this.getResources().getString(R.string.article_nomore));
                }

                // The spinner is stopped after every result, whatever its content.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(Exception e) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

        });

        viewModel.getLoadFailed().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean isError) {
                // Runs for any value of isError and always shows the no-network notice.
                showNotifyText(2, ArticleListFragment.this.getResources().getString(R.string.nonet));
                mPlaceHolder.setVisibility(View.GONE);
                if (loadingMore) {
                    setNetErrorVisibility(View.GONE);
                    adapterWrapper.removeLoadingFooter();
                    loadingMore = false;
                } else {
                    // The full error view appears only when no items have been shown yet;
                    // otherwise the existing list stays visible.
                    if (lastItemCount == 0) {
                        setNetErrorVisibility(View.VISIBLE);
                    }
                }
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(Exception e) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });

        viewModel.getTopList().observe(ArticleListFragment.this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> items) {
                // A non-empty top list makes its first item the last-read item and shows the
                // video-play header; otherwise the header is cleared with 0.
                if (items != null && items.size() > 0) {
                    mPlaceHolder.setVisibility(View.GONE);
                    adapter.setLastReadItem(items.get(0));
                    adapterWrapper.setHeaderLayout(R.layout.pgc_item_video_play);
                } else {
                    adapterWrapper.setHeaderLayout(0);
                }
            }

            @Override
            protected void onError(Exception e) {
                // Checked because the wrapper is created in setupRecyclerView.
                if (adapterWrapper != null) {
                    adapterWrapper.setHeaderLayout(0);
                }
            }
        });
    }

    private void showNotifyText(int textType, String feedCount) {
        // Slides the notice from its place up by its own full height.
        final TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(400L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNotifyText.setVisibility(View.GONE);
            }
        });
        mNotifyText.setVisibility(View.VISIBLE);

        // Type 0 parses feedCount as an integer and formats it into the update pattern, e.g. "5";
        // other types show the string as given.
        if (textType == 0)
            mNotifyText.setText(String.format(getString(R.string.ss_pattern_update_article), Integer.valueOf(feedCount)));
        else
            mNotifyText.setText(feedCount);

        // The notice stays for 1000 ms, slides up over 400 ms and is then hidden.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotifyText.startAnimation(animation);
            }
        }, 1000);
    }

    private void setNetErrorVisibility(int visibility) {
        // The stub is inflated only on the first request to show it; hiding before that does
        // nothing, and later calls reuse the inflated views.
        if (refreshButton == null || networkErrorLayout == null) {
            if (visibility == View.GONE) return;
            View view = stubNetError.inflate();
            networkErrorLayout = view.findViewById(com.solvivo.module_pgc.R.id.network_error);
            refreshButton = view.findViewById(com.solvivo.module_pgc.R.id.refresh);
            refreshButton.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRefreshLayout.setRefreshing(true);
                    // The debounced retry button reloads as an autorefresh with the spinner on.
                    loadListData("autorefresh", 0);
                }
            }));
        }

        networkErrorLayout.setVisibility(visibility);
    }

    private void switchViewState(int state) {
        // The state is stored first so loadInitialData can read it for the header choice.
        viewState = state;
        switch (state) {
            case 0:
                mArticle_layout.setVisibility(View.VISIBLE);
                mCitySelectLayout.setVisibility(View.GONE);
                break;
            case 1:
                // Unlike state 0, state 1 shows the placeholder until the first items arrive.
                mPlaceHolder.setVisibility(View.VISIBLE);
                mArticle_layout.setVisibility(View.VISIBLE);
                mCitySelectLayout.setVisibility(View.GONE);
                break;
            case 2:
                mPlaceHolder.setVisibility(View.GONE);
                mArticle_layout.setVisibility(View.GONE);
                mCitySelectLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private boolean hasCityValue() {
        return !TextUtils.isEmpty(cityValue);
    }

    private boolean isLocalChannel() {
        return TextUtils.equals(cid, Constants.LOCAL_CID);
    }


    private int getViewState() {
        return viewState;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the fragment pauses.
        if (VideoPlayerManager.getInstance().getCurrentVideoView() != null) {
            VideoPlayerManager.getInstance().getCurrentVideoView().pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The current player is released when the fragment is destroyed.
        if (VideoPlayerManager.getInstance().getCurrentVideoView() != null) {
            VideoPlayerManager.getInstance().getCurrentVideoView().release();
        }
    }


}
