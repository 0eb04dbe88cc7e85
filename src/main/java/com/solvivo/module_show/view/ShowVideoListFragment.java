/*
 * Shows one channel's videos in a two-column staggered grid with pull-down refresh, paging on
 * scroll, and a sliding banner that reports each result. Setup runs once: in onViewCreated when
 * forceLoad is set, otherwise in lazyLoad after the view exists. Both paths call initListAndLoad,
 * which inflates the stub, wires the list, observes ShowVideoListViewModel and sends the first
 * request. Every request goes through loadData(String). The view model merges each page into one
 * shared list, and handleList passes it to the adapter and picks the banner. Bus events carrying
 * this fragment's cid refresh, replace or remove items.
 */
package com.solvivo.module_show.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.module_show.R;
import com.solvivo.module_show.R2;
import com.solvivo.module_show.viewmodel.ShowVideoListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Show视频tab--视频列表，两列显示。
 */
@Route(path = "/show/fragment/list")
public class ShowVideoListFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R2.id.view_stub)
    ViewStub mViewStub;
    @BindView(R2.id.stub_net_error)
    ViewStub mStubNetError;

    /**
     * Channel id read from the route arguments. It is sent with every list request, and only
     * events whose value equals it are handled.
     */
    @Autowired
    public String cid;
    /**
     * When true, loading starts as soon as the view is created instead of waiting for lazyLoad. It
     * is reset after use, so it acts once.
     */
    @Autowired
    boolean forceLoad;
    private MultiSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView placeHolder;
    private TextView notifyText;
    private ShowVideoListAdapter adapter;
    private ShowVideoListViewModel viewModel;
    private StaggeredGridLayoutManager layoutManager;
    private Handler handler;
    /**
     * Together with dataRequested, this makes lazyLoad start loading only after onViewCreated has
     * run, and never twice.
     */
    private boolean viewCreated = false;
    private boolean dataRequested = false;
    /**
     * Set while a paging request is in flight so onScrolled doesn't send another. Every result,
     * error or no-network signal clears it, and so does a request that loadData skips.
     */
    private boolean loadingMore;
    /**
     * Time of the last accepted request, used to drop any request that comes within 200 ms of it.
     */
    private long lastRequestTime = 0;
    /**
     * Type of the last accepted request. It is read when the result arrives to choose between a
     * plain update and the new-count banner with a scroll to the top.
     */
    private String lastLoadType;
    /**
     * Size of the list last given to the adapter. A result of the same size means nothing new, and
     * after a refresh the difference gives the count shown.
     */
    private int itemCount = 0;

    /**
     * Does nothing; all loading goes through loadData(String).
     */
    @Override
    protected void initData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.show_fragment_list, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // Injection reads cid and forceLoad from the arguments, so it must run before
        // onViewCreated checks forceLoad.
        ARouter.getInstance().inject(this);

        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;

        if (forceLoad) {
            initListAndLoad();

            dataRequested = true;
            forceLoad  = false;
        }

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // Runs only if the view exists and nothing has been requested yet. Clearing viewCreated as
        // well keeps later lazyLoad calls from repeating setup.
        if (viewCreated && !dataRequested) {
            initListAndLoad();

            viewCreated = false;
            dataRequested = true;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        // Events for other channels are ignored. The cases below rely on the adapter, list and
        // view model that initListAndLoad creates.
        if (!TextUtils.equals(cid, event.getValue())) {
            return;
        }

        switch (event.getName()) {
            case "bottom_refresh":
                loadData("pulldown");
                recyclerView.scrollToPosition(0);
                break;
            case "update_update":
                // Replaces the item at the event's code position in the adapter and also in the
                // view model's list, so the next merged list passed to setItems keeps the change.
                adapter.updateItem((NewsFeedItem) event.getData(), event.getCode());
                if (viewModel.getListLiveData().getValue() != null) {
                    viewModel.getListLiveData().getValue().set(event.getCode(), (NewsFeedItem) event.getData());
                }
                break;
            case "update_remove":
                // Drops the item for the event's code from both the adapter and the view model's
                // list, keeping the two in step.
                adapter.removeItem(event.getCode());
                if (viewModel.getListLiveData().getValue() != null) {
                    viewModel.getListLiveData().getValue().remove(event.getCode());
                }
                break;
        }
    }

    private void loadData(String type) {
        long now = System.currentTimeMillis();
        boolean paging = TextUtils.equals(type, "pullup");
        // A request of the other kind still in flight would have its result read with this type,
        // so this one is skipped and its own progress state is cleared.
        if (paging ? refreshLayout.isRefreshing() : loadingMore) {
            if (paging) {
                loadingMore = false;
            } else {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // Requests closer than 200 ms to the last accepted one are dropped. For example, a scroll
        // request at 1,150 ms after one at 1,000 ms is skipped, and loadingMore is cleared so a
        // later scroll can try again.
        if (now - lastRequestTime > 200) {
            // Paging doesn't show the pull-down spinner; refreshes do.
            if (!TextUtils.equals(type, "pullup")) {
                refreshLayout.setRefreshing(true);
            }

            lastRequestTime = now;
            lastLoadType = type;
            viewModel.loadList(cid, type);
        } else {
            loadingMore = false;
        }
    }

    private void initListAndLoad() {
        // Order matters here. The handler must exist before showNotify posts to it, the stub must
        // be inflated before the refresh and list setup use its views, and the view model must be
        // observed before the first request so its result is seen.
        handler = new Handler();
        inflateViews();

        setupRefresh();

        setupRecyclerView();

        refreshLayout.setRefreshing(true);

        viewModel = ViewModelProviders.of(this).get(ShowVideoListViewModel.class);
        observeViewModel();

        loadData("autorefresh");
    }

    private void inflateViews() {
        // A ViewStub can be inflated only once, which is why initListAndLoad is guarded to run a
        // single time.
        View inflated = mViewStub.inflate();
        refreshLayout = inflated.findViewById(R.id.refreshlayout);
        recyclerView = inflated.findViewById(R.id.recyclerview);
        placeHolder = inflated.findViewById(R.id.placeHolder);
        notifyText = inflated.findViewById(R.id.notify_view_text);
    }

    private void setupRefresh() {
        refreshLayout.setColorSchemeResources(R.color.theme, R.color.theme, R.color.theme);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData("pulldown");
            }
        });
    }

    private void setupRecyclerView() {
        List<NewsFeedItem> newsFeedItems = new ArrayList<>();
        // Two vertical columns. The adapter gets the same layout manager and a list that stays
        // empty until the first result arrives.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new ShowVideoListAdapter(this, cid, layoutManager, newsFeedItems);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisiblePosition;
            int childCount;
            int totalItemCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                adapter.hideDislikeButton();
                // State 0 is idle: stopping calls GlideImageLoader.clearDisk and any other state
                // calls clearMemory. The dislike button is hidden on every state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.clearDisk(activity);
                } else {
                    GlideImageLoader.clearMemory(activity);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {

//                判断是否开始加载数据
                if (dy > 0) {

                    childCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    int[] firstVisibleItems = new int[2];

                    layoutManager.findFirstVisibleItemPositions(firstVisibleItems);

                    int firstInColumn0 = firstVisibleItems[0];
                    int firstInColumn1 = firstVisibleItems[1];
                    // Takes the lower first visible position of the two columns; adding the child
                    // count to it gives roughly the last visible position.
                    firstVisiblePosition = Math.min(firstInColumn0, firstInColumn1);

//                    加载下一页
                    if (!loadingMore && childCount + firstVisiblePosition >= totalItemCount - 4) {
                        loadingMore = true;
                        loadData("pullup");
                    }
                }

                super.onScrolled(view, dx, dy);
            }
        });
    }

    private void observeViewModel() {
        viewModel.getListLiveData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object t) {
                handleList((List<NewsFeedItem>) t);
            }

            @Override
            protected void onError(Exception error) {
                // On error, the paging flag and the spinner are both cleared so the user can try
                // again.
                loadingMore = false;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            protected void handleList(@Nullable List<NewsFeedItem> list) {

                // Cleared before the destroyed-view check so paging is never left blocked.
                loadingMore = false;

                // 有可能出现这样的情况,界面已被destroy
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                if (list != null && list.size() > 0) {
                    placeHolder.setVisibility(View.GONE);
                    // The same size as what is shown means the request added nothing, so only the
                    // no-more banner appears.
                    if (list.size() == itemCount) {
                        showNotify(1, getResources().getString(R.string.nomore_video));
                    } else {
                        // Paged results are appended to the end of the same list, so no banner or
                        // scroll is needed.
                        if (TextUtils.equals(lastLoadType, "pullup")) {
                            adapter.setItems(list);
                        } else {
                            // After a refresh the view model has put the new items first, so the
                            // size difference is the count of new videos. For example, 26 - 20
                            // shows 6, and the list scrolls to the top where they sit.
                            showNotify(0, String.valueOf(list.size() - itemCount));
                            adapter.setItems(list);

                            // Posted so the scroll runs after the adapter update has been laid
                            // out.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (recyclerView != null) {
                                        recyclerView.scrollToPosition(0);
                                    }
                                }
                            });
                        }
                        itemCount = list.size();
                    }
                } else {
                    // An empty or null list also gets the no-more banner.
                    showNotify(1, getResources().getString(R.string.nomore_video));
                }

                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        viewModel.getErrorLiveData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object t) {
                handleNoNet((Boolean) t);
            }

            @Override
            protected void onError(Exception error) {

            }

            protected void handleNoNet(@Nullable Boolean t) {
                // A network failure from the view model stops the spinner, shows the no-network
                // banner and frees paging.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                showNotify(2, getResources().getString(R.string.nonet));
                loadingMore = false;
            }
        });
    }

    private void showNotify(int type, String content) {
        // Slides the view up by its own height from where it sits.
        final TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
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
                notifyText.setVisibility(View.GONE);
            }
        });

        notifyText.setVisibility(View.VISIBLE);

        // Type 0 expects content to be a whole number, which is formatted into the update pattern;
        // types 1 and 2 show the text as given.
        if (type == 0) {
            notifyText.setText(String.format(getString(R.string.ss_pattern_update_video), Integer.valueOf(content)));
        } else {
            notifyText.setText(content);
        }

        // The banner stays for 500 ms, then slides out over 400 ms and is hidden when the
        // animation ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (notifyText != null) {
                    notifyText.startAnimation(animation);
                }
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Dropping pending callbacks keeps a queued banner animation from running on a
            // destroyed view.
            handler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
        // A recreated view starts from a fresh stub and an empty adapter, so setup may run again.
        viewCreated = false;
        dataRequested = false;
        loadingMore = false;
        itemCount = 0;

        if (viewModel != null) {
            // The next setup observes again, so the observers for this view are removed.
            viewModel.getListLiveData().removeObservers(this);
            viewModel.getErrorLiveData().removeObservers(this);
            // Runs the view model's onCleared so its request subscriptions are ended along with
            // the view.
            viewModel.clear();
        }
    }
}
