/*
 * Shows one news article as locally built HTML in a WebView, with an author bar, like, share and
 * report actions, comments, related and recommended lists, ad slots and a coin reward animation.
 * ARouter injects the article, its depth in the detail stack and the entry source before anything
 * else runs. onCreate either fetches the full article through the view model (push, share and
 * award entries) or fills the page from the injected item. LiveData observers on the view model
 * feed the article, related list, hot list, follow state and task result back into the views. The
 * WebView's page start sets up the author section, and progress above 95 reveals the actions and
 * builds the lists once. onResume and onPause time each visible period and report it as read
 * duration.
 */
package com.solvivo.module_pgc.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.ReadStatus;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.award.TaskDone;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.receiver.NotificationReceiver;
import com.solvivo.lib_common.report.EventTracker;
import com.solvivo.lib_common.report.ReportHelper;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.ShareTargets;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;
import com.solvivo.lib_social.share.ShareDialog;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.R2;
import com.solvivo.module_pgc.listener.OnRelatedClickListener;
import com.solvivo.module_pgc.utils.DetailActivityManager;
import com.solvivo.module_pgc.utils.HtmlImageUtils;
import com.solvivo.module_pgc.util.AssetReader;
import com.solvivo.module_pgc.viewmodel.ArticleDetailViewModel;
import com.solvivo.module_pgc.widget.ScrollView4Web;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Routed detail screen; it is its own click target for the action buttons and its own listener for
 * taps on related and recommended items.
 */
@Route(path = "/pgc/activity/ArticleDetail")
public class ArticleDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener, OnRelatedClickListener {

