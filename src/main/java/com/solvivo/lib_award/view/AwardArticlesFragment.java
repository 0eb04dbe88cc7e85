/*
 * Shows one tab of award articles, today's or the shared ones depending on isToday, in a
 * pull-to-refresh list with ads mixed in by a wrapper adapter. onCreateView injects isToday and
 * binds the views. Then onViewCreated or lazyLoad runs initialize: it observes the view model's
 * articles, builds the list and the refresh control, and loads at once only for the today tab.
 * Each load result replaces the list contents or shows the empty state. On the today tab, a share
 * event takes the shared article out of the list and records its id for later loads.
 */
package com.solvivo.lib_award.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.award.AwardArticleBean;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_award.R;
import com.solvivo.lib_award.viewmodel.AwardArticleViewModel;
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/award/awardarticlesfragment")
public class AwardArticlesFragment extends BaseFragment {

    @BindView(R.id.rv_news)
    MkitRecyclerView mRvNews;
    @BindView(R.id.refreshlayout)
    MultiSwipeRefreshLayout mRefreshlayout;
    Unbinder unbinder;
    private AwardArticlesAdapter adapter;
    private AwardArticleViewModel viewModel;
    private Context context;
    /**
     * Uuids of articles shared from this tab. The list is sent with every load and starts empty on
     * each initialize.
     */
    private List<String> sharedArticleIds;
    /**
     * Filled from the isToday argument by ARouter injection in onCreateView. It must be set before
     * initialize reads it.
     */
    @Autowired
    boolean isToday;
    /**
     * Stays null until showNoArticle first inflates the stub.
     */
    LinearLayout noArticleLayout;
    @BindView(R.id.stub_net_error)
    ViewStub stubNetError;
    @BindView(R.id.stub_no_article)
    ViewStub stubNoArticle;
    @BindView(R.id.placeHolder)
    ImageView mPlaceHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles_list, container, false);
        // Injection runs before onViewCreated calls initialize, so isToday already holds the
        // argument there.
        ARouter.getInstance().inject(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        initialize();
    }

    @Override
    protected void lazyLoad() {
        // Before the first initialize this sets everything up. After that, only the shared tab
        // reloads here.
        if (viewCreated && !started) {
            initialize();
        } else if (viewCreated && !isToday) {
            refreshData();
        }
    }

    @BindView(R.id.tv_notify)
    TextView mNotifyText;

    private boolean started = false;
    private boolean viewCreated = false;

    private void initialize() {
        // started is set first so lazyLoad does not run initialize again.
        started = true;
        viewModel = ViewModelProviders.of(this).get(AwardArticleViewModel.class);
        observeData();
        setupRecyclerView();
        setupRefresh();
        sharedArticleIds = new ArrayList<>();
        if (isToday) {
            refreshData();
        }
    }

    private void setupRefresh() {
        if (mRefreshlayout != null) {
            mRefreshlayout.setColorSchemeResources(R.color.theme, R.color.cherry);
            mRefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }
            });
        }
    }

    @Override
    protected void onVisibleAgain() {
        super.onVisibleAgain();
        if (viewCreated && !isToday) {
            refreshData();
        }
    }

    private AdAdapterWrapper adWrapper;
    private void observeData() {
        // Dropping earlier observers keeps repeated initialize calls from stacking observers that
        // would each redraw the list.
        viewModel.getArticles().removeObservers(this);
        viewModel.getArticles().observe(this, new LifecycleObserver<List<AwardArticleBean>>() {
            @Override
            protected void onDataChanged(@Nullable List<AwardArticleBean> object) {
                showArticles(object);
            }

            private void showArticles(@Nullable List<AwardArticleBean> articles) {
                // The placeholder image hides on the first result, whether or not it is empty.
                mPlaceHolder.setVisibility(View.GONE);
                if (articles != null && articles.size() > 0) {
                    showNoArticle(View.GONE);
                    adapter.clearItems();
                    adapter.addData(articles);
                } else {
                    // A null or empty result clears the list, shows the 'no more' notice and shows
                    // the empty-state layout.
                    ArrayList<AwardArticleBean> articleList = new ArrayList<AwardArticleBean>();
                    adapter.clearItems();
                    adapter.addData(articleList);
                    showNotify(1, getResources().getString(R.string.article_nomore));
                    showNoArticle(View.VISIBLE);
                }
                // Stops the spinner that refreshData turned on.
                if (mRefreshlayout.isRefreshing()) {
                    mRefreshlayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(Exception exception) {
                if (mRefreshlayout.isRefreshing()) {
                    mRefreshlayout.setRefreshing(false);
                }
            }
        });
    }

    private void setupRecyclerView() {
        ArrayList<AwardArticleBean> articleList = new ArrayList<AwardArticleBean>();
        adapter = new AwardArticlesAdapter(context, articleList);
        MkitAdCache cache = new MkitAdCache(context);
        // The list is given the ad wrapper, not the article adapter, so change notifications must
        // go to the wrapper (see onEvent).
        adWrapper = new AdAdapterWrapper<>(this.getActivity(), adapter);
        // ad location for the "today" tab or the "shared" tab
        int location = isToday ? 18 : 19;
        // The ad config for this location and channel "-1" is read from the local ad cache.
        MkitAdChannelConfig config = cache.queryAdChannelConfigByLocationAndChannel(location, "-1");
        adWrapper.bindConfig(config, "-1");
        mRvNews.setLayoutManager(new RelatedLinearLayoutManager(context));
        mRvNews.setAdapter(adWrapper);
        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //SCROLL_STATE_IDLE is 0
                if (newState == 0) {
                    // Only the idle state clears the disk cache. Dragging or settling takes the
                    // other branch and clears the memory cache.
                    GlideImageLoader.clearDisk(context);
                } else {
                    GlideImageLoader.clearMemory(context);
                }
            }
        });
    }

    private long lastRefreshTime = 0;
    /**
     * A call within 200 ms of the last accepted one is dropped. With lastRefreshTime 900, a call
     * at 1000 is ignored and one at 1201 loads. lastRefreshTime starts at 0, so the first call
     * always loads.
     */
    private void refreshData() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastRefreshTime > 200) {
            mRefreshlayout.setRefreshing(true);
            lastRefreshTime = curTime;
            // The today tab passes "0" and the shared tab "1", together with the ids shared so
            // far.
            viewModel.loadArticles(isToday ? "0" : "1", sharedArticleIds);
        }
    }

    /**
     * Shows the notice, then after 1000 ms slides it up by its own height over 400 ms and hides it
     * when the slide ends. Mode 0 puts content into the update pattern as an integer, so content
     * must parse as an int. Any other mode shows content as it is.
     */
    private void showNotify(int mode, String content) {
        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNotifyText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mNotifyText.setVisibility(View.VISIBLE);
        if (mode == 0) {
            mNotifyText.setText(String.format(getString(R.string.ss_pattern_update_article), Integer.valueOf(content)));
        } else {
            mNotifyText.setText(content);
        }
        // The null check skips the slide if unbind has cleared mNotifyText before the 1000 ms
        // delay ends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (mNotifyText != null)
                    mNotifyText.startAnimation(animation);
            }
        }, 1000);
    }

    /**
     * The stub is inflated on the first call, even a call with GONE, and later calls only change
     * visibility. The text and button depend on the tab. Today's button opens the invite web page;
     * the shared tab's button posts the event that makes the activity switch to the today tab.
     */
    private void showNoArticle(int visibility) {
        if (noArticleLayout == null){
            View view = stubNoArticle.inflate();
            noArticleLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
            TextView text = (TextView) view.findViewById(R.id.tv_no_article);
            TextView btn = (TextView) view.findViewById(R.id.tv_btn);
            if (isToday) {
                text.setText(getString(R.string.award_today_txt));
                btn.setText(getString(R.string.invite_friends));
            } else {
                text.setText(getString(R.string.award_shared_txt));
                btn.setText(getString(R.string.share_now));
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isToday) {
                        RouteNavigator.openAwardWeb(Constants.ME_INVITEFRIEND);
                    } else {
                        EventBus.getInstance().post(new Event("rx_award_chang_today"));
                    }
                }
            });
        }
        noArticleLayout.setVisibility(visibility);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        // Only the today tab handles this event, whose value is the shared article's uuid. Each
        // match adds the uuid to sharedArticleIds, and position keeps the last matching index. If
        // a uuid appears twice, it is recorded twice and only the later row is removed.
        if (isToday && TextUtils.equals(event.getName(), "award_share_article")) {
            List<AwardArticleBean> list = adapter.getData();
            int position = -1;
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getUuid(), event.getValue())) {
                    if (sharedArticleIds != null) {
                        sharedArticleIds.add(event.getValue());
                    }
                    position = i;
                }
            }
            if (position != -1) {
                list.remove(position);
                // The wrapper is notified because it is the adapter set on the list.
                adWrapper.notifyDataSetChanged();
                if (viewModel.getArticles().getValue() != null) {
                    // The same index is removed from the view model's list. This keeps the two in
                    // step only while both hold the same items in the same order.
                    viewModel.getArticles().getValue().remove(position);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields and throws if called twice, so it runs once per
        // created view.
        if (unbinder != null)
            unbinder.unbind();
    }
}
