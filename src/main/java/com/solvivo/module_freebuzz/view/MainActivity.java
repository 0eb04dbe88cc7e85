/*
 * Builds the main screen in onCreate. The tab fragments are looked up by route and put in a pager,
 * the opening intent is handled, and then two background requests fill the floating entry and the
 * Me tab's dot. Tab reselection and the "bottom_refresh_c" event meet through the event bus: the
 * first starts a blinking animation on a tab, and the second clears the animation on every tab.
 * onActivityResult forwards results to a tab by its index in the fragments list. onDestroy clears
 * the subscriptions so that no response arrives after the screen is gone.
 */
package com.solvivo.module_freebuzz.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.FloatingEntryBean;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.SettingRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.widget.BottomNavigator;
import com.solvivo.lib_common.widget.BottomNavigator.TabLayout;
import com.solvivo.lib_common.widget.NoScrollViewPager;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.module_freebuzz.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The main screen: the News, Video and Me tabs (fetched by route) in a pager that only the bottom
 * tabs switch. Reselecting the current tab posts "bottom_refresh" (its list reloads) and blinks
 * the tab until "bottom_refresh_c" says the load ended. Opened with a splash ad ("ad_key",
 * "splash_ad") it opens the ad's page on top; with "isAwardPush" it shows the Me tab. It shows the
 * server's floating entry, a red dot on Me when an update is out, and rebuilds itself when the
 * language was changed. Back leaves a tab's full-screen video first.
 */
@Route(path = "/freebuzz/views/mainactivity")
public class MainActivity extends BaseActivity {

    /**
     * Routes are in pager order, and index 2 is the Me tab that TAB_ME, the red dot and
     * onActivityResult rely on, so reordering these routes means moving TAB_ME too.
     */
    private static final String[] TAB_ROUTES = {"/pgc/pgcfragment", "/video/videofragment", "/freebuzz/views/meFragment"};
    private static final int TAB_ME = 2;

    FrameLayout mRootView;
    NoScrollViewPager mViewPager;
    TabLayout mTabLayout;
    FrameLayout mMainContainer;
    ImageView mIvFloatingEntry;

    /**
     * Holds one fragment per route, in the same order as the tabs; initTabs fills it once, and the
     * pager adapter, the event handler and onActivityResult read it.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Collects the two startup requests so that onDestroy can unsubscribe both at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freebuzz_activity_main);
        // initTabs and handleOpener both use the views, so binding has to come first.
        unbinder = ButterKnife.bind(this);
        initTabs();
        // Runs after initTabs, so selecting the Me tab for "isAwardPush" finds the tabs already
        // added and replaces the default selection of tab 0.
        handleOpener(getIntent());
        // The splash ads' pictures, fetched for the next start's splash screen.
        MkitAdHelper.showSplashAd(this, true, null);
        SettingRepository repository = new SettingRepository(this);
        subscriptions.add(repository.queryFloatingEntry().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<FloatingEntryBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<FloatingEntryBean>> result) {
                        // Only the first entry of the list is shown; a null result, null data or
                        // an empty list leaves the entry view as the layout set it.
                        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                            showFloatingEntry(result.getData().get(0));
                        }
                    }

                    // A failed request is dropped, and the floating entry is not made visible.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                }));
        subscriptions.add(repository.checkUpdate(LangUtils.getSkinLangCode(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<UpdateResult>>() {
                    @Override
                    protected void onResponse(BaseEntity<UpdateResult> result) {
                        // The dot's state comes from RedDotHelper's stored state for the Me tab
                        // and not from the response body; the response only triggers the refresh.
                        showMeDot();
                    }

                    // A failed update check leaves the dot as it was.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                }));
    }

    private void initTabs() {
        String[] titles = getResources().getStringArray(R.array.freebuzz_main_tabs);
        for (int i = 0; i < TAB_ROUTES.length; i++) {
            Object tab = ARouter.getInstance().build(TAB_ROUTES[i]).navigation();
            // A tab whose module is not in the build stays empty.
            fragments.add(tab instanceof Fragment ? (Fragment) tab : new Fragment());
            // Tabs are added in step with the fragments, so tab i and page i always share an
            // index.
            mTabLayout.addTab(titles[i]);
        }
        // The limit equals the page count (3), so no page is destroyed when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mTabLayout.setOnTabSelectedListener(new BottomNavigator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // false jumps to the page without the slide animation.
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselected(int position) {
                // The tab fades between full and 30% opacity every 400 ms, back and forth with no
                // end, until onEventReceived clears it; reselecting again replaces it with a fresh
                // animation.
                Animation blink = new AlphaAnimation(1f, 0.3f);
                blink.setDuration(400);
                blink.setRepeatMode(Animation.REVERSE);
                blink.setRepeatCount(Animation.INFINITE);
                mTabLayout.getTab(position).startAnimation(blink);
                EventBus.getInstance().post(new Event("bottom_refresh"));
            }
        });
        mTabLayout.select(0);
    }

    private void handleOpener(Intent intent) {
        String adKey = intent.getStringExtra("ad_key");
        String splashAd = intent.getStringExtra("splash_ad");
        // Both extras must be present; the ad's JSON is parsed into a RozAdBean with ARouter's
        // serialization service before its page is opened.
        if (adKey != null && splashAd != null) {
            SerializationService json = ARouter.getInstance().navigation(SerializationService.class);
            RouteNavigator.openWebWithAd(adKey, json.parseObject(splashAd, RozAdBean.class));
        }
        if (intent.getBooleanExtra("isAwardPush", false)) {
            mTabLayout.select(TAB_ME);
        }
    }

    private void showFloatingEntry(final FloatingEntryBean entry) {
        // The click listener keeps this entry, so a tap always opens the URL from this response,
        // tagged "floating".
        mIvFloatingEntry.setVisibility(View.VISIBLE);
        ImageLoaderFactory.with(this).load(entry.getIcon(), mIvFloatingEntry);
        mIvFloatingEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openBrowser(entry.getUrl(), "floating");
            }
        });
    }

    private void showMeDot() {
        // Called after the update check and on every resume, so the dot follows the state
        // RedDotHelper has stored.
        mTabLayout.showDot(TAB_ME, RedDotHelper.getRedDotState(this, RedDotHelper.POSITION_TAB_ME));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the restart so that the new main screen does not restart again;
        // this screen then finishes and returns before it touches its views.
        if (Constants.CHANGE_LAN) {
            Constants.CHANGE_LAN = false;
            RouteNavigator.openAppMain(true);
            finish();
            return;
        }
        showMeDot();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After the base handling, the result goes to the Me tab by index; if that route gave the
        // placeholder fragment, its default handler does nothing with it.
        super.onActivityResult(requestCode, resultCode, data);
        // The Me tab starts login (101), profile (102) and language (100) on this activity.
        fragments.get(TAB_ME).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The manager returns true when it used the back press itself; only when it returns false
        // does the activity handle back and close.
        if (!VideoPlayerManager.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isEventEnabled() {
        // Opts in to the base class's event delivery so that onEventReceived gets
        // "bottom_refresh_c".
        return true;
    }

    @Override
    protected void onEventReceived(Event event) {
        if ("bottom_refresh_c".equals(event.getName())) {
            // Every tab is cleared, because the event does not say which tab finished loading.
            for (int i = 0; i < fragments.size(); i++) {
                mTabLayout.getTab(i).clearAnimation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before unbinding so that a late response cannot reach views that are no
        // longer bound.
        subscriptions.clear();
        unbinder.unbind();
        super.onDestroy();
    }
}
