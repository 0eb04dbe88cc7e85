/*
 * Lets the user search content sources by keyword and shows the matches in a paged, single-column
 * list with follow toggles. A search tap or the keyboard's search action resets the page and calls
 * loadSearchResults in replace mode. Later pages load in append mode when onScrolled sees the user
 * near the end, with a temporary placeholder row shown while they load. The list, adapter, page
 * counter and loading flag are shared by these paths, so each list change is paired with an
 * adapter notification. Follow events carry a row index and an id, go through toggleFollow one
 * request at a time, and are announced to other screens with an update_follow event.
 */
package com.solvivo.module_me.wemedia;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_me.R;
import com.solvivo.module_me.R2;
import com.solvivo.module_me.wemedia.adapter.WeMediaListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@Route(path = "/me/activity/searchwemedia")
public class SearchWeMediaActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.edit_search)
    EditText editSearch;
    @BindView(R2.id.iv_clear)
    ImageView ivClear;
    /**
     * Search button; both a tap on it and the keyboard's search action reach the tv_search branch
     * of onClick.
     */
    @BindView(R2.id.tv_search)
    TextView tvShearch;

    @BindView(R2.id.wemedialist)
    RecyclerView wemedialist;
    /**
     * Message area: shows the search scope hint at start and the no-data text after an empty first
     * page, and is hidden once results arrive.
     */
    @BindView(R2.id.tv_search_result)
    TextView tvSearchResult;


    private Context context;

    /**
     * Backing list shared by reference with the adapter, so each change here needs a matching
     * adapter notification; while a page is loading, its last element is the placeholder row.
     */
    private List<Suballlist> wemediaList;
    private WeMediaListAdapter adapter;
    private WeMediaRepository repository;
    /**
     * Next page to request; reset to 1 by each new search and advanced only after a non-empty
     * page, so an empty or failed page is requested again on the next qualifying scroll.
     */
    private int page=1;
    /**
     * Mode of the latest load: 0 replaces the list, 1 appends to it.
     */
    private int loadMode;
    /**
     * Latest search request, kept so that a new search or onDestroy can cancel it before its
     * response touches the list.
     */
    private Subscription searchSubscription;

    /**
     * The first scroll that meets the load conditions only clears this flag, so paging starts with
     * the second one.
     */
    private boolean skipFirstScroll = true;
    /**
     * True while a page request is in flight; it stops the scroll listener from starting another
     * and is cleared by both the response and the failure handler.
     */
    private boolean loading = false;

    /**
     * Row index from the last follow event; toggleFollow copies it into a final local so that
     * later events cannot change the row its response updates.
     */
    private int position;
    /**
     * Either sub or unsub; it is read back in the response callback, and followPending keeps it
     * from changing while a request is pending.
     */
    private String followAction;
    /**
     * True when no follow request is pending; follow events that arrive while it is false are
     * dropped.
     */
    private boolean followPending = true;
    private String wemediaId;
    /**
     * Trimmed query of the last search tap, reused by page loads started from scrolling.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_search_wemedia);

        // Binding must come after setContentView, because it looks up views in the inflated
        // layout.
        ButterKnife.bind(this);
        context = this;
        repository = new WeMediaRepository(context);
        setupListeners();
        // Creates wemediaList and adapter, which the event and response handlers both use.
        setupRecyclerView();
    }


    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    /**
     * Treats the event code as a row index and the event value as the id expected at that row, and
     * sends a follow request only if the row still holds that id; for example, code 3 acts only
     * when row 3's id equals the value.
     */
    @Override
    protected void onEventReceived(Event event) {
        position=event.getCode();
        wemediaId=wemediaList.get(event.getCode()).getId();
        if(TextUtils.equals(wemediaId,event.getValue())){
            switch (event.getName()) {
                case "subscribe":
                    toggleFollow(true);
                    break;
                case "unsubscribe":
                    toggleFollow(false);
                    break;
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchWeMediaActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchWeMediaActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Requests one page of fuzzy search results for keyword at the current page. Mode 0 clears the
     * list and shows either the results or the no-data message. Mode 1 swaps the trailing
     * placeholder for the new rows, or just removes the placeholder when the page is empty. Any
     * earlier search request is unsubscribed first, so its response cannot arrive after this one.
     */
    private void loadSearchResults(final int loadMode, String keyword) {
        loading = true;
        this.loadMode = loadMode;
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // The request runs on the io scheduler and results are delivered on the main thread,
        // because the handler changes views and the adapter.
        searchSubscription = repository.getSearchSubList("fuzzySearch",page,keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object object) {
                        handleSearchResponse((Sublist) object);
                    }

                    protected void handleSearchResponse(Sublist data) {
                        // Reads the method's final parameter, not the field, so each callback
                        // keeps the mode it was started with.
                        if (loadMode == 0) {
                            wemediaList.clear();
                            adapter.notifyDataSetChanged();
                            if (data != null && data.page!=null && data.page.suballlist.size() > 0) {
                                tvSearchResult.setVisibility(View.GONE);
                                wemediaList.addAll(data.page.suballlist);
                                adapter.notifyItemRangeInserted(wemediaList.size(), wemediaList.size());
                                page = page + 1;
                            } else {
                                tvSearchResult.setText(getString(R.string.search_no_data));
                                tvSearchResult.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (data != null && data.page!=null && data.page.suballlist.size() > 0) {
                                // The placeholder added by the scroll listener is the last
                                // element, so it is removed before appending; with 20 rows plus
                                // the placeholder, index 20 is removed and the new rows are
                                // inserted from 20.
                                int placeholderIndex = wemediaList.size() - 1;
                                wemediaList.remove(placeholderIndex);
                                adapter.notifyItemRemoved(placeholderIndex);
                                int insertStart = wemediaList.size();
                                wemediaList.addAll(data.page.suballlist);
                                adapter.notifyItemRangeInserted(insertStart, data.page.suballlist.size());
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
                        // Only append mode has a placeholder to take away; a failed mode 0 search
                        // leaves the previous results in place.
                        if (loadMode == 1) {
                            wemediaList.remove(wemediaList.size() - 1);
                            adapter.notifyItemRemoved(wemediaList.size());
                        }
                        loading = false;
                    }
                });
    }

    /**
     * Uses a single-span vertical staggered grid, which acts as a one-column list, binds the
     * adapter to wemediaList and attaches the paging listener.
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

            // Starts the next page only when all of these hold: the last fully visible row is
            // within the final 10 adapter items, the scroll moved down by more than 25 pixels, the
            // last visible row is one of the final two, and nothing is loading. For example, with
            // 30 items, last fully visible row 27 and last visible row 28: 27 >= 20 and 28 > 27,
            // so a downward scroll of 30 pixels loads. The one-element arrays match the single
            // span.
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
                        // Placeholder row marked with the id load; the response and failure
                        // handlers remove it as the list's last element.
                        Suballlist loadingItem = new Suballlist();
                        loadingItem.setId("load");
                        wemediaList.add(loadingItem);
                        // The insertion notice is posted to run after this callback, because
                        // RecyclerView rejects adapter change notifications made inside a scroll
                        // callback.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemInserted(wemediaList.size() - 1);
                            }
                        });
                        // Uses the keyword of the last search, not whatever is in the box now.
                        loadSearchResults(1, keyword);
                    } else {
                        skipFirstScroll = false;
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    /**
     * All three buttons share one debounced listener that routes to onClick; the editor's search
     * action forwards to the search button, and text changes only toggle the clear icon.
     */
    private void setupListeners() {

        tvSearchResult.setText(getString(R.string.search_scope));
        ClickDebounceListener lis=new ClickDebounceListener(this);
        ivBack.setOnClickListener(lis);
        tvShearch.setOnClickListener(lis);
        ivClear.setOnClickListener(lis);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // performClick sends the search through the same debounced listener as a tap, and
                // returning false leaves the editor's default handling in place.
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    tvShearch.performClick();
                }
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The clear icon is shown only while the box has text.
                if(TextUtils.isEmpty(s)){
                    ivClear.setVisibility(View.GONE);
                }else{
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focuses the box and asks for the soft keyboard to be shown when the window opens, so the
        // user can type at once.
        editSearch.setFocusable(true);
        editSearch.setFocusableInTouchMode(true);
        editSearch.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * Cancelling the pending search stops its callback from changing the list and views after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        Constants.WEMEDIA_STATE = -1;
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    /**
     * Sends a follow or unfollow request for wemediaId; on a success code of 0 it sets the row's
     * subscribe flag to 1 or 0 and refreshes that row. Only one request runs at a time:
     * followPending is cleared before sending and restored on response or failure, and calls made
     * in between are ignored.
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

                                // Uses the content id as the event value; WeMediaActivity matches
                                // this update_follow name and flips the flag on each row with that
                                // id.
                                EventBus.getInstance().post(new Event("update_follow",wemediaId,0));
                            }
                            followPending = true;
                        }

                        @Override
                        protected void onFailure(Exception error) {
                            // Every failure shows the no-network toast, whatever its cause.
                            ToastUtils.showBottomToast(context,getResources().getString(R.string.nonet));
                            followPending=true;
                        }


                    });


        }
    }

    /**
     * Back closes the screen and clear empties the box; search hides the keyboard, restarts at
     * page 1 and loads in replace mode.
     */
    @Override
    public void onClick(View view) {

        if(view.getId()==R.id.iv_back){
            finish();
        }else if(view.getId()==R.id.iv_clear){
            editSearch.setText("");
        }else if(view.getId()==R.id.tv_search){
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);//显示或者隐藏输入法
            if (imm != null) {
                imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);  //隐藏键盘
            }
            page=1;
            // Stored in the field so that later page loads use the same query.
            keyword=editSearch.getText().toString().trim();
            loadSearchResults(0, keyword);
        }

    }
}
