/*
 * Builds the home screen of channel tabs. Channels for the current skin language come from
 * ChannelCache, and each one becomes a child fragment picked by its type. The fragments, tab
 * titles and channel ids are kept in lists with matching indices, which the pager, the tab
 * listener and the event handler all index into. A site-navigation grid is filled from
 * HomeViewModel's list, and channels and grid load once, after the view exists and the fragment is
 * visible. Bus events refresh the push badge, pass refresh requests to the visible channel and
 * rename the local-city tab.
 */
package com.solvivo.module_pgc.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.lib_common.tablayout.listener.OnTabSelectListener;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.internal.AdConstants;
import com.solvivo.lib_mkit_advertise.rozAd.WebsiteNaviAdapter;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.R2;
import com.solvivo.module_pgc.viewmodel.HomeViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under a router path so other modules can obtain this fragment by path instead of by
 * class.
 */
@Route(path = "/pgc/pgcfragment")
public class ArticleHomeFragment extends BaseFragment {
    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.iv_bell)
    ImageView iv_bell;
    @BindView(R2.id.iv_invite_friend)
    ImageView ivInviteFriend;
    @BindView(R2.id.iv_title_bar)
    ImageView ivTitleBar;
    @BindView(R2.id.tv_badge)
    TextView tvBadge;
    @BindView(R2.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R2.id.rl_notify_bell)
    RelativeLayout rlNotifyBell;
    @BindView(R2.id.rv_website)
    RecyclerView rvWebsite;
    @BindView(R2.id.fl_title)
    FrameLayout flTitle;

    private SusPagerAdapter pagerAdapter;
    /**
     * Channel list for the current skin language, replaced each time initChannels runs.
     */
    private List<ChannelItem> channels;
    /**
     * Child pages in tab order; setupViewPager keeps index i aligned with channelIds and the tab
     * titles.
     */
    private List<Fragment> fragments;
    /**
     * Channel id of each tab, used to turn a pager or tab position into the id carried by refresh
     * events.
     */
    private List<String> channelIds = new ArrayList<>();
    private Context context;
    private Unbinder unbinder;

    /**
     * Set once views are bound; lazyLoad checks it so it never loads into an unbound layout.
     */
    private boolean viewCreated;
    /**
     * Set at the start of initChannels so neither load path builds channels or adds the navi
     * observer a second time.
     */
    private boolean dataLoaded;

    private HomeViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pgc_fragment_offline, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

        viewCreated = true;
        // Loads now only if the fragment is already visible; otherwise lazyLoad does it once the
        // view exists, and the shared dataLoaded check keeps the two paths from both running.
        if (!dataLoaded && isVisibleToUser) {
            initChannels();

            observeWebsites();
            viewModel.loadNaviList();
        }

        setupTitleBar();
        refreshBadge();
    }

    @Override
    protected void lazyLoad() {
        if (!dataLoaded && viewCreated) {
            initChannels();

            observeWebsites();
            viewModel.loadNaviList();
        }
    }

    private void observeWebsites() {
        // The observer is tied to this fragment's lifecycle, so it stops receiving results once
        // the fragment is destroyed.
        viewModel.getNaviList().observe(this, new LifecycleObserver<List<WebsiteNavi>>() {
            @Override
            protected void onDataChanged(@Nullable List<WebsiteNavi> data) {
                renderNavis(data);
            }

            @Override
            protected void onError(Exception ex) {
            }

            protected void renderNavis(@Nullable List<WebsiteNavi> data) {
                // Null and empty results both hide the grid instead of showing an empty area.
                if (data == null || data.size() == 0) {
                    rvWebsite.setVisibility(View.GONE);
                } else {
                    rvWebsite.setVisibility(View.VISIBLE);
                    rvWebsite.setPadding(0, DensityUtils.dp2px(context, 8.0F), 0, DensityUtils.dp2px(context, 16.0F));
                    List<WebsiteNavi> naviList = data;
                    // At most 10 sites are shown in a 5-column grid, so at most two rows; with 13
                    // sites only the first 10 appear.
                    if (data.size() > 10) {
                        naviList = data.subList(0, 10);
                    }
                    rvWebsite.setLayoutManager(new GridLayoutManager(context, 5));
                    WebsiteNaviAdapter adapter = new WebsiteNaviAdapter(getActivity(), naviList);
                    rvWebsite.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }

    private void refreshBadge() {
        // The badge reflects the cached count of pushed articles: 0 hides it, 42 shows "42" and
        // 150 shows "99+".
        long pushNumber = new PushHistoryCache(context.getApplicationContext()).articleItemCount();
        if (pushNumber > 0) {
            tvBadge.setVisibility(View.VISIBLE);
            if (pushNumber > 99) {
                tvBadge.setText("99+");
            } else {
                tvBadge.setText(pushNumber + "");
            }
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化channelData数据
     */
    private void initChannels() {
        dataLoaded = true;
        fragments = new ArrayList<>();
        channels = new ArrayList<>();
        channels.clear();
        fragments.clear();
        // The cache lookup replaces the two lists created just above, so channels ends up holding
        // whatever the cache returns.
        channels = ChannelCache.getInstance(context).getChannelDataByLang(1, LangUtils.getSkinLang(context));
        setupViewPager();
    }

    public void setupTitleBar() {
        // The header depends on the package name: two packages show an image title, with the bell
        // only in the first, and every other package shows APP_NAME as text with no bell.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "buzz.bazzar")) {
            ivTitleBar.setVisibility(View.VISIBLE);
            tvTitleBar.setVisibility(View.GONE);
            rlNotifyBell.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            ivTitleBar.setVisibility(View.VISIBLE);
            tvTitleBar.setVisibility(View.GONE);
            rlNotifyBell.setVisibility(View.GONE);
            flTitle.setBackgroundColor(context.getResources().getColor(R.color.white));
            tabLayout.setIndicatorColor(context.getResources().getColor(R.color.white));
        } else {
            ivTitleBar.setVisibility(View.GONE);
            tvTitleBar.setVisibility(View.VISIBLE);
            tvTitleBar.setText(Constants.APP_NAME);
            rlNotifyBell.setVisibility(View.GONE);
        }

        // The debounce wrapper guards against repeated taps. Opening push history hides the badge
        // straight away and logs an entry event.
        iv_bell.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openPushHistory();
                tvBadge.setVisibility(View.GONE);
                new ReportSender.Builder().build(context).sendEventLog("p_h_enter", "", "1");
            }
        }));
        ivInviteFriend.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openAwardContacts();
            }
        }));
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        List<String> titles = new ArrayList<>();
        titles.clear();
        channelIds = new ArrayList<>();
        // Channels with a null id get no page, title or id, so the three lists stay the same
        // length and in the same order.
        for (ChannelItem channelItem : channels) {
            if (channelItem.getChannelId() != null) {
                // The returned item may have been renamed to the selected city, so its name is
                // read only after the call.
                ChannelItem item = openChannelFragment(fragments, channelItem.getChannelId(), channelItem.getShowType(), channelItem.getServerRoute(), channelItem);
                titles.add(item.getName());
                channelIds.add(channelItem.getChannelId());
            }
        }
        pagerAdapter = new SusPagerAdapter(getChildFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every page as changed, so all pages are
                // rebuilt on a data-set change.
                return PagerAdapter.POSITION_NONE;
            }

            @Override
            protected Fragment getFragment(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Keeping every channel page off-screen means switching tabs never destroys and recreates
        // a channel's fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        // Applies the selected style to the starting tab, which otherwise would only be set on a
        // later page change.
        tabLayout.onPageSelected(tabLayout.getCurrentTab());
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                VideoPlayerManager.getInstance().release();
            }

            @Override
            public void onTabReselect(int position) {
                //点击刷新
                EventBus.getInstance().post(new Event("tab_refresh", channelIds.get(position)));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any playing video is released and embedded players are told to release before
                // the new page shows.
                VideoPlayerManager.getInstance().release();
                EventBus.getInstance().post(new Event("rx_youtube_release"));
                // 翻页计数，达到间隔时加载广告
                if (AdConstants.unsetIndex > 0) {
                    AdConstants.initialCount++;
                    if (AdConstants.initialCount == AdConstants.firstIndex) {
                        AdConstants.initialCount = 0;
                        MkitAdHelper.getAdViewHolder(null, activity, 7, "", "", 0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adds exactly one fragment to the list on every call, which keeps fragments aligned with
     * titles and ids in setupViewPager.
     */
    private ChannelItem openChannelFragment(List<Fragment> fragments, final String cid, int showType, Integer serverRoute, final ChannelItem channelItem) {
        // forceLoad is true only for channel ids "7" and "36"; every other channel gets false.
        boolean isForceLoad = TextUtils.equals(cid, "7") || TextUtils.equals(cid, "36");
        // Type 3 is the local channel: its id is stored in Constants.LOCAL_CID, and the city saved
        // by onEvent decides its tab name and the cval argument.
        if (channelItem.getChannelType() == 3) {
            Constants.LOCAL_CID = channelItem.getChannelId();
            String jsonCity = SharedPrefUtil.getString(context, "sp_local_city", null);
            CityBean cityBean = new Gson().fromJson(jsonCity, CityBean.class);
            BaseFragment fragment = (BaseFragment) ARouter.getInstance().build("/pgc/fragment/news/ArticleList")
                    .withString("cid", channelItem.getChannelId()).withBoolean("forceLoad", isForceLoad).
                            withString("cval", cityBean == null || TextUtils.isEmpty(cityBean.getTitle()) ? null : String.valueOf(cityBean.getId())).navigation(context);
            fragments.add(fragment);
            // 本地频道使用已选城市的名称
            channelItem.setName(cityBean == null || TextUtils.isEmpty(cityBean.getTitle()) ? channelItem.getName() : cityBean.getTitle());
        } else {
            // showType 2 with serverRoute 2 opens the video list and with serverRoute 1 the
            // YouTube list; every other combination falls back to the article list.
            if (showType == 2 && serverRoute == 2) {
                BaseFragment fragment = (BaseFragment) ARouter.getInstance().build("/video/fragment/list")
                        .withString("cid", cid).withBoolean("forceLoad", isForceLoad).navigation(context);
                fragments.add(fragment);
            } else if (showType == 2 && serverRoute == 1) {
                BaseFragment fragment = (BaseFragment) ARouter.getInstance().build("/youtube/YoutubeListFragment")
                        .withString("cid", cid).withBoolean("forceLoad", isForceLoad).navigation(context);
                fragments.add(fragment);
            } else {
                BaseFragment fragment = (BaseFragment) ARouter.getInstance().build("/pgc/fragment/news/ArticleList")
                        .withString("cid", cid).withBoolean("forceLoad", isForceLoad).navigation(context);
                fragments.add(fragment);
            }
        }
        return channelItem;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        // Only a bottom_refresh with an empty value, received while this fragment is visible, is
        // acted on. It is passed on as a new bottom_refresh carrying the visible channel's id,
        // which this handler then ignores because its value is not empty.
        if (TextUtils.equals(event.getName(), "bottom_refresh") && getUserVisibleHint() && TextUtils.isEmpty(event.getValue())) {
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null && fragments.get(i).getUserVisibleHint()) {
                        EventBus.getInstance().post(new Event("bottom_refresh", channelIds.get(i)));
                    }
                }
            }
        }
        if (TextUtils.equals(event.getName(), "update_push_number")) {
            // Runs on the UI thread because refreshBadge changes views and the event may not
            // arrive on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshBadge();
                }
            });
        } else if (TextUtils.equals(event.getName(), "rx_city_change") || TextUtils.equals(event.getName(), "rx_city_select")) {
            String cid = event.getValue();
            CityBean cityBean = (CityBean) event.getData();
            // Finds the tab of the channel named in the event; the result is -1 when no channel
            // has that id.
            int index = findChannelIndex(cid);
            if (cityBean != null && !TextUtils.isEmpty(cityBean.getTitle())) {
                tabLayout.getTitleView(index).setText(cityBean.getTitle());
                cityBean.setLanguage(LangUtils.getContentLang(context));
                // The saved city, tagged with the content language, is what openChannelFragment
                // reads the next time the local channel is built.
                SharedPrefUtil.saveString(context, "sp_local_city", JSON.toJSONString(cityBean));
            }
        }
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private int findChannelIndex(String cid) {
        int index = -1;
        for (int i = 0; i < channelIds.size(); i++) {
            // Returns the first match, so the earliest tab wins if an id were ever listed twice.
            if (channelIds.get(i).equals(cid)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
