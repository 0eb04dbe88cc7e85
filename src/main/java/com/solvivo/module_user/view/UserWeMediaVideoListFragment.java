/*
 * Shows one tab's video feed in a RecyclerView and loads it at most once per view. loadData runs
 * from onViewCreated when forceLoad is set, and otherwise from lazyLoad once the view exists.
 * loadData builds the list, subscribes to the UserViewModel feed and requests a page. Scrolling
 * down to the end adds a loading footer and requests another page, and each response or error
 * removes the footer. onDestroyView unbinds the views and resets the flags, so a recreated view
 * loads again.
 */
package com.solvivo.module_user.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;
import com.solvivo.module_user.viewmodel.UserViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/fragment/userwemediaVideolist")
public class UserWeMediaVideoListFragment extends BaseFragment {
    Unbinder binding;

    @BindView(R2.id.img_no_data)
    LinearLayout imgNoData;
    @Autowired(name = "tid")
    public String tabId;
    @Autowired
    boolean forceLoad;
    private UserViewModel viewModel;
    @BindView(R2.id.we_media_list)
    RecyclerView mWeMediaList;
    private UserWeMediaVideoListAdapter adapter;

    private Context context;

    /**
     * loaded stops repeat loads for the current view, and viewCreated lets lazyLoad wait until the
     * view exists. loadingMore blocks a second page request until the first one is answered.
     */
    private boolean loaded = false;
    private boolean viewCreated = false;
    private boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_media_list, container, false);
        // Injection must run before onViewCreated reads forceLoad and before loadData passes
        // tabId.
        ARouter.getInstance().inject(this);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (forceLoad) {
            loadData();
        }
    }

    @Override
    protected void lazyLoad() {
        // Both conditions are needed: before the view exists there is no list to fill, and a
        // second load would rebuild the list and adapter.
        if (viewCreated && !loaded) {
            loadData();
        }
    }

    private void loadData() {
        loaded = true;
        // setupList must run before observeData, since both observer callbacks use adapter.
        setupList();
        // ViewModelProviders.of(this) returns the same view model for the fragment's lifetime, so
        // it outlives view recreation.
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        observeData();
        viewModel.loadVideoFeed("0", tabId);
        imgNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgNoData.setVisibility(View.GONE);
                viewModel.loadVideoFeed("0", tabId);
            }
        });
    }

    private void observeData() {
        // loadData can run again after the view is recreated; clearing the existing observers
        // first leaves one observer, bound to the new adapter.
        viewModel.getVideoFeed().removeObservers(this);
        viewModel.getVideoFeed().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                showList(data);
            }

            protected void showList(@Nullable List<NewsFeedItem> data) {
                imgNoData.setVisibility(View.GONE);
                // Every response removes the loading footer and clears loadingMore, so the next
                // scroll to the end can request again.
                adapter.removeLoadingFooter();
                loadingMore = false;
                // A null result keeps the current items; the empty view shows only when the
                // adapter ends up with none.
                if (data != null) {
                    adapter.setData(data);
                }
                if (adapter.getItemCount() <= 0) {
                    imgNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(Exception exception) {
                // On error the items already shown are kept, and the empty view appears only if
                // there are none.
                adapter.removeLoadingFooter();
                loadingMore = false;
                if (adapter.getItemCount() <= 0) {
                    imgNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupList() {
        List<NewsFeedItem> newsFeedItems = new ArrayList<>();
        adapter = new UserWeMediaVideoListAdapter(this, newsFeedItems);
        mWeMediaList.setLayoutManager(new RelatedLinearLayoutManager(context));
        mWeMediaList.setAdapter(adapter);
        mWeMediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int childCount;
            int lastVisiblePosition;
            int itemCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The disk cache is cleared when scrolling stops, and the memory cache on any
                // other state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.clearDisk(context);
                } else {
                    GlideImageLoader.clearMemory(context);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    RelatedLinearLayoutManager linearLayoutManager = (RelatedLinearLayoutManager) recyclerView.getLayoutManager();
                    // Example: 5 children, last visible position 15 and 20 items gives 5 + 15 >=
                    // 20, so the request fires while four rows are still below.
                    childCount = linearLayoutManager.getChildCount();
                    itemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // request the next page once the end of the list is reached
                    if (!loadingMore && (childCount + lastVisiblePosition) >= itemCount) {
                        // Set before the request, so further scroll events do nothing until the
                        // response or error clears it.
                        loadingMore = true;
                        adapter.addLoadingFooter(R.layout.item_loading);
                        viewModel.loadVideoFeed("0", tabId);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEvent(Event event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice, so this relies on one onDestroyView per created view;
        // resetting the flags lets the next view load again.
        binding.unbind();
        viewCreated = false;
        loaded = false;
    }
}
