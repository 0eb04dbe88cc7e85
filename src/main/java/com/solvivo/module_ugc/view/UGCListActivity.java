/*
 * Shows one channel's user-posted feed in a pull-to-refresh list with a header for pending posts,
 * and lets the user start a photo or video post. onCreate wires views, observers and bus
 * subscriptions, then asks UGCListViewModel for the channel, the feed and the post list. Results
 * come back through LiveData observers that update the adapter, stop the spinner and slide in a
 * short notice. Every feed load, whether from pull-down, scroll-to-end, retry or last-read click,
 * goes through refreshData. The fields loadingMore, lastItemCount, refreshType and justPosted
 * carry state from a request to its observed result. Bus events keep the adapter and the
 * ViewModel's cached list in step for edits, removals and post progress.
 */
package com.solvivo.module_ugc.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camerabean.PostItem;
import com.solvivo.lib_apidata.entities.camerabean.SelectImagesBean;
import com.solvivo.lib_apidata.entities.camerabean.TagBean;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.DislikePopup;
import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_ugc.R;
import com.solvivo.module_ugc.listener.OnUgcItemClickListener;
import com.solvivo.module_ugc.viewmodel.UGCListViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Opened through ARouter by this route path; the caller supplies the cid, title and icon extras
 * that are read into the Autowired fields.
 */
