/*
 * Shows a paged grid of news feed items for one tid, loaded through UserViewModel the first time
 * the fragment needs them. Loading starts once per view, either from onViewCreated when forceLoad
 * is set or from lazyLoad after the view exists. loadData builds the list, subscribes to the view
 * model's feed and asks for the first page. Scrolling to the end asks for more, and each emission
 * is pushed into the adapter. Bus events switch the grid between one and three columns and patch
 * single items in both the adapter and the view model's list. Pausing the fragment pauses the
 * shared video player, and destroying it releases the player.
 */
package com.solvivo.module_user.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;
import com.solvivo.module_user.viewmodel.UserViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/fragment/userwemeappdialist")
public class UserWeMediaAppListFragment extends BaseFragment {
    @BindView(R2.id.we_media_list)
    RecyclerView mWeMediaList;
    @BindView(R2.id.img_no_data)
    LinearLayout imgNoData;
    Unbinder unbinder;
    private UserViewModel userViewModel;
    private Context context;
    /**
     * loadData sets this flag and onDestroyView clears it, so a recreated view loads again, but
     * lazyLoad never starts a second load on the same view.
     */
    private boolean loadStarted = false;
    private boolean viewCreated = false;
    /**
     * True while a next-page request is pending and the loading footer is shown. Both the data and
     * the error callbacks clear it, so the scroll listener can ask again.
     */
    private boolean loadingMore = false;
    private UserPageAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Filled from the arguments bundle by the injection in onCreateView. tid is passed to every
     * loadNewsFeed call.
     */
    @Autowired
    String tid;
    @Autowired
    boolean forceLoad;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_media_list, container, false);
        // Injection must happen here, before onViewCreated reads forceLoad.
        ARouter.getInstance().inject(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // With forceLoad set, loading starts at once instead of waiting for lazyLoad.
        if (forceLoad)
            loadData();
    }


    @Override
    protected void lazyLoad() {
        // Both guards are needed. Before onViewCreated the bound views do not exist, and a second
        // loadData would build another adapter and add a second set of scroll and attach
        // listeners.
        if (viewCreated && !loadStarted)
            loadData();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    private void loadData() {
        loadStarted = true;
        // The adapter and layout manager must exist before observing, because the observer writes
        // into the adapter as soon as the view model emits.
        initList();
        // ViewModelProviders.of(this) scopes the view model to the fragment, so a rebuilt view
        // gets the same instance back.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        observeData();
        userViewModel.loadNewsFeed("0", tid);
        // Tapping the empty placeholder retries the first page
        imgNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgNoData.setVisibility(View.GONE);
                userViewModel.loadNewsFeed("0", tid);
            }
        });
    }

    @Override
    protected void onEvent(Event event) {
        // An event can arrive before loadData has built the list and view model. Such events are
        // dropped.
        if (gridLayoutManager == null || adapter == null || userViewModel == null) {
            return;
        }
        if (TextUtils.equals(event.getName(), "chang_user_list_type")) {
            // Switches between a one-column list and the three-column grid that initList sets up.
            if (gridLayoutManager.getSpanCount() == 1) {
                gridLayoutManager.setSpanCount(3);
            } else {
                gridLayoutManager.setSpanCount(1);
            }
        } else if (TextUtils.equals(event.getName(), "update_remove")) {
            // event.getCode() is the item position. The same index is also removed from the view
            // model's list so that list stays in step with the adapter.
            adapter.removeItemAt(event.getCode());
            List<NewsFeedItem> nesFeeds = userViewModel.getNewsFeed().getValue();
            if (nesFeeds != null && nesFeeds.size() > 0) {
                nesFeeds.remove(event.getCode());
            }
        } else if (TextUtils.equals(event.getName(), "update_update")) {
            // Only updates whose value is "0" apply here. The item sent in the event replaces the
            // one at position getCode(), both in the adapter and in the view model's list.
            if (TextUtils.equals(event.getValue(), "0")) {
                adapter.updateItem((NewsFeedItem) event.getData(), event.getCode());
                if (userViewModel.getNewsFeed().getValue() != null) {
                    userViewModel.getNewsFeed().getValue().set(event.getCode(), (NewsFeedItem) event.getData());
                }
            }
        }
    }

    private void observeData() {
        userViewModel.getNewsFeed().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                handleList(data);
            }

            protected void handleList(@Nullable List<NewsFeedItem> data) {
                // The placeholder is hidden first and shown again only if the adapter is still
                // empty after this update.
                imgNoData.setVisibility(View.GONE);
                adapter.removeLoadingFooter();
                loadingMore = false;
                // A null emission leaves the current items in place.
                if (data != null)
                    adapter.setData(data);
                if (adapter.getItemCount() <= 0) {
                    imgNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(Exception ex) {
                // On failure, the footer is removed and loadingMore is reset so scrolling can
                // retry. Items already shown stay on screen.
                adapter.removeLoadingFooter();
                loadingMore = false;
                if (adapter.getItemCount() <= 0) {
                    imgNoData.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    private void initList() {
        List<NewsFeedItem> items = new ArrayList<>();
        // The grid starts with three columns. onEvent toggles the span count.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        adapter = new UserPageAdapter(getActivity(), items);
        mWeMediaList.setLayoutManager(gridLayoutManager);
        mWeMediaList.setAdapter(adapter);
        ((SimpleItemAnimator) mWeMediaList.getItemAnimator()).setSupportsChangeAnimations(false);
        mWeMediaList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            // Stop inline playback once its item scrolls out, unless it is in full screen
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView playerView = view.findViewById(R.id.exo_item_player_view);
                if (playerView != null && !playerView.isFullScreen()) {
                    playerView.release();
                }
            }
        });
        mWeMediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisible;
            int childCount;
            int itemCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // GlideImageLoader.clearDisk runs when scrolling comes to rest, and clearMemory
                // runs for every other scroll state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.clearDisk(context);
                } else {
                    GlideImageLoader.clearMemory(context);
                }
            }

            // Load the next page when scrolling down reaches the end of the list
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls, where dy > 0, can trigger a page load.
                if (dy > 0) {
                    childCount = gridLayoutManager.getChildCount();
                    itemCount = gridLayoutManager.getItemCount();
                    lastVisible = gridLayoutManager.findLastVisibleItemPosition();
                    // Example: with 9 attached children, last visible position 20 and 30 items, 9
                    // + 20 = 29 is below 30, so nothing loads. One more row gives 9 + 21 >= 30,
                    // which triggers a request. loadingMore blocks repeats until the observer
                    // answers.
                    if (!loadingMore && (childCount + lastVisible >= itemCount)) {
                        loadingMore = true;
                        adapter.addLoadingFooter(R.layout.item_loading);
                        userViewModel.loadNewsFeed("0", tid);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, so nothing may touch them after this point.
        unbinder.unbind();
        viewCreated = false;
        // Resetting both flags lets lazyLoad or forceLoad run loadData again for the next view,
        // which needs its list set up again.
        loadStarted = false;
        if (userViewModel != null) {
            // Observers owned by this fragment are removed, so the next loadData does not leave a
            // second observer on the same feed.
            userViewModel.getNewsFeed().removeObservers(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the player held by the shared VideoPlayerManager when the fragment leaves the
        // foreground. onDestroy releases it.
        VideoPlayerManager.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().release();
    }
}
