/*
 * Shows one media account's detail screen: a paged list of its news items, plus follow and
 * unfollow buttons. onCreate binds the views, reads the account id, profile text and follow state
 * from the intent, builds the list, and requests the first page. Scrolling near the end requests
 * later pages and appends a placeholder footer while each request runs. The loading, loadMode and
 * pageNum fields are shared between the scroll listener and the request callbacks, and followIdle
 * and pendingSubscribe carry a follow request's state into its callback.
 */
package com.solvivo.module_me.wemedia;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.wemedia.SubResult;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.WeMediaRepository;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_me.R;
import com.solvivo.module_me.wemedia.adapter.WeMediaMainAdapter;
import com.solvivo.module_me.wemedia.header.WeMediaInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WeMediaDetailActivity extends BaseSwipeBackActivity {
    @BindView(R.id.wemediadetaillist)
    RecyclerView wemediadetaillist;
    @BindView(R.id.topbar)
    RelativeLayout topbar;
    @BindView(R.id.subname)
    TextView subname;
    @BindView(R.id.subbutton)
    TextView sub;
    @BindView(R.id.unsubbutton)
    TextView unsub;
    @BindView(R.id.wemediamain_back)
    ImageView wemediamain_back;
    private WeMediaInfo info;
    private String head;
    private String topic;
    private String describe;
    private String tid;
    private String subscribeState;
    private WeMediaRepository repository;
    private WeMediaMainAdapter adapter;
    private List<PgcNewsItem> items;
    /**
     * Next page to request. It starts at 1 and rises only after a request returns a non-empty
     * page, so an empty or failed page is asked for again the next time a load is triggered.
     */
    private int pageNum = 1;
    /**
     * Swallows the first scroll event that passes the load-more test; only later ones start a
     * request.
     */
    private boolean firstLoad = true;
    /**
     * True while a list request is in flight, which stops the scroll listener from starting
     * another one.
     */
    private boolean loading = false;
    // 0 = first page, 1 = loading more
    private int loadMode;
    /**
     * Direction of the follow request in flight; its callback reads it to decide which button and
     * state to apply.
     */
    private boolean pendingSubscribe;
    /**
     * False while a follow request is in flight, so taps on either button are ignored until that
     * request ends.
     */
    private boolean followIdle = true;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_wemedia_detail);
        // Must run before readIntentExtras, which sets text and click listeners on the bound
        // views.
        ButterKnife.bind(this);
        repository = new WeMediaRepository(context);
        initBackButton();
        // Runs before setupRecyclerView so info is already built when it is handed to the adapter;
        // with fromScheme it stays null.
        readIntentExtras();
        setupRecyclerView();
        loadPage(0);
    }

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause uses the same page name, so the start and end of this page are paired.
        MobclickAgent.onPageStart("WeMediaDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WeMediaDetailActivity");
        MobclickAgent.onPause(this);
    }

    private void initBackButton() {
        wemediamain_back.setOnClickListener((view) -> {
            finish();
        });
    }

    private void setupRecyclerView() {
        // A one-column staggered grid serves as a vertical list, and the scroll listener queries
        // this manager for the last visible positions.
        final StaggeredGridLayoutManager manager =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        wemediadetaillist.setLayoutManager(manager);
        items = new ArrayList<>();
        adapter = new WeMediaMainAdapter(items, context, info);
        wemediadetaillist.setAdapter(adapter);
        wemediadetaillist.addOnScrollListener(createScrollListener(manager));
    }

    private RecyclerView.OnScrollListener createScrollListener(StaggeredGridLayoutManager manager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // The title in the top bar appears only once the list has scrolled at least 100dp
                // down.
                if (recyclerView.computeVerticalScrollOffset()
                        >= DensityUtils.dp2px(context, 100.0F)) {
                    subname.setVisibility(View.VISIBLE);
                } else {
                    subname.setVisibility(View.INVISIBLE);
                }

                // All four tests must hold to load more. Example with 30 items: the last fully
                // visible position must be at least 20, the last visible position at least 28, and
                // this event must scroll more than 25 pixels downward.
                boolean isSlideToLastItem = manager.findLastCompletelyVisibleItemPositions(
                        new int[1])[0] >= adapter.getItemCount() - 10;
                int lastVisibleItem = manager.findLastVisibleItemPositions(new int[1])[0];
                int totalItemCount = manager.getItemCount();
                if (isSlideToLastItem
                        && (dy > 25)
                        && (lastVisibleItem > (totalItemCount - 3))
                        && !loading) {
                    if (!firstLoad) {
                        loading = true;
                        // placeholder item shown as the loading footer
                        PgcNewsItem loadingItem = new PgcNewsItem();
                        // loadPage(1) removes the last entry when its request ends, on success or
                        // failure, and that entry is this placeholder.
                        loadingItem.setImage("");
                        items.add(loadingItem);
                        // The insert notice is posted instead of sent directly, because
                        // RecyclerView rejects adapter changes made inside a scroll callback.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemInserted(items.size() - 1);
                            }
                        });
                        loadPage(1);
                    } else {
                        firstLoad = false;
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    /**
     * Requests page pageNum for tid on an IO thread and applies the result on the main thread.
     * Mode 0 is the first load; mode 1 is a load-more whose placeholder footer is already the last
     * item. The mode is kept in loadMode for the callback to read, so only one request may run at
     * a time.
     */
    private void loadPage(int mode) {
        loading = true;
        loadMode = mode;
        final String url = "p=1080";
        repository.getDetail(url, "detail", tid, pageNum)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object o) {
                        handleResult((SubResult) o);
                    }

                    protected void handleResult(SubResult result) {
                        // First load: an empty PgcNewsItem always goes at the front, and it is the
                        // only entry when the page is missing or empty, so a successful response
                        // never leaves the list empty.
                        if (loadMode == 0) {
                            if (result == null || result.page == null || result.page.holgasub == null || result.page.holgasub.size() <= 0) {
                                items.add(new PgcNewsItem());
                                adapter.notifyDataSetChanged();
                            } else {
                                // Example: with an empty list and 10 results, start is 0, and 11
                                // entries are reported as inserted from index 0.
                                int start = items.size();
                                items.add(new PgcNewsItem());
                                items.addAll(result.page.holgasub);
                                adapter.notifyItemRangeInserted(start, items.size() - start);
                                pageNum++;
                            }
                        } else {
                            if (result == null ||
                                    result.page == null ||
                                    result.page.holgasub == null ||
                                    result.page.holgasub.size() <= 0) {
                                // Drops the footer. After the removal, items.size() equals the
                                // footer's old index, which is why that value goes to
                                // notifyItemRemoved.
                                items.remove(items.size() - 1);
                                adapter.notifyItemRemoved(items.size());
                            } else {
                                items.remove(items.size() - 1);
                                adapter.notifyItemRemoved(items.size());
                                int start = items.size();
                                items.addAll(result.page.holgasub);
                                adapter.notifyItemRangeInserted(start, items.size() - start);
                                pageNum++;
                            }
                        }
                        // Cleared only after the list is updated, which lets the scroll trigger
                        // fire again.
                        loading = false;
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failed first load added nothing, so only a load-more has a footer to
                        // take away.
                        if (loadMode == 1) {
                            items.remove(items.size() - 1);
                            adapter.notifyItemRemoved(items.size());
                        }
                        loading = false;
                    }
                });
    }

    /**
     * tid and isSubscribe are read in both paths, but the profile fields and info only when the
     * screen was not opened from a scheme. isSubscribe must be present, since equals is called on
     * it.
     */
    private void readIntentExtras() {
        boolean fromScheme = getIntent().getBooleanExtra("fromScheme", false);
        tid = getIntent().getStringExtra("tid");
        subscribeState = getIntent().getStringExtra("isSubscribe");
        if (!fromScheme) {
            info = new WeMediaInfo();
            head = getIntent().getStringExtra("head");
            topic = getIntent().getStringExtra("topic");
            describe = getIntent().getStringExtra("describe");
            String fansNumber = getIntent().getStringExtra("fansNumber");
            info.setHead(head);
            info.setTopic(topic);
            info.setDescribe(describe);
            info.setSubscribe(subscribeState);
            info.setFansNumber(fansNumber);
            subname.setText(topic);
            updateFollowButtons(subscribeState.equals("1"));
        } else {
            // From a scheme with isSubscribe "1", a subscribe request is sent at once and the
            // followed buttons are shown before it answers; its callback sets them again on
            // success.
            if (subscribeState.equals("1")) {
                toggleFollow(true);
                updateFollowButtons(true);
            } else {
                updateFollowButtons(false);
            }
        }
        // Each button sends the request for the state it represents, and followIdle drops repeat
        // taps.
        sub.setOnClickListener(view -> toggleFollow(true));
        unsub.setOnClickListener(view -> toggleFollow(false));
    }

    /**
     * Sends a follow or unfollow for tid. On code 0, the buttons, subscribeState and the shared
     * Constants.WEMEDIA_STATE switch to the requested state, and any other code leaves them
     * unchanged. A failure shows the no-network toast. followIdle is restored in every outcome, so
     * the next tap is accepted.
     */
    private void toggleFollow(boolean shouldSubscribe) {
        if (!followIdle) return;
        followIdle = false;
        pendingSubscribe = shouldSubscribe;
        String action = shouldSubscribe ? "sub" : "unsub";
        repository.getFollow(action, tid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object o) {
                        handleEntity((BaseEntity) o);
                    }

                    protected void handleEntity(BaseEntity<String> baseEntity) {
                        if (baseEntity != null && baseEntity.getCode() == 0) {
                            updateFollowButtons(pendingSubscribe);
                            if (pendingSubscribe) {
                                subscribeState = "1";
                                Constants.WEMEDIA_STATE = 1;
                            } else {
                                subscribeState = "0";
                                Constants.WEMEDIA_STATE = 0;
                            }
                        }
                        followIdle = true;
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ToastUtils.showBottomToast(context, getResources().getString(R.string.nonet));
                        followIdle = true;
                    }
                });
    }

    /**
     * Shows exactly one of the two buttons and makes only that one clickable; INVISIBLE keeps the
     * hidden button's space, so the top bar does not shift.
     */
    private void updateFollowButtons(boolean isSubscribe) {
        if (isSubscribe) {
            unsub.setVisibility(View.VISIBLE);
            unsub.setClickable(true);
            sub.setVisibility(View.INVISIBLE);
            sub.setClickable(false);
        } else {
            sub.setVisibility(View.VISIBLE);
            sub.setClickable(true);
            unsub.setVisibility(View.INVISIBLE);
            unsub.setClickable(false);
        }
    }
}