    @BindView(R2.id.rl_user_bar)
    RelativeLayout rlUserBar;
    @BindView(R2.id.tv_author_toolbar)
    TextView tvAuthorToolBar;
    @BindView(R2.id.iv_avatar_toolbar)
    ImageView ivAvatarToolBar;
    @BindView(R2.id.tv_follow_toolbar)
    TextView tvFollowToolbar;
    @BindView(R2.id.tv_following_toolbar)
    TextView tvFollowingToolbar;
    @BindView(R2.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R2.id.subView)
    RelativeLayout subView;
    @BindView(R2.id.tv_author_sub)
    TextView tvAuthorSub;
    @BindView(R2.id.iv_avatar_sub)
    ImageView ivAvatarSub;
    @BindView(R2.id.tv_follow)
    TextView tvFollow;
    @BindView(R2.id.tv_following)
    TextView tvFollowing;
    @BindView(R2.id.scrollView)
    ScrollView4Web scrollView;
    @BindView(R2.id.tv_coins)
    TextView tvCoins;
    @BindView(R2.id.ll_coins)
    View llCoins;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.iv_whatsapp)
    ImageView ivWAShare;
    @BindView(R2.id.iv_facebook)
    ImageView ivFBShare;
    @BindView(R2.id.tv_share)
    TextView tvShare;
    @BindView(R2.id.tv_like)
    TextView tvLike;
    @BindView(R2.id.tv_report)
    TextView tvReport;
    @BindView(R2.id.iv_more)
    View ivMore;
    @BindView(R2.id.ll_share)
    LinearLayout llShare;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    /**
     * Injected by ARouter and read in onCreate, so it must be non-null by then; handleArticle
     * replaces it with the fetched article for push, share and award entries.
     */
    @Autowired(name = "news")
    public NewsFeedItem news;
    /**
     * Depth of this page in the chain of detail pages; onRelatedClick opens the next page with
     * this value plus one, and values above 2 make onCreate trim the activity stack.
     */
    @Autowired
    public int position;
    /**
     * Entry source string; it is copied into fromSource and is also sent as the read source in the
     * analytics events.
     */
    @Autowired(name = "from")
    public String from;
    /**
     * HTML body that renderHtml inserts into the page; it is set from the injected item in
     * initContent or from the fetched article in handleArticle.
     */
    private String content;
    @BindView(R2.id.ll_related)
    LinearLayout llRelated;
    @BindView(R2.id.ll_related_label)
    LinearLayout llRelatedLabel;
    @BindView(R2.id.rl_related_label)
    RelativeLayout rlRelatedLabel;
    @BindView(R2.id.ll_recommend_label)
    LinearLayout llRecommendLabel;
    @BindView(R2.id.rl_recommend_label)
    RelativeLayout rlRecommendLabel;
    @BindView(R2.id.divide_footer)
    View footerDivide;
    @BindView(R2.id.rv_related)
    MkitRecyclerView rvRelated;
    @BindView(R2.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R2.id.rv_recommend)
    MkitRecyclerView rvRecommend;
    @BindView(R2.id.iv_loading)
    ImageView ivLoading;
    @BindView(R2.id.v_ad_container)
    LinearLayout adContainer;
    @BindView(R2.id.v_ad_container_top)
    LinearLayout adContainerTop;
    @BindView(R2.id.view_comment)
    CommentView mCommentView;
    @BindView(R2.id.view_edit_comment)
    EditCommentView mEditCommentView;
    @BindView(R2.id.webView)
    WebView mWebView;
    @BindView(R2.id.v_ad_container_bottom)
    LinearLayout adContainerBottom;
    @BindView(R2.id.iv_side_gold)
    View ivSideGold;
    /**
     * True only for the "detailuhome" entry; it skips author setup and the toolbar author bar,
     * sends cid "0" when fetching, and keeps WEMEDIA_STATE on destroy.
     */
    private boolean isFromHome;
    /**
     * Set in each onResume, so each onPause reports only the time since the latest resume, not the
     * whole stay.
     */
    private long startTime;
    private long endTime;
    /**
     * Injected and passed unchanged in the comment-count event, together with the cid and the news
     * item.
     */
    @Autowired
    public int sourcePosition;
    private AdAdapterWrapper recommendAdWrapper;
    private ArticleDetailViewModel viewModel;
    private ArticleRecommendAdapter recommendAdapter;
    private ArticleRelatedAdapter relatedAdapter;
    /**
     * Becomes true once loadHotArticles returns true; from then on loadRecommend does nothing, so
     * later taps on the more footer request no further pages.
     */
    private boolean recommendLoaded;
    /**
     * Counts progress callbacks above 95; only the first of them builds the related and
     * recommended lists.
     */
    private int loadCount = 0;
    /**
     * Set when the article fetch yields null, so that the next successful result reruns
     * initContent and hides the error view instead of only rendering HTML.
     */
    private boolean loadFailed;
    /**
     * Stays -1 when the route gives no value; it is passed to the article request and compared
     * with the notification types to decide whether the push gold task applies.
     */
    @Autowired
    public int pushType = -1;
    public String fromSource;
    /**
     * Lets only one gold slide run at a time; playGoldAnimation is entered only while this is
     * true, and the end of hideGoldAnimation sets it back.
     */
    private boolean goldReady = true;
    private Handler handler;
    private FloatTextPopup floatTipView;
    /**
     * Like count shown on the button: the largest of this field, the server count and the locally
     * stored count, raised by one when the user likes.
     */
    private int likeCount;
    /**
     * Numeric code for the entry source, set by initReportSource and passed with each like to
     * LikeUtils.
     */
    private int reportSource;
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any read of news, from, position or pushType below.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.article_activity_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // Registers this page with the shared detail manager; finish() removes it again.
        DetailActivityManager.getInstance().addActivity(this);
        handler = new Handler();
        fromSource = from;
        // The view model is scoped to this activity, and its observers are attached on the next
        // line before any request is made.
        viewModel = ViewModelProviders.of(this).get(ArticleDetailViewModel.class);
        observeViewModel();
        // The WebView settings and clients have to be in place before renderHtml or a fetched
        // article loads HTML into it.
        initWebView();
        ImageLoaderFactory.with(this).loadAsGif(R.raw.rozbuzz, ivLoading);
        if (TextUtils.equals(fromSource, "detailuhome")) {
            isFromHome = true;
        }
        // For these three sources the injected item is treated as incomplete: swipe-back is turned
        // off and the full article is fetched, and initContent then runs from handleArticle
        // instead of here.
        if (TextUtils.equals(fromSource, "detailpush") || TextUtils.equals(fromSource, "detailshare") || TextUtils.equals(fromSource, "detailaward")) {
            setSwipeBackEnable(false);
            requestArticle();
        } else {
            initContent();
        }
        // A push entry marks the article as read in the push history cache under its uuid.
        if (TextUtils.equals(fromSource, "detailpush")) {
            PushHistoryCache cache = new PushHistoryCache(context);
            cache.updateReadStatus(news.getUuid());
        }
        // position grows by one with each related or recommended click, so a page opened from a
        // page at position 2 arrives with 3 and asks the manager to trim the stack.
        if (position > 2) {
            DetailActivityManager.getInstance().trimStack();
        }
        // The back button goes through the debounced listener into onClick, which calls
        // onBackPressed.
        ClickDebounceListener listener = new ClickDebounceListener(this);
        ivBack.setOnClickListener(listener);
        // fromSource must be non-null here, since a switch on a null String throws a
        // NullPointerException.
        initReportSource();
        EventTracker
                .newEvent()
                .setEventName("read")
                .addStringParam("read_source", from)
                .addStringParam("newsId",news.getUuid())
                .setContentType(news.getItemType())
                .log();

    }
    /**
     * Maps the entry source to the report code: push 11, award 12, share 13, home 14, anything
     * else 0; push and share also send a user-open log, with "0" for push and "1" for share.
     */
    private void initReportSource() {
        switch (fromSource) {
            case "detailpush":
                new ReportSender.Builder()
                        .build(context)
                        .sendUserOpenLog("user_active", "0");
                reportSource = 11;
                break;
            case "detailaward":
                reportSource = 12;
                break;
            case "detailshare":
                new ReportSender.Builder()
                        .build(context)
                        .sendUserOpenLog("user_active", "1");
                reportSource = 13;
                break;
            case "detailuhome":
                reportSource = 14;
                break;
            default:
                reportSource = 0;
        }
    }
    /**
     * Events are turned off for this screen, which is why onEventReceived is left empty.
     */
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
        // Starts the timer that onPause turns into a read duration.
        startTime = System.currentTimeMillis();
        MobclickAgent.onPageStart("WebActivity");
        MobclickAgent.onResume(this);
        // WEMEDIA_STATE 1 shows the following buttons and 0 the follow buttons; any other value,
        // such as the -1 written in onDestroy, leaves the buttons as they are.
        if (Constants.WEMEDIA_STATE == 1) {
            updateFollowState(true);
        } else if (Constants.WEMEDIA_STATE == 0) {
            updateFollowState(false);
        }
        // shared is set when a share is launched; on the first resume after it the result is
        // checked once and the flag is cleared so the check doesn't repeat.
        if (mEditCommentView.shared) {
            mEditCommentView.shared = false;
            ShareHelper.checkShareResult(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebActivity");
        MobclickAgent.onPause(this);
        endTime = System.currentTimeMillis();
        ReadStatus readStatus = new ReadStatus();
        // Integer division truncates to whole seconds, e.g. 65,400 ms gives 65, and a stay shorter
        // than one second gives 0.
        int duration = (int) ((endTime - startTime) / 1000L);
        readStatus.setReadDuration(duration);
        // The read status goes to the report helper with the article's ids and strategy on every
        // pause, so one visit with several pauses sends several reports.
        ReportHelper.reportReadStatus(this, news.getUuid(), news.getAtype(), news.getSourceId(), String.valueOf(news.getStrategyId()), news.getCid(), readStatus);
        EventTracker
                .newEvent()
                .setEventName("read_stay_time")
                .addStringParam("read_source", from)
                .addIntParam("read_seconds",duration)
                .log();
    }

    /**
     * Fills the header, renders or fetches the body, and wires likes, shares, comments, scrolling
     * and the gold task; it can run more than once, from onCreate, from handleArticle for fetched
     * entries, or after a retry that follows a failed fetch.
     */
    private void initContent() {
        String time = DateUtils.getRelativeTime(news.getAddTime() / 1000);
        if (news.getAuthor() != null) {
            tvAuthorToolBar.setText(news.getAuthor().getNickname());
        }
        tvTime.setText(time);
        content = news.getContent();
        // With no body in the injected item the article is fetched, and handleArticle renders it
        // once it arrives.
        if (TextUtils.isEmpty(news.getContent())) {
            requestArticle();
        } else {
            renderHtml();
        }
        // The messaging-app share button is shown only when that app is installed.
        if (CheckUtils.isAppInstalled(this, ShareTargets.whatsAppPackage)) {
            ivWAShare.setVisibility(View.VISIBLE);
        }
        // Created only on the first call, so that a second run of initContent after a retry reuses
        // the same popup.
        if (floatTipView == null) {
            floatTipView = new FloatTextPopup(this);
        }
        initComments();
        // The liked flag comes from the local like store, which overrides whatever the item
        // carried.
        news.setLiked(LikeUtils.isArticleLiked(context, news.getUuid()));
        // isRoz is true for one specific package name; it switches the like button styling, the
        // more button and the section labels below.
        boolean isRoz = TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos");
        if (news.isLiked()) {
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.red));
            if (!isRoz) {
                tvLike.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rounded_red));
            }
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.pgc_like_selected), null, null, null);
        } else {
            if (isRoz) {
                tvLike.setTextColor(ContextCompat.getColor(context, R.color.black_30));
            } else {
                tvLike.setTextColor(ContextCompat.getColor(context, R.color.grey_99));
                tvLike.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_shape_rounded_grey));
            }
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.pgc_like), null, null, null);
        }
        // Merge server counts with locally stored likes off the main thread
        Single.just(likeCount).subscribeOn(Schedulers.io()).map(integer -> {
            int serverLikeCount = news.getLikeCount();
            int commentCount = news.getCommentCount();
            int dbLikeCount = LikeUtils.getLikeCount(context, news.getUuid());
            // Takes the larger of the server and local counts, e.g. server 12 and local 15 give
            // 15.
            int mergedLikeCount = serverLikeCount > dbLikeCount ? serverLikeCount : dbLikeCount;
            commentCount = news.getCommentCount() > commentCount ? news.getCommentCount() : commentCount;
            news.setCommentCount(commentCount);
            return mergedLikeCount;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            // Keeps any higher count already held, e.g. if the user liked while the merge ran and
            // likeCount became 16, 16 stays; a count of 0 shows the "like" label text instead of a
            // number.
            likeCount = likeCount > integer ? likeCount : integer;
            String resultText = likeCount == 0 ? getResources().getString(R.string.like) : String.valueOf(likeCount);
            tvLike.setText(resultText);
            mCommentView.setCommentCount(news.getCommentCount());
        });
        // Each button here routes through the debounced listener into onClick; initAuthor later
        // gives tvFollow its own listener, which replaces this one.
        ClickDebounceListener listener = new ClickDebounceListener(this);
        tvFollow.setOnClickListener(listener);
        ivFBShare.setOnClickListener(listener);
        ivWAShare.setOnClickListener(listener);
        tvLike.setOnClickListener(listener);
        tvShare.setOnClickListener(listener);
        tvReport.setOnClickListener(listener);
        ivMore.setOnClickListener(listener);
        if (!isRoz) {
            ivMore.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan") || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
            ivFBShare.setBackgroundResource(R.mipmap.pgc_messenger);
        } else {
            ivFBShare.setBackgroundResource(R.mipmap.pgc_facebook_circle);
        }
        // Hides the toolbar author bar while subView is fully on screen and shows it once subView
        // is off screen entirely and an author exists; a partly visible subView leaves the bar as
        // it was.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            Rect localRect = new Rect();
            if (subView.getGlobalVisibleRect(localRect)
                    && subView.getHeight() == localRect.height()
                    && subView.getWidth() == localRect.width()) {
                rlUserBar.setVisibility(View.INVISIBLE);
            } else if (!subView.getGlobalVisibleRect(localRect)
                    && news.getAuthor() != null) {
                if (!isFromHome) {
                    rlUserBar.setVisibility(View.VISIBLE);
                }
            }
            // For example a content height of 3000 and a viewport height of 1800 count as the
            // bottom only at scrollY 1200, and there the comment view is asked to load its list.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {//证明已经滑到底了
                mCommentView.getCommentList();
            }
        });
        // The gold feature applies only to two package names; other packages never show
        // ivSideGold.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan") || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
            // Push entries of the two notification types with a logged-in user ask for task "20"
            // once, right here, and each touch-down then plays the gold slide if no slide is
            // running.
            if (TextUtils.equals(from, "detailpush") && (pushType == NotificationReceiver.TYPE_ZERO || pushType == NotificationReceiver.TYPE_ONE)) {
                if (UserAccountManager.getInstance().isLoggedIn(context)) {
                    viewModel.loadTaskDone("20",news.getUuid());
                    ivSideGold.setVisibility(View.VISIBLE);
                    scrollView.setiScrollViewTouchEvent(new ScrollView4Web.IScrollViewTouchEvent() {
                        @Override
                        public void onActionDown() {
                            if (goldReady) {
                                goldReady = false;
                                playGoldAnimation();
                            }
                        }

                        @Override
                        public void onActionUp() {

                        }
                    });
                }
            } else if (news.getStrategyId() == Constants.COLD_START) {
                ivSideGold.setVisibility(View.VISIBLE);
                scrollView.setiScrollViewTouchEvent(new ScrollView4Web.IScrollViewTouchEvent() {
                    @Override
                    public void onActionDown() {
                        if (!UserAccountManager.getInstance().isLoggedIn(context)) {
                            RouteNavigator.openNewLoginAlert(ArticleDetailActivity.this);
                        } else {
                            viewModel.loadTaskDone("21",news.getUuid());
                            if (goldReady) {
                                goldReady = false;
                                playGoldAnimation();
                            }
                        }
                    }

                    @Override
                    public void onActionUp() {

                    }
                });
            }
        }
    }

    /**
     * Slides the coin label 10 dp down while fading it in over one second, then after a one-second
     * pause hideCoinsAnimation reverses both over another second.
     */
    private void showCoinsAnimation(TaskDone taskDone) {
        tvCoins.setText("+" + taskDone.getIncome());
        ObjectAnimator shiftY = ObjectAnimator.ofFloat(llCoins, "translationY", DensityUtils.dp2px(this, 10));
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(llCoins, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(shiftY).with(alphaAni);
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideCoinsAnimation();
                    }
                }, 1000);
            }
        });
        animatorSet.start();
    }

    /**
     * Brings the coin label back to its start offset and fades it out; nothing runs after it ends.
     */
    private void hideCoinsAnimation() {
        ObjectAnimator shiftY = ObjectAnimator.ofFloat(llCoins, "translationY", 0);
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(llCoins, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(shiftY).with(alphaAni);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Slides the side gold icon right by its own width in 200 ms, holds it there for 3 s, then
     * hideGoldAnimation slides it back.
     */
    private void playGoldAnimation() {
        ObjectAnimator shiftX = ObjectAnimator.ofFloat(ivSideGold, "translationX", ivSideGold.getWidth());
        shiftX.setDuration(200);
        shiftX.setInterpolator(new DecelerateInterpolator());
        shiftX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideGoldAnimation();
                    }
                }, 3000);
            }
        });
        shiftX.start();
    }

    /**
     * Returns the icon to its start offset; goldReady is only reset when this ends, so touches
     * during the whole slide, hold and return start no new slide.
     */
    private void hideGoldAnimation() {
        ObjectAnimator shiftX = ObjectAnimator.ofFloat(ivSideGold, "translationX", 0);
        shiftX.setInterpolator(new DecelerateInterpolator());
        shiftX.setDuration(200);
        shiftX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                goldReady = true;
            }
        });
        shiftX.start();
    }

    /**
     * Runs at every page start unless the entry came from home; an author without a pid hides the
     * author section, otherwise the follow state is requested and its result reaches
     * updateFollowState through handleFollow.
     */
    private void initAuthor() {
        if (news.getAuthor() == null || TextUtils.isEmpty(news.getAuthor().getPid())) {
            subView.setVisibility(View.GONE);
        } else {
            subView.setVisibility(View.VISIBLE);
            viewModel.loadFollowState(news.getAuthor().getPid());
            tvAuthorSub.setText(news.getAuthor().getNickname());
            ImageLoaderFactory.with(this).loadWithPlaceholder(news.getAuthor().getAvatar(), ivAvatarSub, R.mipmap.avatarguset);
            ImageLoaderFactory.with(this).loadWithPlaceholder(news.getAuthor().getAvatar(), ivAvatarToolBar, R.mipmap.avatarguset);
            // Both avatars open the author's profile page through one shared debounced listener.
            ClickDebounceListener listener = new ClickDebounceListener(v -> RouteNavigator.openUserWemedia(news.getAuthor(), false));
            ivAvatarSub.setOnClickListener(listener);
            ivAvatarToolBar.setOnClickListener(listener);
            // Both follow buttons send the same click log and follow the author; the two following
            // buttons unfollow without sending a log.
            tvFollow.setOnClickListener(new ClickDebounceListener(v -> {
                new ReportSender.Builder()
                        .build(BaseApplication.getContext())
                        .sendSimpleLog("clikc_follow");
                viewModel.setFollow(news.getAuthor().getPid(), true);
            }));
            tvFollowToolbar.setOnClickListener(new ClickDebounceListener(v -> {
                new ReportSender.Builder()
                        .build(BaseApplication.getContext())
                        .sendSimpleLog("clikc_follow");
                viewModel.setFollow(news.getAuthor().getPid(), true);
            }));
            tvFollowing.setOnClickListener(new ClickDebounceListener(v -> viewModel.setFollow(news.getAuthor().getPid(), false)));
            tvFollowingToolbar.setOnClickListener(new ClickDebounceListener(v -> viewModel.setFollow(news.getAuthor().getPid(), false)));
        }
    }

    /**
     * Keeps each follow and following pair mutually exclusive, in the author section and in the
     * toolbar; INVISIBLE keeps each button's layout space, and setClickable(false) stops taps on
     * the hidden one.
     */
    private void updateFollowState(boolean isFollow) {
        if (isFollow) {
            tvFollowing.setVisibility(View.VISIBLE);
            tvFollowing.setClickable(true);
            tvFollow.setVisibility(View.INVISIBLE);
            tvFollow.setClickable(false);
            tvFollowingToolbar.setVisibility(View.VISIBLE);
            tvFollowingToolbar.setClickable(true);
            tvFollowToolbar.setVisibility(View.INVISIBLE);
            tvFollowToolbar.setClickable(false);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setClickable(true);
            tvFollowing.setVisibility(View.INVISIBLE);
            tvFollowing.setClickable(false);
            tvFollowToolbar.setVisibility(View.VISIBLE);
            tvFollowToolbar.setClickable(true);
            tvFollowingToolbar.setVisibility(View.INVISIBLE);
            tvFollowingToolbar.setClickable(false);
        }
    }
    /**
     * Liking is one-way: once liked, a tap only shows a toast; the first tap raises the count by
     * one, stores it with the report source, and shows a floating "+1".
     */
    private void onLikeClicked() {
        if (news.isLiked()) {
            ToastUtils.showCenterToast(context, getResources().getString(R.string.already_liked));
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.pgc_like_selected), null, null, null);
            if (!TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                tvLike.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rounded_red));
            }
            news.setLiked(true);
            likeCount++;
            // The stored count is the new likeCount, so the local store can give a count above the
            // server's the next time initContent merges them.
            LikeUtils.likeArticleWithId(context, news.getUuid(), news.getCid(),news.getAtype(), news.getSourceId(), news.getStrategyId(),likeCount, true, reportSource);
            floatTipView.setTextAndStyle("+1", ContextCompat.getColor(context, R.color.red), 20);
            floatTipView.showAt(tvLike);
            tvLike.setText(String.valueOf(likeCount));
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.red));
            ToastUtils.showCenterToast(context, getResources().getString(R.string.increase_related));
            EventTracker
                    .newEvent()
                    .setEventName("like")
                    .addStringParam("like_source", "deatails")
                    .addStringParam("news_id", news.getUuid())
                    .log();
        }
    }
    /**
     * JavaScript is on because the page calls back through the bridge registered under
     * "javascriptInterface"; the two clients handle link taps and load progress.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings usingSettings = mWebView.getSettings();
        usingSettings.setJavaScriptEnabled(true);
        usingSettings.setLoadWithOverviewMode(true);
        usingSettings.setAppCacheEnabled(true);
        usingSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        usingSettings.setSupportZoom(true);
        usingSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        usingSettings.setSupportMultipleWindows(true);
        mWebView.addJavascriptInterface(new JsBridge(this), "javascriptInterface");
        mWebView.setWebViewClient(new ArticleWebViewClient());
        mWebView.setWebChromeClient(new ArticleWebChromeClient());
    }
    /**
     * Dispatches the action buttons by view id; the trailing number passed to ShareHelper picks
     * the share channel for each button.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.iv_back) {
            onBackPressed();
        } else if(vId == R.id.iv_facebook) {
            // For the two listed packages this button shares through the other channel and sets
            // shared, so onResume checks the result; for other packages it shares without setting
            // the flag.
            if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan") || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
                mEditCommentView.shared = true;
                new ReportSender.Builder()
                        .build(BaseApplication.getContext())
                        .sendSimpleLog("share_detail_messenger");
                ShareHelper.share(this, news.getUuid(), news.getTitle(), news.getAtype(), news.getSourceId(), 6);
            } else {
                ShareHelper.share(this, news.getUuid(), news.getTitle(),news.getAtype(), news.getSourceId(), 1);
            }
        } else if(vId == R.id.iv_whatsapp) {
            mEditCommentView.shared = true;
            new ReportSender.Builder()
                    .build(BaseApplication.getContext())
                    .sendSimpleLog("share_detail_whatsApp");
            ShareHelper.share(this, news.getUuid(), news.getTitle(),news.getAtype(), news.getSourceId(), 2);
        } else if(vId == R.id.tv_like) {
            onLikeClicked();
        } else if(vId == R.id.tv_report) {
            // The report screen gets a native-video flag that is true only when the entry source
            // is "readch".
            boolean isFromNativeVideo = TextUtils.equals(from, "readch");
            RouteNavigator.openReportNew(isFromNativeVideo,news.getUuid(), news.getAtype(), news.getSourceId(), news.getCid(), news.getStrategyId(), "article", false);
        } else if(vId == R.id.iv_more || vId == R.id.tv_share) {
            mEditCommentView.shared = true;
            ShareHelper.share(this, news.getUuid(), news.getTitle(),news.getAtype(), news.getSourceId(), 4);
        }
    }
    /**
     * Opens the tapped item in a new detail page one level deeper, with the last argument 1 for a
     * related item and 2 for a recommended one.
     */
    @Override
    public void onRelatedClick(View view, Object data, int position) {
        int vId = view.getId();
        if (vId == R.id.linear_related) {
            RouteNavigator.openArticleDetailFromActivity(ArticleDetailActivity.this, data, "detailrelated", this.position + 1,-1, 1);
        } else if (vId == R.id.linear_recommend) {
            RouteNavigator.openArticleDetailFromActivity(ArticleDetailActivity.this, data, "detailrelated", this.position + 1,-1, 2);
        }
    }

    /**
     * Replaces the more footer with a loading footer and asks for further recommendations;
     * recommendAdWrapper exists only after initRelatedAndRecommend has run.
     */
    @Override
    public void onMoreClick() {
        recommendAdWrapper.removeLoadingFooter();
        recommendAdWrapper.addLoadingFooter(R.layout.item_loading);
        loadRecommend("pgc_more");
    }

    /**
     * Builds both lists, each wrapped in an ad adapter whose config is looked up by location (3
     * for related, 8 for recommended) and the article's channel; it runs once, from the first
     * progress callback above 95.
     */
    private void initRelatedAndRecommend() {
        MkitAdCache dbHelper = new MkitAdCache(this);
        ArrayList<NewsFeedItem> relatedArticles = new ArrayList<>();
        relatedAdapter = new ArticleRelatedAdapter(this, relatedArticles);
        relatedAdapter.setRelatedClickListener(this);
        AdAdapterWrapper wrapper = new AdAdapterWrapper<>(this, relatedAdapter);
        MkitAdChannelConfig relatedConfig = dbHelper.queryAdChannelConfigByLocationAndChannel(
                3,news.getCid());
        wrapper.bindConfig(relatedConfig, news.getCid());
        RelatedLinearLayoutManager lm = new RelatedLinearLayoutManager(this);
        rvRelated.setLayoutManager(lm);
        rvRelated.setMinimumHeight(200);
        rvRelated.setAdapter(wrapper);
        // Nested scrolling is off so that the lists scroll with the outer scroll view instead of
        // on their own.
        rvRelated.setNestedScrollingEnabled(false);
        viewModel.loadRelated(news.getUuid(), news.getAtype(),news.getSourceId());

        ArrayList<NewsFeedItem> articleHotList = new ArrayList<>();
        recommendAdapter = new ArticleRecommendAdapter(this, articleHotList);
        recommendAdapter.setRelatedClickListener(this);
        recommendAdWrapper = new AdAdapterWrapper<>(this, recommendAdapter);
        MkitAdChannelConfig recommendConfig = dbHelper.queryAdChannelConfigByLocationAndChannel(
                8,news.getCid());
        recommendAdWrapper.bindConfig(recommendConfig, news.getCid());
        RelatedLinearLayoutManager lmHot = new RelatedLinearLayoutManager(this);
        lmHot.setAutoMeasureEnabled(true);
        rvRecommend.setLayoutManager(lmHot);
        rvRecommend.setMinimumHeight(200);
        rvRecommend.setAdapter(recommendAdWrapper);
        rvRecommend.setNestedScrollingEnabled(false);
        loadRecommend("get");
    }
    /**
     * A true result from the view model marks recommendations as loaded and drops the footer; a
     * false result leaves the flag clear so that the more footer can try again.
     */
    private void loadRecommend(String from) {
        if (!recommendLoaded) {
            recommendLoaded = viewModel.loadHotArticles(from, news.getUuid(), news.getAtype(),news.getSourceId());
            if (recommendAdWrapper != null && recommendLoaded) {
                recommendAdWrapper.removeLoadingFooter();
            }
        }
    }
    /**
     * The home entry fetches with channel "0" instead of the article's own cid.
     */
    private void requestArticle() {
        String cid = news.getCid();
        if (isFromHome) cid = "0";
        viewModel.loadArticleDetail(from, news.getUuid(), cid, news.getAtype(), news.getStrategyId(),news.getSourceId(), pushType);
    }

    /**
     * Builds the page from three parts in order: a head with inline CSS read from assets and the
     * meta tags, the output of wrapHtml, and endString with the body content and a line-height
     * script.
     */
    private void renderHtml() {
        String endString = "</header>" +
                content +
                "</body>" +
                "<script>document.body.style.lineHeight=1.5</script>" +
                "</html>";
        StringBuffer htmlBuffer = new StringBuffer();
        htmlBuffer.insert(0, "<!DOCTYPE html>")
                .append("<html>")
                .append("<head>")
                .append("<style type='text/css'>")
                .append(AssetReader.readAsset(this, "holga.css"))
                .append("</style>")
                .append("<meta charset=\"UTF-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\">");
        htmlBuffer = new StringBuffer(htmlBuffer.toString()).append(wrapHtml("<link rel=\"stylesheet\" href=\"file:///android_asset/holga.css\" type=\"text/css\">", news.getTitle())).append(endString);
        String htmlString = htmlBuffer.toString();
        // Collects each cover's width into weightList, its height into imgList and a GIF flag,
        // then lets HtmlImageUtils fill the images into the HTML.
        try {
            List<String> imgList = new ArrayList<>();
            List<String> weightList = new ArrayList<>();
            List<Integer> isGifs = new ArrayList<>();
            List<ImageItem> covers = news.getCovers();
            for (ImageItem coverImg : covers) {
                weightList.add(String.valueOf(coverImg.getW()));
                imgList.add(String.valueOf(coverImg.getH()));
                String url = coverImg.getUrl();
                // The GIF test looks at the last four characters, e.g. "a.gif" gives ".gif" and
                // flag 1, "a.jpg" gives 0; a URL shorter than four characters throws, and the
                // catch then keeps the HTML without filled images.
                String substring = url.substring(url.length() - 4, url.length());
                if (substring.contains("gif")) {
                    isGifs.add(1);
                } else {
                    isGifs.add(0);
                }
            }
            htmlString = HtmlImageUtils.fillImages(htmlString, covers, imgList, weightList, isGifs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the asset folder as base URL, file references inside the HTML resolve to the app's
        // assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/", htmlString, "text/html", "utf-8", null);
    }

    /**
     * Traced, the result is "</head><body><div class=\"container\"><div class=\"title\">" +
     * encoded title + "<div class=\"content\">" + css + "</div></div></body></html>"; htmlEncode
     * escapes the title, and a null title becomes the text "null".
     */
    private static String wrapHtml(String css, String title) {
        StringBuilder sb = new StringBuilder(css);
        sb.insert(0, "<div class=\"content\">");
        sb.append("</div></div></body></html>");
        sb.insert(0, "</head><body><div class=\"container\"><div class=\"title\">" + TextUtils.htmlEncode(String.valueOf(title)));
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        // Leaves through the swipe-back base class's finishPage instead of the default back
        // handling.
        finishPage(); // BaseSwipeBackActivity
    }
    @Override
    protected void onDestroy() {
        // Blanks the page and clears the history before the WebView is detached from its parent
        // and destroyed; nulling the field lets the null check skip this on a repeated call.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        // Drops anything posted to this activity's handler.
        handler.removeCallbacksAndMessages(null);
        // Resets the shared follow state to -1, which onResume ignores, so another page doesn't
        // reuse this author's state; the home entry keeps the value.
        if (!isFromHome) {
            Constants.WEMEDIA_STATE = -1;
        }
        super.onDestroy();
    }
    @Override
    public void finish() {
        // Removes this page from the detail manager, matching the add in onCreate.
        super.finish();
        DetailActivityManager.getInstance().removeActivity(this);
    }
    /**
     * Inflated lazily from vsNetError on the first call to showNetworkError.
     */
    LinearLayout llNetworkError;
    ImageView ivRefresh;
    @BindView(R2.id.vs_net_error)
    ViewStub vsNetError;
    /**
     * A ViewStub can be inflated only once, so the views are kept after the first inflate and
     * later calls only change their visibility; refresh hides the error and the loading image and
     * fetches the article again.
     */
    private void showNetworkError(int visibility) {
        if (ivRefresh == null || llNetworkError == null) {
            View loadView = vsNetError.inflate();
            llNetworkError = loadView.findViewById(R.id.network_error);
            ivRefresh = loadView.findViewById(R.id.refresh);
            ivRefresh.setOnClickListener(new ClickDebounceListener(v -> {
                showNetworkError(View.GONE);
                ivLoading.setVisibility(View.GONE);
                requestArticle();
            }));
        }
        llNetworkError.setVisibility(visibility);
    }
    private void observeViewModel() {
        viewModel.getArticle().observe(this, new LifecycleObserver<NewsFeedItem>() {
            @Override
            protected void onDataChanged(@Nullable NewsFeedItem articleFull) {
                handleArticle(articleFull);
            }

            // A null article means the fetch failed and shows the error view; push, share and
            // award entries take the fetched item whole and build the page from it, and other
            // entries take only the body and the like count.
            protected void handleArticle(@Nullable NewsFeedItem articleFull) {
                ivLoading.setVisibility(View.GONE);
                if (articleFull == null) {
                    loadFailed = true;
                    showNetworkError(View.VISIBLE);
                } else if (TextUtils.equals(fromSource, "detailpush")
                        || TextUtils.equals(fromSource, "detailshare")
                        || TextUtils.equals(fromSource, "detailaward")) {
                    // The injected item is replaced so that initContent and everything after it
                    // read the complete article.
                    news = articleFull;
                    initContent();
                } else {
                    content = articleFull.getContent();
                    int newsLikeCount = articleFull.getLikeCount();
                    // The larger count wins, e.g. held 7 and fetched 5 keep 7.
                    likeCount = likeCount > newsLikeCount ? likeCount : newsLikeCount;
                    if (likeCount == 0) {
                        tvLike.setText(getResources().getString(R.string.like));
                    } else {
                        tvLike.setText(String.valueOf(likeCount));
                    }
                    // After a failed first fetch, the retry rebuilds the whole content through
                    // initContent instead of only rendering the HTML.
                    if (loadFailed) {
                        loadFailed = false;
                        showNetworkError(View.GONE);
                        initContent();
                    } else {
                        renderHtml();
                    }
                }
            }
            @Override
            protected void onError(Exception ex) {
            }
        });
        viewModel.getRelatedArticles().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> articles) {
                handleRelated(articles);
            }

            @Override
            protected void onError(Exception ex) {
            }

            // A null or empty list leaves the related section as it was; otherwise one of two
            // header variants is shown, chosen by package name, and covers are turned on.
            protected void handleRelated(@Nullable List<NewsFeedItem> articles) {
                if (articles != null && articles.size() > 0) {
                    llRelated.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                        llRelatedLabel.setVisibility(View.VISIBLE);
                        rlRelatedLabel.setVisibility(View.GONE);
                    } else {
                        llRelatedLabel.setVisibility(View.GONE);
                        rlRelatedLabel.setVisibility(View.VISIBLE);
                    }
                    relatedAdapter.setShowCover(true);
                    relatedAdapter.setData(articles);
                }
            }
        });
        viewModel.getHotArticles().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> articles) {
                handleHot(articles);
            }
            @Override
            protected void onError(Exception ex) {
            }
            // With items the more footer is put after the list; with no items only the loading
            // footer is removed.
            protected void handleHot(@Nullable List<NewsFeedItem> articles) {
                if (articles != null && articles.size() > 0) {
                    llRecommend.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                        llRecommendLabel.setVisibility(View.VISIBLE);
                        rlRecommendLabel.setVisibility(View.GONE);
                    } else {
                        llRecommendLabel.setVisibility(View.GONE);
                        rlRecommendLabel.setVisibility(View.VISIBLE);
                    }
                    recommendAdapter.setData(articles);
                    recommendAdWrapper.removeLoadingFooter();
                    recommendAdWrapper.addLoadingFooter(R.layout.pgc_recommend_more);
                } else {
                    recommendAdWrapper.removeLoadingFooter();
                }
            }
        });
        viewModel.getFollowState().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean integer) {
                handleFollow(integer);
            }
            @Override
            protected void onError(Exception ex) {
            }
            // A null value is ignored; otherwise INTENT_POS is reset to -1 and the buttons follow
            // the result.
            protected void handleFollow(@Nullable Boolean isFollow) {
                if(isFollow!=null){
                    Constants.INTENT_POS = -1;
                    updateFollowState(isFollow);
                }
            }
        });
        viewModel.getTaskDone().observe(this, new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone taskDone) {
                handleTaskDone(taskDone);
            }

            @Override
            protected void onError(Exception ex) {

            }

            // The coin animation plays only when the task result has status 1.
            protected void handleTaskDone(@Nullable TaskDone taskDone) {
                if(taskDone!=null&&1==taskDone.getTaskStatus()){
                    showCoinsAnimation(taskDone);
                }
            }
        });
    }
    /**
     * Binds the comment view to the input view, the root, the scroll view and the article's ids;
     * each count change is stored on the news item and posted as an "update_update" event with
     * cid, sourcePosition and the item, and the first list is loaded right away.
     */
    private void initComments() {
        mCommentView.setup(
                mEditCommentView,
                rlRoot,
                scrollView,
                news.getUuid(),
                news.getAtype(),
                news.getSourceId(),
                news.getTitle(),
                news.getPlayUrl());
        mCommentView.setCommentChangeListener(new CommentChangeListener() {
            @Override
            public void updateCount(int count) {
                news.setCommentCount(count);
                EventBus.getInstance().post(new Event("update_update",news.getCid(),sourcePosition,news));
            }
        });
        mCommentView.getCommentList();
    }
    /**
     * Sends every URL that the page tries to open to the in-app web screen and returns true, so
     * this WebView never navigates away from the article.
     */
    private class ArticleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ARouter.getInstance().build("/setting/activity/web").withString("url", url).navigation();
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Author setup runs at the start of each page load except for the home entry.
            if (!isFromHome) initAuthor();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
        /**
         * Both dialog buttons cancel the request, so a page with a certificate error never goes
         * ahead.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("SSL Error");
            builder.setPositiveButton("OK", (dialogInterface, i) -> handler.cancel());
            builder.setNegativeButton("cancel", (dialogInterface, i) -> handler.cancel());
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
    private class ArticleWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            ivLoading.setVisibility(View.GONE);
            if (newProgress > 95) {
                if (loadCount == 0) initRelatedAndRecommend();
                loadCount++;
                tvReport.setVisibility(View.VISIBLE);
                tvLike.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) llShare.setVisibility(View.VISIBLE);
                footerDivide.setVisibility(View.VISIBLE);
                mCommentView.setVisibility(View.VISIBLE);
                mEditCommentView.setVisibility(View.VISIBLE);
                // The award prompt shows at most once per install: only for award entries on an
                // unread article, with the stored flag saved before the dialog opens.
                if (TextUtils.equals("detailaward", from)
                        && !SharedPrefUtil.getBoolean(context, "isFirstGetGoldCoins", false)
                        && !news.isRead()) {
                    SharedPrefUtil.saveBoolean(context, "isFirstGetGoldCoins", true);
                    ShareDialog dialog = new ShareDialog(ArticleDetailActivity.this);
                    dialog.setDismissOnTouchOutside(false);
                    dialog.showDialog();
                    dialog.setOnCloseClickListener(v -> {
                        new ReportSender.Builder()
                                .build(BaseApplication.getContext())
                                .sendSimpleLog("alert_dismiss");
                        dialog.dismissDialog();
                    });
                    dialog.setOnShareClickListener(v -> {
                        new ReportSender.Builder()
                                .build(BaseApplication.getContext())
                                .sendSimpleLog("alert_share");
                        dialog.dismissDialog();
                        ShareHelper.share(ArticleDetailActivity.this, news.getUuid(), news.getTitle(),news.getAtype(), news.getSourceId(), 4);
                    });
                }
                // Three ad slots are filled by location number, each with the article's channel
                // and uuid.
                MkitAdHelper.getAdViewHolder(adContainer, ArticleDetailActivity.this, 2, news.getCid(), news.getUuid(),0);
                MkitAdHelper.getAdViewHolder(adContainerTop, ArticleDetailActivity.this, 10, news.getCid(), news.getUuid(),0);
                MkitAdHelper.getAdViewHolder(adContainerBottom, ArticleDetailActivity.this, 23, news.getCid(), news.getUuid(),0);
            }
        }
    }
    public class JsBridge {
        Context context;
        private List<String> stringList = new ArrayList<>();
        private List<Integer> intList = new ArrayList<>();

        public JsBridge(Context context){
            this.context = context;
        }
        /**
         * Callable from the page, but has no effect.
         */
        @JavascriptInterface
        public void showtoast(){
        }
        /**
         * Opens the gallery of the article's covers at the tapped index; the index arrives as a
         * string, and a non-numeric value makes parseInt throw NumberFormatException.
         */
        @JavascriptInterface
        public void openImage(String index, String stringList) {
            RouteNavigator.openGallery(news.getCovers(), Integer.parseInt(index), false);
        }
    }
}
