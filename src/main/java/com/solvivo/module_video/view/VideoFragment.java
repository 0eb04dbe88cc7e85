/*
 * Shows video channels as tabs over a ViewPager, with one list fragment for each channel whose id
 * is non-null. Channels load once, from ChannelCache for the current skin language, after the view
 * exists and the fragment is visible, whichever happens last. setupViewPager builds fragments and
 * titles in channel order, and channelIdAt maps a page index back to a channel id by skipping
 * null-id channels the same way. A "bottom_refresh" event with an empty value is re-posted with
 * the visible child page's channel id. Tab reselection posts "tab_refresh". Tab or page changes,
 * and onPause, pause the shared video player.
 */
package com.solvivo.module_video.view;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.lib_common.tablayout.listener.OnTabSelectListener;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_video.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/video/videofragment")
public class VideoFragment extends BaseFragment {
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.video_tabLayout)
    SlidingTabLayout videoTabLayout;
    @BindView(R.id.video_viewPager)
    ViewPager videoViewPager;
    @BindView(R.id.fl_title)
    FrameLayout titleLayout;
    @BindView(R.id.iv_invite_friend)
    ImageView ivInviteFriend;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    /**
     * Taken from getActivity() in onViewCreated, before any channel load, because both the cache
     * lookup and fragment routing need it.
     */
    private Context activity;
    private List<ChannelItem> channels;
    /**
     * Same order and length as the non-null-id entries of channels, so a page index means the same
     * channel in both.
     */
    private List<Fragment> fragments;
    /**
     * Either the view-created path or the lazy-load path may trigger loading, and dataLoaded makes
     * it happen at most once after a successful cache read.
     */
    private boolean viewCreated, dataLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        tvAppName.setText(Constants.APP_NAME);

        // Only one listed package name shows the title bar and the other listed ones hide it; any
        // unlisted name keeps the layout's own visibility.
        switch (Constants.APP_PACKAGENAME){
            case "in.akanksha":
                titleLayout.setVisibility(View.GONE);
                break;
            case "videos.share.rozdhan":
                titleLayout.setVisibility(View.GONE);
                break;
            case "videos.clips.rozbuzz":
                titleLayout.setVisibility(View.VISIBLE);
                break;
            case "buzz.bazzar":
                titleLayout.setVisibility(View.GONE);
                break;
            case "free.news.videos":
                titleLayout.setVisibility(View.GONE);
                break;
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        viewCreated = true;
        // A lazy load that ran before the view existed was skipped, so a fragment that is already
        // visible loads here instead.
        if (!dataLoaded && isVisibleToUser) {
            loadChannels();
        }

        ivInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteNavigator.openAwardContacts();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (!dataLoaded && viewCreated) {
            loadChannels();
        }
    }

    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        // Events that carry a value are ignored, so the re-posts this method makes with a channel
        // id are not handled again here.
        if (TextUtils.equals(event.getName(), "bottom_refresh") && getUserVisibleHint() && TextUtils.isEmpty(event.getValue())) {
            if (fragments != null) {
                // Index i is the pager position, which channelIdAt turns into that page's channel
                // id.
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null && fragments.get(i).getUserVisibleHint()) {
                        EventBus.getInstance().post(new Event("bottom_refresh", channelIdAt(i)));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Counts only channels with non-null ids, as setupViewPager does; e.g. ids ["1", null, "3"]
     * give position 1 → "3", and position 2 or more → null.
     */
    private String channelIdAt(int position) {
        int index = 0;
        for (ChannelItem channel : channels) {
            if (channel.getChannelId() != null) {
                if (index == position) {
                    return channel.getChannelId();
                }
                index++;
            }
        }
        return null;
    }

    private void loadChannels() {
        // Fresh lists are made on each load, so setupViewPager always fills an empty fragments
        // list.
        fragments = new ArrayList<>();
        channels = new ArrayList<>();
        channels.clear();
        fragments.clear();

        // When the cache returns null, dataLoaded stays false and nothing is shown, so a later
        // lazyLoad or view creation tries again.
        if ((channels = ChannelCache.getInstance(activity).getChannelDataByLang(7, LangUtils.getSkinLang(activity))) != null) {
            dataLoaded = true;
            setupViewPager();
        }
    }

    private void setupViewPager() {
        List<String> titles = new ArrayList<>();
        titles.clear();
        for (ChannelItem channel : channels){
            if (channel.getChannelId() != null){
                addChannelFragment(fragments, channel.getChannelId());
                titles.add(channel.getName());
            }
        }
        // Every page reads from fragments; returning POSITION_NONE makes ViewPager treat each page
        // as changed whenever the adapter is notified.
        videoViewPager.setAdapter(new SusPagerAdapter(getChildFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            protected Fragment getFragment(int position) {
                return fragments.get(position);
            }
        });
        // A limit equal to the page count keeps every channel's fragment alive instead of
        // recreating it on swipe.
        videoViewPager.setOffscreenPageLimit(fragments.size());
        videoTabLayout.setViewPager(videoViewPager);
        // Runs the tab layout's selection handling for the current tab once, because no page
        // change has fired yet.
        videoTabLayout.onPageSelected(videoTabLayout.getCurrentTab());
        videoTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Pauses any playing video when the user moves to another tab.
                VideoPlayerManager.getInstance().pause();
            }

            @Override
            public void onTabReselect(int position) {
                EventBus.getInstance().post(new Event("tab_refresh", channelIdAt(position)));
            }
        });
        videoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                VideoPlayerManager.getInstance().pause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addChannelFragment(List<Fragment> fragments, String cid) {
        // forceLoad is true only for the channel id "500" and is passed to the list fragment as an
        // argument.
        boolean forceLoad = TextUtils.equals(cid, "500");
        // The routed fragment is cast to VideoListFragment, so a route resolving to any other type
        // throws ClassCastException here.
        fragments.add((VideoListFragment) ARouter.getInstance().build("/video/fragment/list")
                .withString("cid", cid)
                .withBoolean("forceLoad", forceLoad)
                .navigation(activity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player whenever this fragment leaves the foreground, whichever child
        // page is showing.
        VideoPlayerManager.getInstance().pause();
    }
}
