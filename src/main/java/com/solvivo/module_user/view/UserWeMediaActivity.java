/*
 * Shows a content creator's profile page: a collapsing header with avatar, name, description,
 * follower count and a follow button, above tabbed article and/or video lists. onCreate fills
 * fields from the launch Intent, then asks UserViewModel for the full profile and WeMediaViewModel
 * for the follow state. LiveData observers feed the results back, and a loaded user drives
 * bindWeMediaInfo, which builds the tabs. Following goes out through requestFollowChange, whose
 * result is posted on the EventBus as a subscribe or unsubscribe event, while onEventReceived
 * applies such events to followStatus and the follower count. Which tabs exist depends on the
 * package name read in initFlagsByPackage.
 */
package com.solvivo.module_user.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;
import com.solvivo.module_user.viewmodel.UserViewModel;
import com.solvivo.module_user.viewmodel.WeMediaViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/activity/userwemediaactivity")
public class UserWeMediaActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R2.id.img_user_head)
    ImageView mImgUserHead;
    @BindView(R2.id.img_we_media_flag)
    ImageView mImgWeMediaFlag;
    @BindView(R2.id.tv_follows)
    TextView mTvFollows;

    @BindView(R2.id.tv_txt_follow)
    TextView mTvTxtFollow;
    @BindView(R2.id.tv_bar_name)
    TextView mTvBarName;
    @BindView(R2.id.tv_edit_p)
    TextView mTvEditP;

    @BindView(R2.id.tv_media_des)
    TextView mTvMediaDes;

    @BindView(R2.id.img_bar_head)
    ImageView mImgBarHead;

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.layout_media_toolbar)
    AppBarLayout mLayoutMediaToolbar;
    @BindView(R2.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R2.id.img_list_type)
    ImageView mImgListType;
    @BindView(R2.id.viewPager_media)
    ViewPager mViewPager;

    /**
     * Initial user passed by the caller; replaced by the full profile once UserViewModel emits
     * one, and most methods after that assume it is non-null.
     */
    @Autowired
    public User mUser;
    /**
     * True when the page was opened from a link; it skips the initial follow-status request,
     * rebinds basic info after loading, and routes back presses to finishPage.
     */
    @Autowired
    public boolean fromScheme;
    /**
     * Follow request carried by a link: the value "1" makes the page send a follow toggle as soon
     * as the profile loads.
     */
    @Autowired(name = "followState")
    String followState;
    /**
     * Caller-supplied index, echoed unchanged in every subscribe or unsubscribe event this page
     * posts.
     */
    @Autowired(name = "position")
    int position;

    @BindView(R2.id.rl_channel)
    RelativeLayout mRlChannel;

    /**
     * Current list style toggled by the list-type button; starts in three-picture mode.
     */
    boolean threePicMode = true;
    private List<Fragment> fragments;
    /**
     * 1 means following, anything else not following; set by the follow-status observer and by
     * subscribe or unsubscribe events.
     */
    int followStatus = 0;
    /**
     * Action of the most recent follow request, "sub" or "unsub", read back when the result
     * arrives to choose which event to post.
     */
    private String followAction;
    private Context context;
    private UserViewModel userViewModel;

    private WeMediaViewModel weMediaViewModel;

    /**
     * Tab flags set once in onCreate from the package name; initFlagsByPackage never leaves both
     * false, so the pager always gets at least one page.
     */
    private boolean showVideoList;

    private boolean showArticleList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_wemedia_detail_new);
        // Intent extras are injected before anything reads mUser or fromScheme; ButterKnife then
        // binds views from the layout set just above, which must already exist.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        context = this;

        // Flags are set before any observer can reach setupViewPager, which reads them.
        this.initFlagsByPackage();
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        weMediaViewModel = ViewModelProviders.of(this).get(WeMediaViewModel.class);
        // Without a user id nothing is requested, so no profile arrives and the page keeps only
        // the basic info bound below.
        if (mUser != null && !TextUtils.isEmpty(mUser.getPid())) {
            userViewModel.loadUserHomePage(mUser.getPid());
            // For link launches followStatus stays 0, so a followState of "1" later makes
            // bindWeMediaInfo send a follow request.
            if (!fromScheme) {
                weMediaViewModel.loadFollowStatus(mUser.getPid());
            }
        }

        observeViewModels();

        // Shows the Intent's avatar, name and description at once while the full profile is still
        // loading.
        bindUserInfo();
    }

    private void bindUserInfo() {
        if (mUser != null) {
            ImageLoaderFactory
                    .with(context)
                    .loadWithPlaceholder(mUser.getAvatar(), mImgUserHead, R.mipmap.me_ic_login);
            mTvBarName.setText(mUser.getNickname());
            // Only hides the view; bindWeMediaInfo decides its visibility again later from
            // getDescribe.
            if(TextUtils.isEmpty(mUser.getDescription())) {
                mTvMediaDes.setVisibility(View.GONE);
            }
            mTvMediaDes.setText(mUser.getDescription());
        }

        // The back arrow goes through onBackPressed, so link launches and the video player get the
        // same handling as the system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs each time the user LiveData emits a non-null user, after mUser has been replaced. It
     * wires the list-type and follow buttons to this activity's onClick through a
     * ClickDebounceListener, reveals the follower widgets and rebuilds the pager.
     */
    private void bindWeMediaInfo() {
        ClickDebounceListener debounceListener = new ClickDebounceListener(this);
        mImgListType.setOnClickListener(debounceListener);
        mTvEditP.setOnClickListener(debounceListener);
        if (fromScheme) {
            bindUserInfo();
            // With followState "1", followStatus is still 0 here because no status request was
            // made, so requestFollowChange sends "sub".
            if(TextUtils.equals(followState, "1")) {
                requestFollowChange();
            }
        }
        updateFollowUi();
        mTvTxtFollow.setVisibility(View.VISIBLE);
        mTvFollows.setVisibility(View.VISIBLE);
        mTvEditP.setVisibility(View.VISIBLE);
        mImgWeMediaFlag.setVisibility(View.VISIBLE);
        mTvFollows.setText(String.valueOf(mUser.getFollower()));
        // Visibility here follows getDescribe, whereas bindUserInfo used getDescription.
        mTvMediaDes.setVisibility(TextUtils.isEmpty(mUser.getDescribe()) ? View.GONE : View.VISIBLE);
        mTvMediaDes.setText(mUser.getDescribe());
        setupViewPager();
    }

    /**
     * Builds one tab title per enabled list and one fragment per title. For example, for package
     * "videos.share.rozdhan" only showArticleList is true, so titles holds just the article title,
     * the channel row is hidden and the pager gets a single article fragment.
     */
    private void setupViewPager() {

        List<String> titles = new ArrayList<>();

        // The adapter below reads the fragments field when it is called, so the list assigned here
        // is the one it serves.
        fragments = new ArrayList<>();
        fragments.clear();
        titles.clear();

        if (showArticleList) {
            titles.add(getString(R.string.article));
        }
        if (showVideoList) {
            titles.add(getString(R.string.video));
        } else {
            mRlChannel.setVisibility(View.GONE);
        }
        for (int i = 0; i < titles.size(); i++) {
            addFragment(fragments, i);
        }

        SusPagerAdapter adapter = new SusPagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the ViewPager treat every page as changed on a data-set
                // notification and ask getItem again.
                return POSITION_NONE;
            }

            @Override
            protected Fragment getFragment(int position) {
                return fragments.get(position);
            }
        };
        mViewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every tab's fragment alive instead of
        // destroying it when swiped away.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mTabLayout.setViewPager(mViewPager);
        mTabLayout.onPageSelected(mTabLayout.getCurrentTab());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Leaving a tab stops any video playing in it.
                VideoPlayerManager.getInstance().release();
            }
        });

        // Restyles the toolbar as the header scrolls: white back arrow and theme background while
        // expanded or in between, and a white bar with black title, dark back icon and the small
        // avatar once fully collapsed.
        mLayoutMediaToolbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ScrollState state) {
                if (state == ScrollState.EXPANDED) {
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_white);
                    mTvBarName.setTextColor(getResources().getColor(R.color.white));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.theme));
                    mImgBarHead.setVisibility(View.GONE);
                } else if (state == ScrollState.COLLAPSED) {
                    mImgBarHead.setVisibility(View.VISIBLE);
                    mTvBarName.setTextColor(getResources().getColor(R.color.black));
                    // mUser is non-null here because setupViewPager is only reached from
                    // bindWeMediaInfo after a user was loaded.
                    ImageLoaderFactory
                            .with(context)
                            .loadWithPlaceholder(mUser.getAvatar(), mImgBarHead, R.mipmap.me_ic_login);
                    mToolbar.setNavigationIcon(R.mipmap.ic_back);
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    //中间状态
                    mTvBarName.setTextColor(getResources().getColor(R.color.white));
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_white);
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.theme));
                    mImgBarHead.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Maps a tab index to its list fragment, built through ARouter with the user id as "tid". With
     * both lists, index 0 is articles and 1 is videos, and only the article tab gets forceLoad
     * true. With a single list, that one fragment gets forceLoad true whatever the index.
     */
    private void addFragment(List<Fragment> fragments, int position) {
        if (showArticleList) {
            if (showVideoList) {
                switch (position) {
                    case 0:
                        // navigation returns an Object, so the result is cast to the fragment type
                        // expected for this route.
                        fragments.add((BaseFragment) ARouter.getInstance().build(
                                "/user/fragment/userArticleList")
                                .withString("tid", mUser.getPid())
                                .withBoolean("forceLoad", true)
                                .navigation(context));
                        break;
                    case 1:
                        fragments.add((UserWeMediaVideoListFragment) ARouter.getInstance().
                                build("/user/fragment/userwemediaVideolist")
                                .withString("tid", mUser.getPid())
                                .withBoolean("forceLoad", false)
                                .navigation(context));
                        break;
                }
            } else {
                fragments.add((BaseFragment) ARouter.getInstance().build(
                        "/user/fragment/userArticleList")
                        .withString("tid", mUser.getPid())
                        .withBoolean("forceLoad", true)
                        .navigation(context));
            }

        } else {
            fragments.add((UserWeMediaVideoListFragment) ARouter.getInstance().
                    build("/user/fragment/userwemediaVideolist")
                    .withString("tid", mUser.getPid())
                    .withBoolean("forceLoad", true)
                    .navigation(context));
        }
    }

    private void observeViewModels() {
        // Null users are ignored, leaving the Intent data on screen.
        userViewModel.getUser().observe(this, new LifecycleObserver() {

            @Override
            protected void onDataChanged(@Nullable Object data) {
                handleUser((User) data);
            }

            protected void handleUser(@Nullable User user) {
                if (user != null) {
                    // mUser is replaced before bindWeMediaInfo because everything it calls reads
                    // the follower count, description and id from the field.
                    UserWeMediaActivity.this.mUser = user;
                    bindWeMediaInfo();
                }
            }

            @Override
            protected void onError(Exception e) {
                Log.e("UserWeMediaActivity", String.valueOf(e.getMessage()));
            }
        });

        weMediaViewModel.getFollowResult().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                handleFollowResult((String) data);
            }

            // A non-empty pid signals success; followAction was set by requestFollowChange before
            // the request, and the event carries the pid and the caller's position.
            protected void handleFollowResult(@Nullable String userPid) {
                if (!TextUtils.isEmpty(userPid)) {
                    if (followAction.equals("sub")) {
                        EventBus.getInstance().post(new Event("subscribe", mUser.getPid(), position));
                    } else {
                        EventBus.getInstance().post(new Event("unsubscribe", mUser.getPid(), position));
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
                // A failed follow request only shows a network-error toast; the follow state is
                // left unchanged.
                ToastUtils.showBottomToast(context,
                        getResources().getString(R.string.nonet));
            }
        });

        weMediaViewModel.getFollowStatus().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                handleFollowStatus((Integer) data);
            }

            @Override
            protected void onError(Exception e) {
            }

            // Only a non-null status is stored; updateFollowUi also redraws the follower count
            // from mUser.
            protected void handleFollowStatus(@Nullable Integer status) {
                if (status != null) {
                    followStatus = status;
                    updateFollowUi();
                }
            }
        });
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(Event event) {
        // Only events whose value equals the shown user's pid count. For example, a subscribe with
        // 10 followers sets followStatus to 1, the shared Constants.WEMEDIA_STATE to 1 and the
        // count to 11, and a later unsubscribe brings it back to 10.
        if (TextUtils.equals(event.getValue(), mUser.getPid())) {
            if (TextUtils.equals(event.getName(), "subscribe")) {
                followStatus = 1;
                Constants.WEMEDIA_STATE = 1;
                mUser.setFollower(mUser.getFollower()+1);
            } else if (TextUtils.equals(event.getName(), "unsubscribe")) {
                followStatus = 0;
                Constants.WEMEDIA_STATE = 0;
                mUser.setFollower(mUser.getFollower()-1);
            }
            // The UI is redrawn for any event with this pid, even one with another name.
            updateFollowUi();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Link launches always go through finishPage; otherwise the video player may consume the
        // back press before the activity closes.
        if (fromScheme) {
            finishPage();
        } else if (VideoPlayerManager.getInstance().onBackPressed()) {
            return;
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_list_type) {
            // Each press flips between three-picture and one-picture mode, and the icon set shows
            // the mode just chosen.
            if (threePicMode) {
                threePicMode = false;
                mImgListType.setImageResource(R.mipmap.user_ic_show_onepic);
            } else {
                threePicMode = true;
                mImgListType.setImageResource(R.mipmap.user_ic_show_threepic);
            }
            // The event carries only its name, no mode value.
            EventBus.getInstance().post(new Event("chang_user_list_type"));
        } else if(v.getId() == R.id.tv_edit_p) {
            requestFollowChange();
        }
    }

    /**
     * Toggles the follow state: a status of 1 sends "unsub", anything else sends "sub". The action
     * is kept in followAction for the result observer, and followStatus itself is not changed
     * here.
     */
    private void requestFollowChange() {
        followAction = "sub";
        if (followStatus == 1) {
            followAction = "unsub";
        }
        weMediaViewModel.follow(followAction, mUser.getPid());
    }


    /**
     * Needs a non-null mUser, since the follower count is redrawn on every call.
     */
    private void updateFollowUi() {
        mTvFollows.setText(String.valueOf(mUser.getFollower()));
        if (followStatus == 1) {
            mTvEditP.setText(getString(R.string.following));
            mTvEditP.setTextColor(getResources().getColor(R.color.grey_99));
            mTvEditP.setBackgroundResource(R.drawable.selector_unsub_button_shape);
        } else {
            mTvEditP.setText(getString(R.string.follow));
            mTvEditP.setBackgroundResource(R.drawable.selector_sub_button_shape);
            mTvEditP.setTextColor(getResources().getColor(R.color.theme));
        }
    }

    /**
     * Unknown package names fall through to default, which enables both lists.
     */
    private void initFlagsByPackage() {
        switch (Constants.APP_PACKAGENAME) {
            case "free.news.videos":
            case "buzz.bazzar":
            case "in.akanksha":
                showArticleList = true;
                showVideoList = true;
                break;
            case "videos.clips.rozbuzz":
                showArticleList = false;
                showVideoList = true;
                break;
            case "videos.share.rozdhan":
            case "game.community.khelog":
                showArticleList = true;
                showVideoList = false;
                break;
            default:
                showArticleList = true;
                showVideoList = true;
                break;
        }
    }
}
