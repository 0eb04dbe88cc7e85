/*
 * Shows the list of content sources as a paged single-column list with follow toggles, loading the
 * first page when created. loadPage fills the list in replace mode, and the scroll listener
 * appends later pages behind a temporary placeholder row. Follow events carrying a row index and
 * an id go through toggleFollow one request at a time. update_follow events, such as those the
 * search screen posts, flip the flag on each row with the given id. The list, adapter, page
 * counter and loading flag are shared by these paths.
 */
package com.solvivo.module_me.wemedia;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.wemedia.Suballlist;
import com.solvivo.lib_apidata.entities.wemedia.Sublist;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.WeMediaRepository;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_me.R;
import com.solvivo.module_me.R2;
import com.solvivo.module_me.wemedia.adapter.WeMediaListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

@Route(path = "/me/activity/wemedia")
public class WeMediaActivity extends BaseSwipeBackActivity {
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_search_m)
    ImageView iv_search_m;
    @BindView(R2.id.wemedialist)
    RecyclerView wemedialist;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    private Context context;

    /**
     * Backing list shared with the adapter; in append mode its last element is the placeholder row
     * until the response arrives.
     */
    private List<Suballlist> wemediaList;
    private WeMediaListAdapter adapter;
    private WeMediaRepository repository;
    /**
     * Next page to request; advanced only after a non-empty page, so an empty or failed page is
     * requested again.
     */
    private int page=1;
    /**
     * Mode of the current load, read by the response handler: 0 replaces the list, 1 appends to
     * it.
     */
    private int loadMode;

    /**
     * The first scroll that meets the load conditions only clears this flag.
     */
    private boolean skipFirstScroll = true;
    /**
     * True while a page request is in flight; it blocks further scroll-triggered loads until the
     * response or failure handler clears it.
     */
    private boolean loading = false;

    private int position;
    private String followAction;
    /**
     * True when no follow request is pending; follow events that arrive while it is false are
     * dropped.
     */
    private boolean followPending = true;
    private String wemediaId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_wemedia);
        ButterKnife.bind(this);
        context = this;
        repository = new WeMediaRepository(context);
        setupListeners();
        setupRecyclerView();
        // Must run after setupRecyclerView, because the response handler writes to wemediaList and
        // adapter.
        loadPage(0);
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    /**
     * For subscribe and unsubscribe, the code is a row index and a request is sent only if that
     * row's id equals the event value; update_follow needs no index and is matched by id alone.
     */
    @Override
    protected void onEventReceived(Event event) {
        position=event.getCode();
        switch (event.getName()){
            case "subscribe":
                wemediaId=wemediaList.get(event.getCode()).getId();
                if(TextUtils.equals(wemediaId,event.getValue())){
                    toggleFollow(true);
                }
                break;
            case "unsubscribe":
                wemediaId = wemediaList.get(event.getCode()).getId();
                if (TextUtils.equals(wemediaId, event.getValue())) {
                    toggleFollow(false);
                }
                break;
            case "update_follow":
                updateFollowState(event.getValue());
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WeMediaActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WeMediaActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Requests the current page of the list. Mode 0 clears the list and fills it with the results;
     * an empty first page leaves it empty with no message. Mode 1 removes the trailing placeholder
     * and appends the new rows, or only removes it when the page is empty.
     */
    private void loadPage(final int loadMode) {
        loading = true;
        this.loadMode = loadMode;
        repository.getSubList("list",page)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object object) {
                        handlePageResponse((Sublist) object);
                    }

                    protected void handlePageResponse(Sublist data) {
                        // Reads the field, so it reflects the mode of the most recent loadPage
                        // call.
                        if (WeMediaActivity.this.loadMode == 0) {
                            wemediaList.clear();
                            adapter.notifyDataSetChanged();
                            if (data != null && data.page!=null && data.page.suballlist.size() > 0) {
                                wemediaList.addAll(data.page.suballlist);
                                // Inserted from 0 because the list was just cleared; for example,
                                // 15 rows notify positions 0 to 14.
                                adapter.notifyItemRangeInserted(0, wemediaList.size());
                                page = page + 1;
                            }
                        } else {
                            if (data != null && data.page!=null && data.page.suballlist.size() > 0) {
                                // Drops the placeholder before appending; with 20 rows plus the
                                // placeholder, index 20 is removed and the new rows are inserted
                                // from 20.
                                wemediaList.remove(wemediaList.size() - 1);
                                adapter.notifyItemRemoved(wemediaList.size());
                                int start = wemediaList.size();
                                wemediaList.addAll(data.page.suballlist);
                                adapter.notifyItemRangeInserted(start, data.page.suballlist.size());
                                page = page + 1;
                            } else {
                                wemediaList.remove(wemediaList.size() - 1);
                                adapter.notifyItemRemoved(wemediaList.size());
                            }
                        }
                        loading = false;

                    }
                    @Override
                    protected void onFailure(Exception error) {
                        // Only append mode added a placeholder, so a failed first load leaves the
                        // list as it was.
                        if (WeMediaActivity.this.loadMode == 1) {
                            wemediaList.remove(wemediaList.size() - 1);
                            adapter.notifyItemRemoved(wemediaList.size());
                        }
                        loading = false;
                    }
        });
    }

    /**
     * A single-span vertical staggered grid acts as a one-column list; the adapter reads
     * wemediaList directly.
     */
    private void setupRecyclerView() {
        // View
        StaggeredGridLayoutManager sg=new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        wemedialist.setLayoutManager(sg);

        // Data
        wemediaList = new ArrayList<>();
        adapter = new WeMediaListAdapter(context,wemediaList);
        wemedialist.setAdapter(adapter);

        // Scroll
        wemedialist.addOnScrollListener(createScrollListener(sg));
    }

    private RecyclerView.OnScrollListener createScrollListener(final StaggeredGridLayoutManager sg) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Loads more only when the last fully visible row is within the final 10 items, the
            // downward scroll exceeds 25 pixels, the last visible row is one of the final two, and
            // nothing is loading. For example, 40 items with rows 37 and 38 visible passes, since
            // 37 >= 30 and 38 > 37.
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                int [] lastCompletelyVisiblePositions = sg.findLastCompletelyVisibleItemPositions(new int[1]);
                boolean isAtEnd = lastCompletelyVisiblePositions[0] >= adapter.getItemCount() - 10;
                int[] lastVisiblePositions = sg.findLastVisibleItemPositions(new int[1]);
                int lastVisiblePosition = lastVisiblePositions[0];
                int totalItem = sg.getItemCount();
                if (isAtEnd && dy > 25 && lastVisiblePosition > totalItem - 3 && !loading) {
                    if (!skipFirstScroll) {
                        // Append a loading placeholder item and fetch the next page
                        loading = true;
                        Suballlist loadingItem = new Suballlist();
                        loadingItem.setId("load");
                        wemediaList.add(loadingItem);
                        // Posted so that the insertion notice runs after the scroll callback,
                        // where RecyclerView allows adapter changes.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemInserted(wemediaList.size() - 1);
                            }
                        });
                        // page still holds the next number, so this asks for the page after the
                        // last non-empty one.
                        loadPage(1);
                    } else {
                        skipFirstScroll = false;
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    private void setupListeners() {

        // Back finishes the activity, and the search icon opens the search screen through the
        // router.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_search_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openSearchWemedia();
            }
        });
        tvTitle.setText(R.string.wemedia);
    }

    @Override
    protected void onDestroy() {
        Constants.WEMEDIA_STATE = -1;
        super.onDestroy();
    }

    /**
     * Sends one follow or unfollow request at a time, gated by followPending. On code 0 it sets
     * the row's flag to 1 or 0 and refreshes that row; the final target copy keeps later events
     * from redirecting the update. It posts no update_follow event.
     */
    private void toggleFollow(final boolean follow) {
        if (followPending) {
            followPending = false;
            final int target = position;
            followAction = "sub";
            if (!follow) {
                followAction = "unsub";
            }
            repository.getFollow(followAction, wemediaId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<BaseEntity<String>>() {
                        @Override
                        protected void onResponse(BaseEntity<String> data) {
                            if (data != null && data.getCode() == 0) {
                                if (followAction.equals("sub")) {
                                    wemediaList.get(target).setIsSubscribe("1");
                                } else {
                                    wemediaList.get(target).setIsSubscribe("0");
                                }
                                adapter.notifyItemChanged(target);
                            }
                            followPending = true;
                        }

                        @Override
                        protected void onFailure(Exception error) {
                            // Every failure shows the no-network toast and reopens the gate.
                            ToastUtils.showBottomToast(context,getResources().getString(R.string.nonet));
                            followPending=true;
                        }


                    });


        }
    }

    /**
     * Flips the subscribe flag on each row whose id equals id: 0 becomes 1, and any other value,
     * null included, becomes 0, with each changed row refreshed. If no row matches, nothing
     * changes.
     */
    private void updateFollowState(String id) {
        if (wemediaList != null) {
            for (int i = 0; i < wemediaList.size(); i++) {
                if (TextUtils.equals(wemediaList.get(i).getId(), id)) {
                    if (TextUtils.equals(wemediaList.get(i).getIsSubscribe(), "0")) {
                        wemediaList.get(i).setIsSubscribe("1");
                    } else {
                        wemediaList.get(i).setIsSubscribe("0");
                    }
                    adapter.notifyItemChanged(i);
                }
            }
        }

    }
}