@Route(path = "/ugc/activity/list")
public class UGCListActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(2131493491) TextView tvTitle;
    @BindView(R.id.iv_icon) ImageView ivIcon;
    @BindView(R.id.fl_icon) FrameLayout flIcon;
    @BindView(2131493215) LinearLayout llContainer;
    @BindView(2131493304) MultiSwipeRefreshLayout mRefreshLayout;
    @BindView(2131493302) RecyclerView mRecyclerView;
    @BindView(2131493266) ImageView mPlaceHolder;
    @BindView(2131493467) TextView mNotifyText;
    @BindView(2131493394) ViewStub stubNetError;

    @BindView(2131493172) ImageView btnPost;
    @BindView(2131493321) RelativeLayout rlCamera;
    @BindView(2131493177) ImageView btnPhoto;
    @BindView(2131493178) ImageView btnVideo;
    private UGCListViewModel viewModel;
    private UGCListAdapter adapter;
    private RelatedLinearLayoutManager layoutManager;
    private Handler handler;
    private LinearLayout networkErrorView;
    private ImageView refreshButton;
    private Unbinder unbinder;
    /**
     * True from the moment a scroll-to-end load starts until its result, its failure or throttling
     * clears it; it blocks further load-more triggers and tells the observers to remove the
     * loading footer instead of scrolling to the top.
     */
    private boolean loadingMore = false;
    /**
     * Feed size from the last delivery that changed the list; a delivery of the same size counts
     * as no new articles, and the difference is shown as the new-article count.
     */
    private int lastItemCount;
    /**
     * Set after a successful post so the next changed feed delivery skips the new-article count
     * notice; that delivery clears it again.
     */
    private boolean justPosted;
    private Subscription selectImagesSubscription;
    private Subscription tagSubscription;
    /**
     * Type of the last accepted refresh request; a pullup result never shows the new-article
     * count.
     */
    private String refreshType;
    /**
     * Time of the last accepted refresh, which refreshData compares against to drop requests that
     * come too soon.
     */
    private long lastRefreshTime = 0;
    private DislikePopup dislikePopup;
    /**
     * Filled from the intent extra of the same key by ARouter's inject in onCreate; channelId is
     * sent with every load request and filters bus events.
     */
    @Autowired(name = "cid")
    String channelId;
    @Autowired(name = "title")
    String channelTitle;
    @Autowired(name = "icon")
    String channelIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything reads channelId, channelTitle or channelIcon.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.ugc_activity_list);
        // Binds the view fields that every later step uses; onDestroy unbinds them first.
        unbinder = ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(UGCListViewModel.class);
        handler = new Handler();

        // Observers are attached before the loads below start, so each result reaches a handler.
        observeViewModel();
        subscribeEvents();
        initListeners();
        initRecyclerView();
        // Records the refresh time, so a second refresh within 200 ms, such as a quick pull, is
        // dropped.
        refreshData("autorefresh");
        // Uses the adapter that initRecyclerView creates, so it has to come after it.
        loadInitialData();
    }

    private void initListeners() {
        // The channel is fetched only when the extras lack a title or an icon; its observer then
        // fills both fields and redraws the header.
        if (TextUtils.isEmpty(channelTitle) || TextUtils.isEmpty(channelIcon)) {
            viewModel.loadChannel(channelId);
        } else {
            updateHeader();
        }

        if (mRefreshLayout != null) {
            mRefreshLayout.setColorSchemeResources(R.color.theme, R.color.cherry);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData("pulldown");
                }
            });
        }
        // One debounce wrapper is shared by all five buttons and forwards accepted clicks to
        // onClick.
        ClickDebounceListener debounceListener = new ClickDebounceListener(this);
        ivBack.setOnClickListener(debounceListener);
        btnPost.setOnClickListener(debounceListener);
        rlCamera.setOnClickListener(debounceListener);
        btnPhoto.setOnClickListener(debounceListener);
        btnVideo.setOnClickListener(debounceListener);
    }

    private void initRecyclerView() {
        ArrayList<NewsFeedItem> feedItems = new ArrayList<>();
        adapter = new UGCListAdapter(this, feedItems);
        adapter.setOnUgcItemClickListener(itemClickListener);
        layoutManager = new RelatedLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // A video row leaving the screen has its player released so it stops and frees
            // resources; a player in full screen is left running.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView videoView = view.findViewById(R.id.exo_item_player_view);
                if (videoView != null && !videoView.isFullScreen()) {
                    videoView.release();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int childCount;
            int itemCount;
            int firstVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a load-more.
                if (dy > 0) {
                    childCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // True once the last item is on screen: with 5 children shown from position 15
                    // of 20 items, 5 + 15 = 20 >= 20. loadingMore keeps this from firing again on
                    // every scroll step until the request ends.
                    if (!loadingMore && (childCount + firstVisiblePosition) >= itemCount) {
                        loadingMore = true;
                        // The footer shows progress in place of the refresh spinner, which
                        // refreshData leaves off for pullup.
                        adapter.addLoadingFooter(R.layout.item_loading);
                        refreshData("pullup");
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void updateHeader() {
        tvTitle.setText(channelTitle);
        // The icon frame is shown only when an icon URL exists; otherwise it keeps its layout
        // state.
        if (!TextUtils.isEmpty(channelIcon)) {
            flIcon.setVisibility(View.VISIBLE);
            ImageLoaderFactory.with(this).load(channelIcon, ivIcon);
        }
    }

    private void loadInitialData() {
        // The header row holds the user's pending posts, which handlePosts fills from the post
        // list loaded next.
        adapter.setHeaderLayout(R.layout.ugc_layout_post_header);
        viewModel.loadPostList(channelId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_post) {
            // The post button toggles the camera panel; tapping the panel itself, or choosing
            // photo or video, hides it.
            rlCamera.setVisibility(rlCamera.isShown() ? View.GONE : View.VISIBLE);
        } else if (id == R.id.rl_camera) {
            rlCamera.setVisibility(View.GONE);
        } else if (id == R.id.iv_take_photo) {
            // Without a login the user goes to a login screen with request code 104, and
            // onActivityResult opens photo capture when it returns RESULT_OK; Constants.AWARD_OP
            // picks which login screen is used.
            if (UserAccountManager.getInstance().isLoggedIn(context)) {
                RouteNavigator.openTakePicturePreview();
            } else if (Constants.AWARD_OP) {
                RouteNavigator.openLoginAward(this, 104);
            } else {
                RouteNavigator.openLogin(this, 104);
            }
            rlCamera.setVisibility(View.GONE);
        } else if (id == R.id.iv_take_video) {
            // Same as the photo path, with request code 105 leading on to video capture.
            if (UserAccountManager.getInstance().isLoggedIn(context)) {
                RouteNavigator.openTakeVideo();
            } else if (Constants.AWARD_OP) {
                RouteNavigator.openLoginAward(this, 105);
            } else {
                RouteNavigator.openLogin(this, 105);
            }
            rlCamera.setVisibility(View.GONE);
        }
    }

    /**
     * The type string, autorefresh, pulldown or pullup, is stored in refreshType and passed to the
     * ViewModel; the result arrives later in handleFeeds or handleNetError.
     */
    private void refreshData(String type) {
        long currTime = System.currentTimeMillis();
        // Requests within 200 ms of the previous one are ignored
        if ((currTime - lastRefreshTime) > 200L) {
            refreshType = type;
            if (!TextUtils.equals(type, "pullup")) {
                mRefreshLayout.setRefreshing(true);
            }
            lastRefreshTime = currTime;
            viewModel.loadUgcList(channelId, type);
        } else {
            // A dropped request clears loadingMore so a later scroll can trigger again; for
            // example, calls at 1000 ms and 1150 ms are 150 ms apart, so the second is dropped.
            if (loadingMore) {
                adapter.removeLoadingFooter();
            }
            loadingMore = false;
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(Event event) {
        // Events carry a channel id as their value; those for other channels are ignored.
        if (!TextUtils.equals(channelId, event.getValue())) {
            return;
        }
        NewsFeedItem feedItem;
        switch (event.getName()) {
            // The event code is the item's position; the adapter row and the ViewModel's cached
            // list are both changed at that index so later deliveries and removals stay aligned.
            // If the cached list does not exist yet, only the adapter changes.
            case "update_update":
                adapter.updateItem((NewsFeedItem) event.getData(), event.getCode());
                if (viewModel.getNewsFeedLiveData().getValue() != null) {
                    viewModel.getNewsFeedLiveData().getValue().set(event.getCode(), (NewsFeedItem) event.getData());
                }
                break;
            case "update_remove":
                feedItem = (NewsFeedItem) event.getData();
                // The author's own article is deleted on the server; anyone else's is only hidden
                // locally with a notice.
                if (UserAccountManager.getInstance().isCurrentUser(feedItem.getAuthor())) {
                    viewModel.deleteArticle(feedItem.getUuid(), feedItem.getAtype(), feedItem.getSourceId());
                } else {
                    showNotice(3, getResources().getString(R.string.reducerelated));
                }
                adapter.removeItemAt(event.getCode());
                if (viewModel.getNewsFeedLiveData().getValue() != null) {
                    viewModel.getNewsFeedLiveData().getValue().remove(event.getCode());
                }
                break;
            case "post_article_start":
                adapter.onPostChanged((PostItem) event.getData(), UGCPostAdapter.STATUS_POSTING);
                break;
            case "post_article_success":
                PostItem successItem = (PostItem) event.getData();
                adapter.onPostChanged(successItem, UGCPostAdapter.STATUS_POSTED);
                // Set before insertNewItem so that a feed delivery caused by the inserted item is
                // not reported as a new-article count.
                justPosted = true;
                viewModel.insertNewItem(successItem);
                ToastUtils.showBottomToast(context, getString(com.solvivo.lib_common.R.string.post_successful));
                break;
            case "post_article_failed":
                adapter.onPostChanged((PostItem) event.getData(), UGCPostAdapter.STATUS_FAILED);
                break;
        }
    }

    /**
     * Adapter callbacks; a plain item click does nothing here.
     */
    OnUgcItemClickListener itemClickListener = new OnUgcItemClickListener() {
        @Override
        public void onItemClick(NewsFeedItem newsFeedItem, int position) {

        }

        @Override
        public void onDislikeClick(View view, final NewsFeedItem item, final int position) {
            // The popup is not used on API 24 and API 18
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                removeItem(item, position);
                return;
            }
            try {
                // The popup is created once and reused; its listener is replaced on every show so
                // it removes the item and position of the latest click.
                if (dislikePopup == null) {
                    dislikePopup = new DislikePopup(UGCListActivity.this);
                }
                dislikePopup.showPopupWindow(view);
                dislikePopup.setOnDislikePopupClickListener(new DislikePopup.OnDislikePopupClickListener() {
                    @Override
                    public void onDislikeClick(View v) {
                        removeItem(item, position);
                    }
                });
            } catch (Exception e) {
                // If the popup cannot be shown, the item is removed directly so the dislike still
                // takes effect.
                removeItem(item, position);
            }
        }

        // Behaves like a pull-down refresh and jumps back to the top of the list.
        @Override
        public void onLastReadClick() {
            mRefreshLayout.setRefreshing(true);
            refreshData("pulldown");
            mRecyclerView.scrollToPosition(0);
        }
    };

    /**
     * Reports the dislike, then drops the row from the adapter and the same index from the
     * ViewModel's cached list so the two stay in step.
     */
    private void removeItem(final NewsFeedItem item, final int position) {
        LikeUtils.dislikeArticle(context, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId());
        adapter.removeItemAt(position);
        if (viewModel.getNewsFeedLiveData().getValue() != null) {
            viewModel.getNewsFeedLiveData().getValue().remove(position);
        }
        showNotice(1, getResources().getString(R.string.reducerelated));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Playback stops whenever the screen leaves the foreground.
        VideoPlayerManager.getInstance().pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes match the ones onClick passes to the login screens, so a successful
        // login continues into the capture the user picked.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            RouteNavigator.openTakePicturePreview();
        } else if (requestCode == 105 && resultCode == RESULT_OK) {
            RouteNavigator.openTakeVideo();
        }
    }

    /**
     * For type 0, content must parse as an integer and is formatted into the update pattern; any
     * other type shows content as given.
     */
    private void showNotice(int type, String content) {
        // Slides the view up by its own height, from 0 to -1.0 of itself on the Y axis, over 400
        // ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f);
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
                // The notice is hidden once it has slid out.
                mNotifyText.setVisibility(View.GONE);
            }
        });
        mNotifyText.setVisibility(View.VISIBLE);
        if (type == 0) {
            mNotifyText.setText(String.format(getString(R.string.ss_pattern_update), Integer.valueOf(content)));
        } else {
            mNotifyText.setText(content);
        }
        // The notice stays still for 1000 ms before sliding away. onDestroy removes pending
        // runnables, because the views are unbound by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotifyText.startAnimation(animation);
            }
        }, 1000);
    }

    private void setNetErrorVisibility(int visibility) {
        // The error view sits in a ViewStub that is inflated on first show only; hiding before it
        // exists does nothing, and the cached references prevent a second inflate, which a
        // ViewStub does not allow.
        if (refreshButton == null || networkErrorView == null) {
            if (visibility == View.GONE) {
                return;
            }
            View view = stubNetError.inflate();
            networkErrorView = view.findViewById(R.id.network_error);
            refreshButton = view.findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry button shows the spinner and reloads the same way as the first
                    // load.
                    mRefreshLayout.setRefreshing(true);
                    refreshData("autorefresh");
                }
            }));
        }
        networkErrorView.setVisibility(visibility);
    }

    private void observeViewModel() {
        // Each observer is tied to this activity's lifecycle, so LiveData delivers results only
        // while it is active and stops after it is destroyed.
        viewModel.getChannelLiveData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object o) {
                handleChannel((ChannelItem) o);
            }

            protected void handleChannel(@Nullable ChannelItem channelItem) {
                if (channelItem != null) {
                    channelTitle = channelItem.getName();
                    channelIcon = channelItem.getIcon();
                    updateHeader();
                } else {
                    // With no channel returned, the icon frame is hidden.
                    flIcon.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        viewModel.getNewsFeedLiveData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object o) {
                handleFeeds((List<NewsFeedItem>) o);
            }

            protected void handleFeeds(@Nullable List<NewsFeedItem> newsFeedItems) {
                // A null or empty list is reported as no more articles and leaves the adapter
                // unchanged.
                if (newsFeedItems != null && newsFeedItems.size() > 0) {
                    mPlaceHolder.setVisibility(View.GONE);
                    if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE) {
                        networkErrorView.setVisibility(View.GONE);
                    }
                    // Same size as last time means nothing new came back, for example a pull-up
                    // that found no further items; only the footer is cleared.
                    if (newsFeedItems.size() == lastItemCount) {
                        showNotice(1, getResources().getString(R.string.article_nomore));
                        if (loadingMore) {
                            adapter.removeLoadingFooter();
                            loadingMore = false;
                        }
                    } else {
                        if (!justPosted && !TextUtils.equals(refreshType, "pullup")) {
                            // Shows the number of new items, so lastItemCount 20 and a list of 30
                            // shows 10; skipped for pull-up loads and right after a post.
                            showNotice(0, String.valueOf(newsFeedItems.size() - lastItemCount));
                        }
                        justPosted = false;
                        lastItemCount = newsFeedItems.size();
                        // A load-more result keeps the scroll position and drops the footer; any
                        // other refresh jumps to the top, posted so it runs after the new items
                        // are laid out, with a null check in case the views were unbound first.
                        if (loadingMore) {
                            adapter.removeLoadingFooter();
                            loadingMore = false;
                            adapter.setData(new ArrayList<>(newsFeedItems));
                        } else {
                            adapter.setData(new ArrayList<>(newsFeedItems));
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRecyclerView != null) {
                                        mRecyclerView.scrollToPosition(0);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    showNotice(1, getResources().getString(R.string.article_nomore));
                }
                // The spinner stops whatever the outcome.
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

        viewModel.getFailureLiveData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object o) {
                handleNetError((Boolean) o);
            }

            // The Boolean value is not read; any delivery counts as a failure.
            protected void handleNetError(@Nullable Boolean failed) {
                showNotice(2, getResources().getString(R.string.nonet));
                mPlaceHolder.setVisibility(View.GONE);
                // A failed load-more only removes its footer; a failed load with no items ever
                // shown brings up the full-screen error view; otherwise the existing list stays
                // and only the notice appears.
                if (loadingMore) {
                    setNetErrorVisibility(View.GONE);
                    adapter.removeLoadingFooter();
                    loadingMore = false;
                } else if (lastItemCount == 0) {
                    setNetErrorVisibility(View.VISIBLE);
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

        viewModel.getPostListLiveData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object o) {
                handlePosts((List<PostItem>) o);
            }

            protected void handlePosts(@Nullable List<PostItem> postItems) {
                if (postItems != null) {
                    adapter.updatePosts(postItems);
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls every view field, so pending handler runnables that use them are removed
        // right after.
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        if (tagSubscription != null && !tagSubscription.isUnsubscribed()) {
            tagSubscription.unsubscribe();
        }
        if (selectImagesSubscription != null && !selectImagesSubscription.isUnsubscribed()) {
            selectImagesSubscription.unsubscribe();
        }
        VideoPlayerManager.getInstance().release();
        super.onDestroy();
    }

    private void subscribeEvents() {
        // These bus subscriptions stay open for the life of the activity until onDestroy
        // unsubscribes them.
        selectImagesSubscription = EventBus.getInstance().observe(SelectImagesBean.class).subscribe(new Action1<SelectImagesBean>() {
            @Override
            public void call(SelectImagesBean bean) {
                openSelectedImages(bean);
            }
        });
        tagSubscription = EventBus.getInstance().observe(TagBean.class).subscribe(new Action1<TagBean>() {
            @Override
            public void call(TagBean bean) {
                handleTag(bean);
            }
        });
    }

    private void openSelectedImages(SelectImagesBean bean) {
        // Picked images go to the post screen together with this channel's id.
        RouteNavigator.openPostFile(UGCListActivity.this, bean, channelId);
    }

    private void handleTag(TagBean bean) {
        // Only the exact tag text View.GONE hides the camera panel, and only while it is showing.
        if ("View.GONE".equals(bean.getTag()) && rlCamera != null && rlCamera.isShown()) {
            rlCamera.setVisibility(View.GONE);
        }
    }
}
