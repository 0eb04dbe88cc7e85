/*
 * Shows a vertically paged list of videos for one author header and a comment overlay. The
 * starting items come as JSON in a preference, and a lone item without a play URL is first loaded
 * as a detail that then becomes a one-item list. The layout manager's page listener drives paging:
 * it updates currentPosition, releases the old player, preloads the next two URLs and calls
 * playItem. playItem binds the header and the page's count labels, starts the player, reports the
 * play and loads the detail, whose counts then refresh those labels. In onCreate, route extras are
 * injected before initData reads them, and initGuide creates the handler that initRecyclerView
 * posts to.
 */
package com.solvivo.module_show.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.FastJsonUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_club_social.more.menu.GifDownloadMenu;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.report.ReportHelper;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.GuideScrollTask;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.widget.viewpager.OnViewPagerListener;
import com.solvivo.lib_common.widget.viewpager.ViewPagerLayoutManager;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.VideoPreloader;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.model.ShareData;
import com.solvivo.module_show.R;
import com.solvivo.module_show.R2;
import com.solvivo.module_show.viewmodel.ShowVideoDetailViewModel;
import com.solvivo.module_show.viewmodel.ShowVideoListViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the route path above; it handles clicks on its header views and the adapter's
 * onComment callback.
 */
@Route(path = "/show/activity/newDetail")
public class NewShowVideoDetailActivity extends BaseActivity implements View.OnClickListener, ShowVideoDetailAdapter.OnItemClickListener {

