/*
 * Shows the video channels for the current skin language as tabs, each backed by a child fragment
 * obtained through ARouter. Channels are loaded lazily, only once both the view exists and the
 * fragment is visible, and the loaded and viewCreated flags guard this across view recreation. The
 * channels list and the fragments list are kept index-aligned, so a tab position maps to both its
 * channel and its fragment. A "bottom_refresh" event with an empty value is re-posted carrying the
 * visible child's channel id. Changing tabs, pausing, or destroying the fragment pauses or
 * releases the shared video player.
 */
package com.solvivo.module_youtube.view;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.lib_common.tablayout.listener.OnTabSelectListener;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_youtube.R;
import com.solvivo.module_youtube.R2;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/youtube/YoutubeFragment")
public class YoutubeFragment extends BaseFragment {

    @BindView(R2.id.video_tabLayout)
    SlidingTabLayout videoTabLayout;
    @BindView(R2.id.video_viewPager)
    ViewPager videoViewPager;

    Unbinder unbinder;

    private Context context;

    private List<ChannelItem> channels;
    private List<Fragment> fragments;
    /**
     * True between onViewCreated and onDestroyView; lazyLoad needs it because the pager views must
     * exist.
     */
    private boolean viewCreated;
    /**
     * Stops channels from loading twice for one view; it is reset in onDestroyView so a recreated
     * view loads again.
     */
    private boolean loaded;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youtube_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        viewCreated = true;
        // Covers the case where the fragment is already visible when its view is created, since
        // lazyLoad may have fired before the view existed.
        if (!loaded && isVisibleToUser) {
            loadChannels();
        }
    }

    @Override
    protected void lazyLoad() {
        if (!loaded && viewCreated) {
            loadChannels();
        }
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        // Only events with an empty value are handled, and only while this fragment is visible;
        // the re-posted event carries a value, so it is not handled again here.
        if (TextUtils.equals(event.getName(), "bottom_refresh") && getUserVisibleHint() && TextUtils.isEmpty(event.getValue())) {
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null && fragments.get(i).getUserVisibleHint()) {
                        // Uses the same index into channels, which relies on channels and
                        // fragments staying aligned by setupPager.
                        EventBus.getInstance().post(new Event("bottom_refresh", channels.get(i).getChannelId()));
                    }
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Resetting both flags makes the next view creation rebuild the tabs, because the old
        // pager and child fragments belong to the destroyed view.
        viewCreated = false;
        loaded = false;
    }

    private void loadChannels() {
        loaded = true;
        fragments = new ArrayList<>();
        channels = new ArrayList<>();
        channels.clear();
        fragments.clear();

        // Replaces the list just created above with the cached channels for content type 2 and the
        // current skin language.
        channels = ChannelCache.getInstance(context).getChannelDataByLang(2, LangUtils.getSkinLang(context));
        setupPager();
    }


    private void setupPager() {
        List<String> videoTabs = new ArrayList<>();
        videoTabs.clear();

        // Channels without an id get neither a tab nor a fragment and are then dropped from
        // channels, so all three lists share the same indices.
        List<ChannelItem> shownChannels = new ArrayList<>();
        for (ChannelItem item : channels) {
            if (item.getChannelId() != null) {
                shownChannels.add(item);
                addChannelFragment(fragments, item.getChannelId(), item.getShowType(), item.getServerRoute());
                videoTabs.add(item.getName());
            }
        }
        channels = shownChannels;

        SusPagerAdapter pagerAdapter = new SusPagerAdapter(getChildFragmentManager(), videoTabs) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the ViewPager drop and re-fetch every page whenever the
                // adapter is notified of a change.
                return POSITION_NONE;
            }

            @Override
            protected Fragment getFragment(int position) {
                return fragments.get(position);
            }
        };
        videoViewPager.setAdapter(pagerAdapter);

        // Keeps every channel page alive off screen, so switching tabs does not recreate child
        // fragments.
        videoViewPager.setOffscreenPageLimit(fragments.size());

        videoTabLayout.setViewPager(videoViewPager);
        // Applies the selected-tab styling for the current tab right after binding, since no
        // page-change event has fired yet.
        videoTabLayout.onPageSelected(videoTabLayout.getCurrentTab());

        videoTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Pauses shared playback and asks the child lists to release their player before
                // another channel is shown.
                VideoPlayerManager.getInstance().pause();
                EventBus.getInstance().post(new Event("rx_youtube_release"));
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab posts a refresh event for that tab's channel id, which relies
                // on the filtered channels list.
                EventBus.getInstance().post(new Event("tab_refresh", channels.get(position).getChannelId()));
            }
        });

        videoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                VideoPlayerManager.getInstance().pause();
                EventBus.getInstance().post(new Event("rx_youtube_release"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    private void addChannelFragment(List<Fragment> fragments, String channelId, int showType, int serverRoute) {
        // Channels with showType 2 and serverRoute 2 use the video list fragment; all others use
        // the YouTube list fragment.
        if (showType == 2 && serverRoute == 2) {
            // The child is told to force-load only when the channel id is "613"; in the other
            // branch, the id "600" plays that role.
            boolean forceLoad = TextUtils.equals(channelId, "613");
            BaseFragment fragment = (BaseFragment) ARouter.getInstance().build("/video/fragment/list")
                    .withString("cid", channelId)
                    .withBoolean("forceLoad", forceLoad)
                    .navigation(context);
            fragments.add(fragment);
        } else {
            boolean forceLoad = TextUtils.equals(channelId, "600");
            BaseFragment fragment = (BaseFragment) ARouter.getInstance().build("/youtube/YoutubeListFragment")
                    .withString("cid", channelId)
                    .withBoolean("forceLoad", forceLoad)
                    .navigation(context);
            fragments.add(fragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player manager is shared, so it is released only when this whole fragment is
        // destroyed, not when only its view is destroyed.
        VideoPlayerManager.getInstance().release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the host pauses; nothing resumes it in onResume.
        VideoPlayerManager.getInstance().pause();
    }
}
