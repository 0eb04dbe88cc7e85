/*
 * Shows one user's articles in a paged list that loads on demand. Arguments are injected in
 * onCreateView. Loading starts in onViewCreated when forceLoad is set, or otherwise in lazyLoad.
 * Either way it runs at most once per created view, gated by viewCreated and dataRequested, which
 * onDestroyView resets. loadData builds the adapter, gets the WeMediaViewModel, observes its
 * article LiveData and then calls loadMoreArticles. The observer replaces the adapter's data and
 * shows the empty view when no rows remain. Scrolling down near the end requests more until
 * loadMoreArticles returns true.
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
import com.solvivo.module_user.viewmodel.WeMediaViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/fragment/userArticleList")
public class UserArticleListFragment extends BaseFragment {
    /**
     * Filled by ARouter from the "tid" argument and passed to every loadMoreArticles call.
     */
    @Autowired
    public String tid;
    /**
     * When true, data loads as soon as the view exists, instead of waiting for lazyLoad.
     */
    @Autowired
    boolean forceLoad;

    @BindView(R2.id.we_media_list)
    RecyclerView mWeMediaList;

    @BindView(R2.id.img_no_data)
    LinearLayout imgNoData;

    private WeMediaViewModel viewModel;
    /**
     * Set from the result of loadMoreArticles on scroll. Once it is true, scrolling requests no
     * further pages.
     */
    private boolean loadDone;

    private UserArticleListAdapter adapter;
    private List<NewsFeedItem> items;
    /**
     * Blocks overlapping scroll-triggered requests. It is cleared when data or an error arrives,
     * or at once if loadMoreArticles reports that loading is done.
     */
    private boolean loadingMore = false;

    private Context context;
    Unbinder binder;

    /**
     * Together with viewCreated, this ensures loadData runs at most once for each created view.
     */
    private boolean dataRequested = false;
    private boolean viewCreated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used later for the layout manager, for the Glide cache calls and by nothing else in this
        // class.
        context = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_media_list, container, false);
        // Injection runs each time the view is created and before binding, so tid and forceLoad
        // are set before onViewCreated reads forceLoad.
        ARouter.getInstance().inject(this);
        // Kept so that onDestroyView can release the bound views.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if(forceLoad){
            loadData();
        }
    }

    @Override
    protected void onEvent(Event event) {

    }

    @Override
    protected void lazyLoad() {
        // The call is skipped when the view does not exist yet or data was already requested for
        // this view.
        if(viewCreated && !dataRequested){
            loadData();
        }
    }

    private void loadData(){
        // The flag is set first, so a lazyLoad arriving later for the same view does not start a
        // second load.
        dataRequested = true;
        initRecyclerView();
        // ViewModelProviders.of(this) returns the same ViewModel for this fragment across view
        // recreation, so a recreated view reuses its state.
        viewModel = ViewModelProviders.of(this).get(WeMediaViewModel.class);
        observeData();

        viewModel.loadMoreArticles(tid, 0);

        // Tapping the empty view hides it and repeats the request with the same arguments.
        imgNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgNoData.setVisibility(View.GONE);
                viewModel.loadMoreArticles(tid, 0);
            }
        });
    }

    private void observeData() {
        // Earlier observers are removed first. This keeps one observer on the fragment even when
        // loadData runs again for a recreated view.
        viewModel.getArticles().removeObservers(this);
        viewModel.getArticles().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                onDataLoaded((List<NewsFeedItem>)data);
            }

            protected void onDataLoaded(@Nullable List<NewsFeedItem> feeds) {
                imgNoData.setVisibility(View.GONE);
                // The footer is removed on every delivery, whether or not a scroll request added
                // one.
                adapter.removeLoadingFooter();
                loadingMore = false;
                // A null payload leaves the existing rows in place. If no rows exist, the empty
                // view is shown.
                if (feeds != null) {
                    adapter.setData(feeds);
                }
                if(adapter.getItemCount() <= 0){
                    imgNoData.setVisibility(View.VISIBLE);
                }

            }
            @Override
            protected void onError(Exception e) {
                adapter.removeLoadingFooter();
                loadingMore = false;
                if(adapter.getItemCount() <= 0){
                    imgNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRecyclerView() {
        // A fresh list and adapter are built each time loadData runs, so a recreated view starts
        // empty until the observer delivers data.
        items = new ArrayList<>();
        adapter = new UserArticleListAdapter(this, items);
        adapter.setVideoMode(0);
        mWeMediaList.setLayoutManager(new RelatedLinearLayoutManager(context));
        mWeMediaList.setAdapter(adapter);
        mWeMediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;
            int childCount;
            int itemCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, Glide's disk cache is cleared. Every other state change
                // clears its memory cache.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.clearDisk(context);
                } else {
                    GlideImageLoader.clearMemory(context);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls check whether another page is needed.
                if (dy > 0){
                    RelatedLinearLayoutManager manager = (RelatedLinearLayoutManager)recyclerView.getLayoutManager();
                    childCount = manager.getChildCount();
                    itemCount = manager.getItemCount();
                    lastVisiblePosition = manager.findLastVisibleItemPosition();
                    // More data is requested when the visible child count plus the last visible
                    // position reaches the item count. For example, 5 children, last visible
                    // position 15 and 20 items gives 20 >= 20, which triggers a load.
                    if(!loadingMore && !loadDone && (childCount + lastVisiblePosition >= itemCount)){
                        loadingMore = true;
                        //加尾部
                        adapter.addLoadingFooter(R.layout.item_loading);
                        //加载更多数据
                        loadDone = viewModel.loadMoreArticles(tid, 0);
                        // A true result is stored in loadDone, which stops further paging and
                        // removes the footer at once. A false result leaves the footer until the
                        // observer or the error handler removes it.
                        if(loadDone){
                            adapter.removeLoadingFooter();
                            loadingMore = false;
                        }
                    }
                }
                super.onScrolled(recyclerView,dx,dy);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets the next view load again, through forceLoad or lazyLoad.
        // unbind then nulls the bound views.
        viewCreated = false;
        dataRequested = false;
        binder.unbind();
    }

}