    @BindView(R2.id.iv_ugc_back)
    ImageView ivUgcBack;
    @BindView(R2.id.iv_detail_more)
    ImageView ivDetailMore;
    @BindView(R2.id.iv_detail_head)
    ImageView ivDetailHead;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.swipeRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rc_show)
    RecyclerView rcShow;
    @BindView(R2.id.hand)
    ImageView hand;
    @BindView(R2.id.arrow)
    ImageView arrow;
    @BindView(R2.id.guide_view)
    RelativeLayout guideView;
    @BindView(R2.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R2.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R2.id.root_view)
    RelativeLayout rootView;
    @BindView(R2.id.rl_comment_view)
    RelativeLayout rlCommentView;
    @BindView(R2.id.view_comment)
    CommentView viewComment;
    @BindView(R2.id.view_edit_comment)
    EditCommentView editCommentView;

    /**
     * The value "detailrelated" changes the last argument of the play report from 0 to 2, and the
     * value is passed to both detail loads.
     */
    @Autowired
    public String comeFrom;
    @Autowired
    public String from;
    /**
     * Forwarded unchanged to each detail load.
     */
    @Autowired
    public int afrom;
    /**
     * Index of the page in view, set by the page listener and clamped into the list's range by
     * getCurrentIndex; 0 stays when the extra is absent.
     */
    @Autowired(name = "mCurrentPosition")
    public int currentPosition = 0;
    @Autowired
    public boolean weMedia;
    @Autowired
    public long videoPosition;

    private ShowVideoListViewModel listViewModel;
    private ShowVideoDetailViewModel detailViewModel;

    private ShowVideoDetailAdapter adapter;
    private ViewPagerLayoutManager layoutManager;

    /**
     * Time of the last accepted load-more request; loadMore drops any call within 200 ms of it.
     */
    private long lastLoadTime = 0;
    /**
     * Size of the list last handed to the adapter. A new list of the same size is not passed on,
     * so a 10-item list replaced by another 10-item list leaves the adapter unchanged.
     */
    private int lastListSize = 0;
    /**
     * onComment uses it to size the comment panel to 60% of the screen.
     */
    private int screenHeight;
    private Dialog dialog;

    private Handler handler;
    private GuideScrollTask guideTask;
    /**
     * Player of the page last played, found by playItem; it is paused, resumed and released with
     * the activity and released when a page is left.
     */
    private IjkVideoView videoView;
    private PlayVideoTask playTask;

    /**
     * Count labels of the page last played, looked up by playItem. Detail results, events and
     * comment changes write to them, and they stay null until a page has been played.
     */
    private TextView tvComment;
    private TextView tvLike;
    private TextView tvDownload;
    private TextView tvShare;

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(Event event) {
        // Raises the shown download or share count by one. A label still showing the plain word
        // becomes "1", and digits-only text such as "41" becomes "42"; any other text, such as a
        // formatted count with a suffix, is left unchanged.
        String name = event.getName();
        switch (name) {
            case "vid_video_download_count":
                if (tvDownload != null) {
                    String downloadText = tvDownload.getText().toString();
                    String downloadLabel = getString(R.string.download);
                    if (TextUtils.equals(downloadLabel, downloadText)) {
                        tvDownload.setText(String.valueOf(1));
                    } else if (TextUtils.isDigitsOnly(downloadText)) {
                        tvDownload.setText(String.valueOf(Integer.valueOf(downloadText) + 1));
                    }
                }
                break;
            case "vid_video_share_whatsapp_link":
                if (tvShare != null) {
                    String shareLabel = getString(R.string.share);
                    String shareText = tvShare.getText().toString();
                    if (TextUtils.equals(shareLabel, shareText)) {
                        tvShare.setText(String.valueOf(1));
                    } else if (TextUtils.isDigitsOnly(shareText)) {
                        tvShare.setText(String.valueOf(Integer.valueOf(shareText) + 1));
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_activity_detail1);
        // Injection comes before initData because the detail load there passes comeFrom and afrom.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        initData();
        initGuide();
        initRecyclerView();
        initListeners();
        initRefresh();
    }

    /**
     * 报告展示信息
     *
     * @param data
     */
    private void reportItemView(NewsFeedItem data) {
        // After the play report, the item's detail is requested, and its counts reach the current
        // page's labels through the detail observer.
        if (TextUtils.equals(comeFrom, "detailrelated")) {
            ReportHelper.reportVideoPlay(context, data.getCid(), data.getUuid(), data.getAtype(), data.getSourceId(), data.getStrategyId(), 2);
        } else {
            ReportHelper.reportVideoPlay(context, data.getCid(), data.getUuid(), data.getAtype(), data.getSourceId(), data.getStrategyId(), 0);
        }
        detailViewModel.loadDetail(comeFrom, data.getCid(), data.getUuid(), data.getAtype(), data.getSourceId(), afrom, data.getStrategyId());
    }

    private void initRefresh() {
        // Only pull-up loading is used here, and each pull-up is sent as the "pullup" type.
        mRefreshLayout.setEnableRefresh(false);
        // This setter is static, so the footer creator is set on SmartRefreshLayout as a whole
        // rather than on mRefreshLayout.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setLoadingText(R.string.loading);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore("pullup");
            }
        });
    }

    private void initListeners() {
        ivUgcBack.setOnClickListener(this);
        ivDetailMore.setOnClickListener(this);
        // A touch that reaches the overlay itself hides it and the keyboard; returning false
        // leaves the touch unconsumed.
        rlComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rlComment.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(context,rlCommentView);
                return false;
            }
        });
        ivDetailHead.setOnClickListener(this);
        tvNickname.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The item actions check for a list first, since the list value stays null until a list or
        // a single-item detail has arrived.
        if (v.getId() == R.id.iv_ugc_back) {
            finish();
        } else if (v.getId() == R.id.iv_detail_more && getItemList() != null) {
            List<NewsFeedItem> itemList = getItemList();
            int currentIndex = getCurrentIndex();
            NewsFeedItem curItem = itemList.get(currentIndex);
            // The share data carries the dialog created in initGuide together with the current
            // item's identifiers.
            ShareData shareParams = new ShareData(this, context, curItem.getUuid(), curItem.getContent(), curItem.getAtype(), curItem.getSourceId(), dialog, curItem.getPlayUrl(), CheckUtils.isUidInitialized(context), context.getPackageName(), curItem.getStrategyId(), curItem.getCid());
            MorePopWindow morePopWindow = new MorePopWindow(this, shareParams, 1);
            morePopWindow.show();

            morePopWindow.setMorePopEvent(new MorePopWindow.MorePopEvent() {
                @Override
                public void disLikeClickEvent() {

                }

                @Override
                public void reportClickEvent() {
                    RouteNavigator.openReportNew(true, curItem.getUuid(), curItem.getAtype(), curItem.getSourceId(), curItem.getCid(), curItem.getStrategyId(), "pgcvideo", false);
                }

                @Override
                public void downLoadClickEvent() {
                    // The index and item are read again when download is clicked, so the download
                    // uses the page in view at that moment. Only the fields below are copied into
                    // a new item for the download action.
                    List<NewsFeedItem> itemList = getItemList();
                    int currentIndex = getCurrentIndex();
                    NewsFeedItem item = itemList.get(currentIndex);
                    NewsFeedItem curItem = new NewsFeedItem();
                    curItem.setPlayUrl(item.getPlayUrl());
                    curItem.setAtype(item.getAtype());
                    curItem.setUuid(item.getUuid());
                    curItem.setCid(item.getCid());
                    curItem.setSourceId(item.getSourceId());
                    curItem.setStrategyId(item.getStrategyId());
                    GifDownloadMenu gifDownloadMenu = new GifDownloadMenu((Activity) context);
                    gifDownloadMenu.getAction(getCurrentIndex()).action(curItem);

                }

                @Override
                public void downLoadCountEvent() {

                }
            });
        } else if ((v.getId() == R.id.iv_detail_head || v.getId() == R.id.tv_nickname) && getItemList() != null) {
            // The avatar and the nickname both open the current item's author.
            User user = getItemList().get(getCurrentIndex()).getAuthor();
            RouteNavigator.openUserWemedia(user, false);
        }
    }

    /**
     * Observers are attached before any list value is set, so every value set below reaches them.
     */
    private void initData() {
        screenHeight = DensityUtils.getScreenHeight(context);
        listViewModel = ViewModelProviders.of(this).get(ShowVideoListViewModel.class);
        detailViewModel = ViewModelProviders.of(this).get(ShowVideoDetailViewModel.class);
        observeData();
        String json = SharedPrefUtil.getString(context, "json", "");
        List<NewsFeedItem> newsFeedItems = FastJsonUtil.json2ArryBean(json, NewsFeedItem.class);
        // A message or a push hands one item by its id only: it is listed once its detail is here.
        if (newsFeedItems.size() == 1 && TextUtils.isEmpty(newsFeedItems.get(0).getPlayUrl())) {
            NewsFeedItem item = newsFeedItems.get(0);
            detailViewModel.loadDetail(comeFrom, item.getCid(), item.getUuid(), item.getAtype(), item.getSourceId(), afrom, item.getStrategyId());
        } else {
            // setValue stores the list at once, so getItemList sees it during onCreate. LiveData
            // hands it to the observer only once the activity has started, and by then
            // initRecyclerView has created the adapter.
            listViewModel.getListLiveData().setValue(newsFeedItems);
        }
    }

    private void initGuide() {
        // The guide is shown only while the "isGuide" preference is false. Nothing in this screen
        // sets that preference.
        ViewPagerLayoutManager.setTouching(false);

        dialog = DialogUtils.createDialog(context);
        handler = new Handler();
        boolean isGuide = SharedPrefUtil.getBoolean(getApplicationContext(), "isGuide", false);
        if (!isGuide) {
            // The root is disabled and a guide scroll over rcShow and guideView is posted to run
            // after 2 s.
            rootView.setEnabled(false);
            guideTask = new GuideScrollTask(getCurrentIndex(), rcShow, guideView);
            handler.postDelayed(guideTask, 2000);
        }
    }

    private void observeData() {
        listViewModel.getListLiveData().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                // A list reaches the adapter only when it is non-empty and its size differs from
                // the last one. Load-more is finished in every case, errors included.
                if (data != null && data.size() > 0 && data.size() != lastListSize) {
                    adapter.setData(data);
                    lastListSize = data.size();
                }
                mRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onError(Exception e) {
                mRefreshLayout.finishLoadMore();
            }
        });

        listViewModel.getErrorLiveData().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean data) {
                // An error value only ends the load-more footer.
                mRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        detailViewModel.getDetailLiveData().observe(this, new LifecycleObserver<NewsFeedItem>() {
            @Override
            protected void onDataChanged(@Nullable NewsFeedItem data) {
                // The list value is null only until one is set. In that case the detail is the
                // single-item launch from initData and becomes a one-item list, and its observer
                // then fills the adapter.
                if (data != null && getItemList() == null) {
                    List<NewsFeedItem> items = new ArrayList<>();
                    items.add(data);
                    listViewModel.getListLiveData().setValue(items);
                } else if (data != null) {
                    int likeCount = data.getLikeCount();
                    if (tvLike != null && !TextUtils.isEmpty(NumberFormatUtils.formatCount(likeCount))) {
                        tvLike.setText(NumberFormatUtils.formatCount(likeCount));
                    }
                    int downCount = data.getDownCount();
                    if (tvDownload != null && !TextUtils.isEmpty(NumberFormatUtils.formatCount(downCount))) {
                        tvDownload.setText(NumberFormatUtils.formatCount(downCount));
                    }

                    int shareCountWhatsApp = data.getShareInfo().getShareCountWhatsApp();
                    if (tvShare != null && !TextUtils.isEmpty(NumberFormatUtils.formatCount(shareCountWhatsApp))) {
                        tvShare.setText(NumberFormatUtils.formatCount(shareCountWhatsApp));
                    }
                    int commentCount = data.getCommentCount();
                    if (tvComment != null && !TextUtils.isEmpty(NumberFormatUtils.formatCount(commentCount))) {
                        tvComment.setText(NumberFormatUtils.formatCount(commentCount));
                    }
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });

    }

    private void loadMore(String type) {
        long currentTimeMillis = System.currentTimeMillis();
        // Calls within 200 ms of the last accepted one are dropped. With calls at 1000, 1150 and
        // 1250 ms, the first and third are sent; 1150 is only 150 ms after 1000. The footer is
        // finished at once either way, and again when the list or error value changes.
        if ((currentTimeMillis - lastLoadTime) > 200 && getItemList() != null) {
            lastLoadTime = currentTimeMillis;
            List<NewsFeedItem> itemList = getItemList();
            NewsFeedItem newsFeedItem = itemList.get(0);
            // More items are requested for the cid of the first item, not the current one.
            listViewModel.loadList(newsFeedItem.getCid(), type);
        }
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 容错处理,防止数据异常
     */
    private int getCurrentIndex() {
        // Clamps currentPosition into the range 0 to size - 1 and writes the clamped value back.
        // With 5 items, 7 becomes 4 and -3 becomes 0. With no list yet it returns 0 and leaves the
        // field alone.
        if (getItemList() != null) {
            if (currentPosition <= 0) {
                currentPosition = 0;
            }
            if (currentPosition >= listViewModel.getListLiveData().getValue().size()) {
                currentPosition = listViewModel.getListLiveData().getValue().size() - 1;
            }
            return currentPosition;
        } else {
            return 0;
        }
    }

    private List<NewsFeedItem> getItemList() {
        // Null before any list has been set.
        return listViewModel.getListLiveData().getValue();
    }

    private void initRecyclerView() {
        // The adapter starts empty and gets its items later from the list observer.
        List<NewsFeedItem> newsFeedItems = new ArrayList<>();
        layoutManager = new ViewPagerLayoutManager(this, 1);
        rcShow.setLayoutManager(layoutManager);
        adapter = new ShowVideoDetailAdapter(this, newsFeedItems);
        rcShow.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        //  初始时延迟播放当前条目
        if (handler != null && getItemList() != null && !TextUtils.isEmpty(getItemList().get(getCurrentIndex()).getPlayUrl())) {
            // playItem finds the page with findViewByPosition, which gives a view only after the
            // adapter has its data and has laid it out. The 500 ms delay runs it after onCreate
            // has returned. In the single-item launch the list is still null here, so nothing is
            // posted.
            playTask = new PlayVideoTask(getItemList().get(getCurrentIndex()));
            handler.postDelayed(playTask, 500);
        }
        rcShow.scrollToPosition(getCurrentIndex());
        rcShow.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A page scrolled off screen releases its own player unless that player is in full
                // screen.
                IjkVideoView videoView = view.findViewById(R.id.video_player);
                if (videoView != null && !videoView.isFullScreen()) {
                    videoView.release();
                }
            }
        });

        layoutManager.setPageListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(int position) {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                //当前position
                currentPosition = position;
                // This releases the player of the page last played, held in the field, not
                // necessarily the page at the given position.
                if (videoView != null) {
                    videoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                //当前position
                currentPosition = position;
                // Preloads the next two pages' URLs for items with atype 8, and only when both
                // pages exist past the selected one. With 6 items, position 3 checks pages 4 and
                // 5, while position 4 preloads nothing since 6 is not greater than 6.
                if (getItemList().size() > position + 2) {
                    List<String> preloadUrls = new ArrayList<>();
                    if (getItemList().get(position + 1).getAtype() == 8) {
                        preloadUrls.add(getItemList().get(position + 1).getPlayUrl());
                    }
                    if (getItemList().get(position + 2).getAtype() == 8) {
                        preloadUrls.add(getItemList().get(position + 2).getPlayUrl());
                    }
                    VideoPreloader.preload(context, preloadUrls);
                }

                // The item comes from the clamped index, while the raw position is used to find
                // the page view.
                playItem(getItemList().get(getCurrentIndex()), position);
            }

            @Override
            public void onPageSway(int position) {
                //当前position
                currentPosition = position;
            }
        });

        rcShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当ui闲置，且不是第一个item，且每隔10个item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getCurrentIndex() != 0) {

                    if (getCurrentIndex() % 10 == 0) {
                        MkitAdHelper.getAdViewHolder(null,
                                NewShowVideoDetailActivity.this, 5,
                                getItemList().get(getCurrentIndex()).getCid(), "", 0);
                    }
                }
            }
        });
    }


    /**
     * 显示作者信息并播放指定位置的视频
     */
    private void playItem(NewsFeedItem newsFeedItem, int position) {
        // A null item does nothing. When the page view is not found, videoView and the four labels
        // keep the values from an earlier page.
        if (newsFeedItem != null) {
            User user = newsFeedItem.getAuthor();
            if (user != null) {
                tvNickname.setText(user.getNickname());
                // The avatar load is skipped once the activity is finishing.
                if (!isFinishing()) {
                    ImageLoaderFactory.with(ivDetailHead).load(user.getAvatar(), ivDetailHead);
                }
            }

            View itemView = layoutManager.findViewByPosition(position);
            if (itemView != null) {
                videoView = itemView.findViewById(R.id.video_player);
                tvComment = itemView.findViewById(R.id.tv_show_comment);
                tvDownload = itemView.findViewById(R.id.tv_show_download);
                tvShare = itemView.findViewById(R.id.tv_show_whatsapp);
                tvLike = itemView.findViewById(R.id.tv_show_like);
            }
            // Play starts and is reported only when a player is known. The report also starts the
            // detail load that fills the labels just looked up.
            if (videoView != null) {
                videoView.setUrl(newsFeedItem.getPlayUrl());
                videoView.start();
                reportItemView(newsFeedItem);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        if (handler != null) {
            // Removing the pending first-play task keeps it from running playItem after the screen
            // is destroyed.
            if (playTask != null) {
                handler.removeCallbacks(playTask);
            }
            playTask = null;
        }
        // A screen made again (a turned phone) reads the handed list once more.
        if (!isChangingConfigurations()) {
            SharedPrefUtil.saveString(context, "json", "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
        MobclickAgent.onPageStart("NewShowVideoDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment overlay. Otherwise the player may handle it, and only
        // if it does not does the page finish.
        if (rlComment.isShown()) {
            rlComment.setVisibility(View.GONE);
        } else {
            if (videoView == null || !videoView.onBackPressed()) {
                finishPage();
            }
        }
        // The page end and pause analytics calls run on every back press, including one that only
        // closes the overlay.
        MobclickAgent.onPageEnd("NewShowVideoDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void finishPage() {
        //少于2个Activity，推首页
        if (((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1)
                .get(0).numActivities == 1) {
            RouteNavigator.openAppMain(true);
        }
        finish();
    }

    @Override
    public void onComment(NewsFeedItem data, int position) {
        rlComment.setVisibility(View.VISIBLE);
        // The panel is 60% of the screen height at full width, so a 1920-pixel screen gives a
        // 1152-pixel panel.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCommentView.getLayoutParams();
        layoutParams.height = (int) (screenHeight * 0.6);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlCommentView.setLayoutParams(layoutParams);
        // A null item from the adapter means the current page's item.
        if (data == null) {
            data = getItemList().get(getCurrentIndex());
        }
        viewComment.setup(editCommentView, rootView, null, data.getUuid(), data.getAtype(),
                data.getSourceId(), data.getTitle(), data.getPlayUrl());
        viewComment.setCommentCount(data.getCommentCount());
        viewComment.getCommentList();

        // A new listener is set on each open, and it writes to tvComment, the label of the page
        // last played.
        viewComment.setCommentChangeListener(new CommentChangeListener() {
            @Override
            public void updateCount(int totalSize) {
                if (tvComment != null) {
                    String str_comment = getString(R.string.comments);
                    // Zero comments shows the plain comments label instead of "0".
                    if (totalSize == 0) {
                        tvComment.setText(str_comment);
                    } else {
                        tvComment.setText("" + totalSize);
                    }
                }

            }
        });
    }

    /**
     * Plays its item at the clamped current index when run. initRecyclerView posts it and
     * onDestroy removes it.
     */
    private class PlayVideoTask implements Runnable {
        private NewsFeedItem item;

        public PlayVideoTask(NewsFeedItem item) {
            this.item = item;
        }

        @Override
        public void run() {
            playItem(item, getCurrentIndex());
        }
    }

}
