/*
 * Searches for friends by keyword and lets the user follow them from the results. A search from
 * the query button, the keyboard action or the retry view resets offset and calls queryFriends.
 * FriendQuerySubscriber then replaces or extends items, advances offset by the size of the page
 * received and records totalCount, which the load-more listener checks before fetching the next
 * page. A follow tap stores selectedPosition and the tapped item and calls the view model; the
 * observer set up in observeFollowState writes the returned state into that item. An event named
 * follow_event makes the adapter refresh its follow states.
 */
package com.solvivo.lib_club_social.invite;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.follow.QueryFriend;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.APPPathUtils;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.R2;
import com.solvivo.lib_club_social.viewmodel.VidcastSocialViewmodel;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.loading.LoadingHelper;
import com.solvivo.lib_common.loading.StatusView;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.UserInfo;
import com.solvivo.lib_common.widget.recyclerview.CommDecoration;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

@Route(
        path = "/Snaplib_vidcast_social/QueryFriendActivity"
)
public class QueryFriendActivity extends BaseActivity implements FriendFollowAdapter.FriendActionListener {

    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.editText)
    EditText editText;
    @BindView(R2.id.query)
    ImageView iv_query;
    @BindView(R2.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private FriendFollowAdapter adapter;
    private LoadingHelper loadingHelper;
    private Unbinder unbinder;

    /**
     * Current user's id, read once in onCreate and sent with every query.
     */
    private String userId;


    /**
     * Number of results already loaded for the current keyword; it also serves as the request
     * offset for the next page.
     */
    private int offset;
    private int pageSize = 20;

    /**
     * Total reported by the last successful response; load more stops once offset reaches it.
     */
    private int totalCount;
    /**
     * searchKeyword drives paging and retry; lastKeyword is only compared by the query button to
     * skip repeating the same search.
     */
    private String searchKeyword;
    private String lastKeyword;

    private ArrayList<QueryFriend.DataBean.ItemsBean> items = new ArrayList<>();
    private VidcastSocialViewmodel viewModel;
    /**
     * Position and item of the last follow tap; the next follow result is applied to that item, so
     * only the latest tap is tracked.
     */
    private int selectedPosition = 0;
    private QueryFriend.DataBean.ItemsBean selectedItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vidcast_activity_query_friend);
        viewModel = ViewModelProviders.of(this).get(VidcastSocialViewmodel.class);
        unbinder = ButterKnife.bind(this);
        userId = UserInfo.getPid();

        initViews();
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(getResources().getColor(R.color.theme)));

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Paging only runs when there is a non-empty keyword.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    // Example with a total of 45 and pages of 20: offset goes 0, 20, 40, 45, and
                    // the next pull stops here with no more data.
                    if (offset >= totalCount) {
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMore(1000);
                        return;
                    }
                    // The load-more indicator is ended on a timer before the request is sent, not
                    // when the response arrives.
                    refreshLayout.finishLoadMore(1500);
                    queryFriends(searchKeyword, offset, pageSize, true);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 加载中的刷新函数
         */

        class AnimRefreshListener extends StatusView {

            @Override
            public void onViewCreated(View v) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry restarts at the first page and uses the full-screen loading state
                        // rather than load more.
                        offset = 0;
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            queryFriends(searchKeyword, offset, pageSize, false);
                        }
                    }
                });
            }

        }
        loadingHelper = new LoadingHelper(smartRefreshLayout, new AnimRefreshListener());

        observeFollowState();

    }

    private void observeFollowState() {
        viewModel.getResult().observe(this, new LifecycleObserver<Object>() {
            @Override
            protected void onDataChanged(@Nullable Object object) {
                // The data is cast to String and parsed; a non-numeric value is logged and stored
                // as 0, so "1" becomes 1 but "x" becomes 0.
                if (object instanceof BaseEntity) {
                    BaseEntity baseEntity = (BaseEntity) object;
                    String followState = (String) baseEntity.getData();
                    QueryFriend.DataBean.ItemsBean itemsBean = selectedItem;
                    if (itemsBean == null) {
                        return;
                    }
                    int state = 0;
                    try {
                        state = Integer.valueOf(followState);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    itemsBean.setFollowState(state);
                    int position = items.indexOf(itemsBean);
                    if (position >= 0) {
                        adapter.notifyItemChanged(position);
                    }

                }

            }

            @Override
            protected void onError(Exception e) {

            }
        });

    }

    private void initViews() {

        adapter = new FriendFollowAdapter(this, items);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        CommDecoration commDecoration = new CommDecoration(this, LinearLayoutManager.VERTICAL);
        commDecoration.setDividerHeight(1);
        recyclerview.addItemDecoration(commDecoration);
        recyclerview.setAdapter(adapter);

        iv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offset = 0;
                String key = editText.getText().toString().trim();
                // Repeating the last button search does nothing, and the keyboard stays open in
                // that case.
                if (key.equals(lastKeyword)) {
                    return;
                }
                hideSoftInput();
                searchKeyword = key;
                lastKeyword = searchKeyword;
                if (!TextUtils.isEmpty(searchKeyword)) {
                    queryFriends(searchKeyword, offset, pageSize, false);
                }

            }
        });

        adapter.setItemListener(this);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the button, this path does not trim the text, does not compare it with
                // lastKeyword, and clears the list when the text is empty.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    offset = 0;
                    searchKeyword = editText.getText().toString();
                    if (TextUtils.isEmpty(searchKeyword)) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        queryFriends(searchKeyword, offset, pageSize, false);
                    }
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    private void queryFriends(String searchKeyword, int offset, int pageSize, boolean isLoadMore) {
        // Only first pages show the full loading view, so load more keeps the current list on
        // screen.
        if (!isLoadMore) {
            loadingHelper.showLoading();
        }
        // The response goes to a FriendQuerySubscriber carrying isLoadMore, which decides between
        // appending and replacing.
        ApiClient.getService(this).queryFriend(APPPathUtils.getAppPath(), searchKeyword, userId, offset, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FriendQuerySubscriber(isLoadMore));
    }

    @Override
    public void onLoginRequired() {
        RouteNavigator.openLoginAlert();
    }

    @Override
    public void onFollowClicked(QueryFriend.DataBean.ItemsBean itemsBean, int position) {
        // Stored before the request so that the observer knows which row the result belongs to.
        this.selectedPosition = position;
        this.selectedItem = itemsBean;
        String pid = itemsBean.getPid();
        viewModel.followUser(pid, "s_l_foll");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(Event event) {
        if (event.getName().equals("follow_event")) {
            adapter.refreshFollowStates();
        }
    }

    /**
     * Handles one query response; loadMore is fixed at construction and decides whether the page
     * is appended or replaces the list.
     */
    class FriendQuerySubscriber extends DefaultSubscriber {
        private boolean loadMore;

        @Override
        public void onNext(Object o) {
            // onNext handles the result directly; onResponse forwards to onFriendResponse, which
            // does nothing here.
            handleResult((QueryFriend) o);
        }

        @Override
        protected void onResponse(Object o) {
            onFriendResponse((QueryFriend) o);
        }

        protected void onFriendResponse(QueryFriend queryFriend) {

        }


        public FriendQuerySubscriber(boolean loadMore) {
            this.loadMore = loadMore;
        }

        public void handleResult(QueryFriend friendList) {
            // A response that is not a success with status 200 changes no data, including offset
            // and totalCount; a failed first page shows the error view.
            if (friendList.isSucc() && friendList.getStatus() == 200) {
                QueryFriend.DataBean data = friendList.getData();
                // This local items is the page just received and shadows the activity's list,
                // which is reached as QueryFriendActivity.this.items.
                List<QueryFriend.DataBean.ItemsBean> items = data.getItems();

                if (loadMore) {
                    QueryFriendActivity.this.items.addAll(items);
                    adapter.notifyDataSetChanged();

                    loadingHelper.showContent();
                } else {
                    QueryFriendActivity.this.items.clear();
                    // A new search with no hits clears the old results and shows the empty state.
                    if (items.size() == 0) {
                        adapter.notifyDataSetChanged();
                        loadingHelper.showEmpty();
                    } else {
                        QueryFriendActivity.this.items.addAll(items);
                        adapter.notifyDataSetChanged();

                        loadingHelper.showContent();
                    }
                }


                // offset grows by the page's own size, not pageSize, so a short last page still
                // brings offset level with totalCount.
                offset += items.size();
                totalCount = data.getTotal();
            } else if (!loadMore) {
                loadingHelper.showError();
            }

        }

        @Override
        protected void onFailure(Exception e) {
            e.printStackTrace();
            // Here items is the activity's list; the error view appears for a failed first page or
            // when nothing is shown, so a failed load more keeps the existing results.
            if (!loadMore || items == null || items.size() == 0) {
                loadingHelper.showError();
            }
        }
    }

}
