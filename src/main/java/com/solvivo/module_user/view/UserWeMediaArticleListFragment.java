/*
 * Shows a vertical, paged list of PgcNewsItem articles for one tid, loaded through
 * WeMediaViewModel. Loading starts once per view, either from onViewCreated when forceLoad is set
 * or from lazyLoad after the view exists. loadData builds the adapter, observes getPgcItems and
 * requests page pageIndex. Each non-null emission is added to the adapter and advances pageIndex,
 * and scrolling to the end requests the next page. useEventBus returns false and onEvent is empty.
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
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;
import com.solvivo.module_user.viewmodel.WeMediaViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/fragment/userwemediaArticlelist")
public class UserWeMediaArticleListFragment extends BaseFragment {
    @BindView(R2.id.we_media_list)
    RecyclerView mWeMediaList;
    @BindView(R2.id.img_no_data)
    LinearLayout imgNoData;
    Unbinder unbinder;
    private WeMediaViewModel viewModel;
    private Context context;
    private List<PgcNewsItem> items;
    private UserWeMediaListAdapter adapter;
    private boolean loadStarted = false;
    private boolean viewCreated = false;
    private boolean loadingMore = false;
    /**
     * The next page to request, starting at 1. Only a non-null emission advances it, so a failed
     * or retried request asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Both fields are filled from the arguments bundle by the injection in onCreateView.
     */
    @Autowired
    public String tid;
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
        if (forceLoad)
            loadData();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // Both guards are needed. Before onViewCreated the bound views do not exist, and a second
        // loadData would build another adapter and add another scroll listener.
        if (viewCreated && !loadStarted)
            loadData();
    }

    private void loadData() {
        loadStarted = true;
        // The adapter must exist before observing, because the observer writes into it as soon as
        // data arrives.
        initList();
        viewModel = ViewModelProviders.of(this).get(WeMediaViewModel.class);
        observeData();
        viewModel.loadDetail(tid, pageIndex);
        // Tapping the empty placeholder retries the current page
        imgNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgNoData.setVisibility(View.GONE);
                // The retry asks for the current pageIndex, which a failed request never advanced.
                viewModel.loadDetail(tid, pageIndex);
            }
        });
    }

    @Override
    protected void onEvent(Event event) {

    }

    private void observeData() {
        viewModel.getPgcItems().observe(this, new LifecycleObserver<List<PgcNewsItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<PgcNewsItem> data) {
                handleList(data);
            }

            protected void handleList(@Nullable List<PgcNewsItem> data) {
                imgNoData.setVisibility(View.GONE);
                adapter.removeLoadingFooter();
                loadingMore = false;
                // Example: with pageIndex 1, the first emission adds page 1 and moves the index to
                // 2, so the next scroll-triggered loadDetail asks for page 2. A null emission
                // leaves both the items and pageIndex unchanged.
                if (data != null) {
                    adapter.addData(data);
                    pageIndex++;
                }
                if (adapter.getItemCount() <= 0) {
                    imgNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(Exception ex) {
                // On failure, the footer is removed and loadingMore is reset so scrolling can
                // retry. pageIndex is not touched.
                adapter.removeLoadingFooter();
                loadingMore = false;
                if (adapter.getItemCount() <= 0) {
                    imgNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initList() {
        // A fresh list and adapter are made on each call, so each view starts empty.
        items = new ArrayList<>();
        adapter = new UserWeMediaListAdapter(this, items);
        // Mode 0 hides the video badge on every bound row (see bindNewsItem).
        adapter.setMode(0);
        mWeMediaList.setLayoutManager(new RelatedLinearLayoutManager(context));
        mWeMediaList.setAdapter(adapter);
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
                if (dy > 0) {
                    // The cast holds because initList sets a RelatedLinearLayoutManager on this
                    // RecyclerView.
                    RelatedLinearLayoutManager layoutManager = (RelatedLinearLayoutManager) recyclerView.getLayoutManager();
                    childCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    lastVisible = layoutManager.findLastVisibleItemPosition();
                    // Example: with 6 attached children, last visible position 13 and 20 items, 6
                    // + 13 = 19 is below 20, so nothing loads. At position 14 the request for
                    // pageIndex is sent, and loadingMore blocks repeats.
                    if (!loadingMore && (childCount + lastVisible >= itemCount)) {
                        loadingMore = true;
                        adapter.addLoadingFooter(R.layout.item_loading);
                        viewModel.loadDetail(tid, pageIndex);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Observers owned by this fragment are removed, so the next loadData does not add a second
        // observer.
        if (viewModel != null)
            viewModel.getPgcItems().removeObservers(this);
        viewCreated = false;
        loadStarted = false;
        // loadingMore is reset here as well, because the removed observer can no longer clear a
        // request that was pending on the old view.
        loadingMore = false;
    }
}
