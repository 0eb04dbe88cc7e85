/*
 * Hosts a tabbed pager of per-channel video list fragments. Channels are fetched lazily: once both
 * the view exists and the page is visible, whichever of onViewCreated or lazyLoad runs then starts
 * loadChannels. setupViewPager then builds one ShowVideoListFragment per channel that has an id,
 * keeping fragments and channels index-aligned. Switching tabs or pages releases the shared video
 * player. A bottom_refresh event with no value is re-posted with the visible channel's id.
 */
package com.solvivo.module_show.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.lib_common.tablayout.listener.OnTabSelectListener;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_show.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered with ARouter under this path, so it can be built by path.
 */
@Route(path = "/show/showfragment")
public class ShowVideoFragment extends BaseFragment {

    /**
     * Child fragments in tab order. Once setupViewPager has run, index i here matches index i in
     * channels.
     */
    private List<Fragment> fragments;
    private List<ChannelItem> channels;
    /**
     * dataLoaded stops a second fetch and is reset when a fetch fails. viewCreated records that
     * the bound views exist.
     */
    private boolean dataLoaded, viewCreated;
    private Context context;
    Unbinder unbinder;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.ll_tab_parent)
    LinearLayout mLlTabParent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.show_fragment, container, false);
        unbinder = ButterKnife.bind(this, itemView);
        return itemView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is kept as context because the repository and the ARouter navigation in
        // addChannelFragment use it.
        context = getActivity();
        viewCreated = true;
        // isVisibleToUser is inherited state. If the page is not visible yet, lazyLoad starts the
        // fetch later instead.
        if (!dataLoaded && isVisibleToUser) {
            loadChannels();
        }
    }

    @Override
    protected void lazyLoad() {
        // Until viewCreated is set, the pager and tabs are still unbound, so the fetch waits for
        // onViewCreated.
        if (!dataLoaded && viewCreated) {
            loadChannels();
        }
    }

    private void loadChannels() {
        // Set before the request so that a later trigger does not start a second fetch. onFailure
        // clears it, so the next trigger retries.
        dataLoaded = true;
        fragments = new ArrayList<>();
        channels = new ArrayList<>();
        channels.clear();
        fragments.clear();
        // The request runs on the io scheduler and its callbacks on the main thread, where
        // setupViewPager touches views.
        new ChannelDataRepository(context).getChannelDataByLang(5, LangUtils.getSkinLang(context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber() {

            @Override
            protected void onResponse(Object obj) {
                // The response is cast, unchecked, to a list of ChannelItem.
                onChannelsReceived((List<ChannelItem>) obj);
            }

            @Override
            protected void onFailure(Exception e) {
                dataLoaded = false;
            }

            protected void onChannelsReceived(List<ChannelItem> channelList) {
                channels = channelList;
                setupViewPager();
            }
        });
    }

    /**
     * Channels with a null id are dropped, and channels is replaced by the kept list. A tab index
     * therefore points to the same channel in channels, titles and fragments.
     */
    private void setupViewPager() {
        List<String> titles = new ArrayList<>();
        titles.clear();
        List<ChannelItem> shownChannels = new ArrayList<>();
        for (ChannelItem channel : channels) {
            if (channel.getChannelId() != null) {
                addChannelFragment(fragments, channel.getChannelId());
                titles.add(channel.getName());
                shownChannels.add(channel);
            }
        }
        channels = shownChannels;
        SusPagerAdapter pagerAdapter = new SusPagerAdapter(getChildFragmentManager(), titles) {
            @Override
            public Fragment getItem(int i) {
                return this.getFragment(i);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the ViewPager treat every page as changed whenever the
                // adapter is notified, so it re-adds pages from the fragments list.
                return POSITION_NONE;
            }

            @Override
            protected Fragment getFragment(int i) {
                return fragments.get(i);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every channel page alive while swiping, instead of letting distant pages be torn
        // down.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);
        // Replays the selection of the current tab right after the pager is attached.
        mTabLayout.onPageSelected(mTabLayout.getCurrentTab());
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Releasing the player from VideoPlayerManager stops any playing video when the
                // user taps another tab.
                VideoPlayerManager.getInstance().release();
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab posts that channel's id as the event value, asking its list to
                // refresh.
                EventBus.getInstance().post(new Event("bottom_refresh", channels.get(position).getChannelId()));
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes release the player too, since they change page without a tab tap.
                VideoPlayerManager.getInstance().release();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addChannelFragment(List<Fragment> fragments, String cid) {
        // forceLoad is true only for the cid "800"; every other channel gets false.
        boolean forceLoad = TextUtils.equals(cid, "800");
        // The cast expects the route /show/fragment/list to build a ShowVideoListFragment.
        ShowVideoListFragment listFragment = (ShowVideoListFragment) ARouter.getInstance().build("/show/fragment/list")
                .withString("cid", cid).withBoolean("forceLoad", forceLoad).navigation(context);
        fragments.add(listFragment);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        // A bottom_refresh with an empty value is turned into one that carries the visible child's
        // channel id. Events that already carry a value, including those posted here, are ignored,
        // so the re-post cannot loop back.
        if (TextUtils.equals(event.getName(), "bottom_refresh")) {
            // Ignored while this fragment itself is not visible to the user.
            if (!getUserVisibleHint()) {
                return;
            }
            String extra = event.getValue();
            if (!TextUtils.isEmpty(extra)) {
                return;
            }

            // Before the first fetch there are no child fragments to refresh.
            if (fragments == null) {
                return;
            }

            for (int i = 0; i < fragments.size(); i++) {
                // i also indexes channels, because setupViewPager keeps the two lists aligned.
                if (fragments.get(i) != null && fragments.get(i).getUserVisibleHint()) {
                    EventBus.getInstance().post(new Event("bottom_refresh", channels.get(i).getChannelId()));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings after the base teardown, so the bound view fields
        // are null from here on.
        unbinder.unbind();
    }
}
