/*
 * Drives the award "me" screen: it inflates the layout, binds its views, and fills them from the
 * signed-in user, from stored preferences and from the profile that AwardMeViewModel loads. A
 * refresh can start from onViewCreated, lazyLoad or onResume, and each path goes through
 * refreshUserInfo. That method draws a first state at once and asks the view model for the
 * profile, whose later result the observer in observeViewModels renders. Clicks pass through one
 * debounced listener into onClick, which logs the tap twice and then routes to a web page, login,
 * a settings screen or an update check. An update result is shown only when a click has set
 * isUpdateRequested.
 */
package com.solvivo.lib_award.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.award.AwardMeUserBean;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_award.R;
import com.solvivo.lib_award.R2;
import com.solvivo.lib_award.viewmodel.AwardMeViewModel;
import com.solvivo.lib_award.viewmodel.SettingViewModel;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.report.EventTracker;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.update.UpdateHelper;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;

/**
 * Registered with ARouter under this path, so other modules can build the fragment by its route
 * instead of by its class.
 */
@Route(path = "/award/mefragment")
public class IndiaAwardMeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set to the host activity in onViewCreated; every preference read, report and login check
     * uses it, so anything running before that point sees null.
     */
    private Context context;
    @BindView(R2.id.v_ad_container_bottom)
    LinearLayout adContainerBottom;
    @BindView(R2.id.v_ad_container_float)
    LinearLayout adContainerFloat;
    @BindView(R2.id.img_me_head)
    ImageView mImgMeHead;
    @BindView(R2.id.tv_me_login)
    TextView mTvMeLogin;
    @BindView(R2.id.tv_me_name)
    TextView mTvMeName;
    @BindView(R2.id.tv_me_code)
    TextView mTvMeCode;
    @BindView(R2.id.tv_me_coins_bar)
    TextView mTvMeCoinsBar;
    @BindView(R2.id.tv_balance)
    TextView mTvBalance;
    @BindView(R2.id.tv_withdraw)
    TextView mTvWithdraw;
    @BindView(R2.id.tv_today_coins)
    TextView mTvTodayCoins;
    @BindView(R2.id.tv_invite)
    TextView mTvInvite;
    @BindView(R2.id.tv_income_history)
    TextView mTvIncomeHistory;
    @BindView(R2.id.tv_rank)
    TextView mTvRank;
    @BindView(R2.id.tv_me_join)
    TextView mTvMeJoin;
    @BindView(R2.id.tv_me_wemedia)
    TextView mTvMeWemedia;
    @BindView(R2.id.tv_me_faq)
    TextView mTvMeFaq;
    @BindView(R2.id.tv_me_feedback_us)
    TextView mTvMeFeedbackUs;
    @BindView(R2.id.tv_me_lang)
    TextView mTvMeLang;
    @BindView(R2.id.tv_me_setting)
    TextView mTvMeSetting;
    @BindView(R2.id.tv_me_check_update)
    TextView mTvMeCheckUpdate;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which clears the bound view
     * fields.
     */
    Unbinder unbinder;
    private AwardMeViewModel awardMeViewModel;
    private SettingViewModel settingViewModel;
    /**
     * Cached copy of the "inviteCode" preference, read again on every refresh and on a login
     * event; it is empty when nothing is stored.
     */
    private String inviteCode;
    /**
     * Tells lazyLoad that the views and view models exist before it refreshes; it is never set
     * back to false.
     */
    private boolean isViewCreated;

    /**
     * Set by refreshUserInfo, so onViewCreated does not refresh a second time once a lazy load has
     * already done it.
     */
    private boolean isDataLoaded;

    /**
     * Set only by the check-update click and cleared by the first update result after it. Results
     * that reach the observer without a click, such as a value handed to a newly registered
     * observer, therefore show nothing.
     */
    private boolean isUpdateRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_award_me_india, container, false);
        // Binding fills every @BindView field, and the fields stay valid until unbind runs in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context must be set before initViews and refreshUserInfo, which both read preferences
        // through it.
        context = getActivity();
        isViewCreated = true;
        initViews();
        // Refreshing here covers a page that was already visible (isVisibleToUser, from the base
        // class) before its views existed. If a lazy load ran first, isDataLoaded is true and this
        // step is skipped.
        if (!isDataLoaded && isVisibleToUser) {
            refreshUserInfo();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // lazyLoad may run before the views are created; in that case only the ads and the event
        // run, and onViewCreated does the refresh later.
        if(isViewCreated){
            refreshUserInfo();
        }
        loadAds();
        // Tells listeners on the event bus that this page has come into view.
        EventBus.getInstance().post(new Event("award_me_resume"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when this page is the visible one, so a hidden page in a pager does not
        // reload on every resume.
        if (getUserVisibleHint()) {
            refreshUserInfo();
        }
    }

    protected void loadAds() {
        // activity comes from the base class; with no host activity, both ad containers are left
        // empty.
        if (activity != null) {
            // The bottom container and the floating container each get their own placement, and
            // the remaining arguments are the same for both.
            MkitAdHelper.getAdViewHolder(adContainerBottom, activity, MkitAdHelper.AD_PLACEMENT.AD_ME_BOTTOM, "-1", "", 0);
            MkitAdHelper.getAdViewHolder(adContainerFloat, activity, MkitAdHelper.AD_PLACEMENT.AD_ME_BOTTOM_FLOAT, "-1", "", 0);
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returning true makes the base class deliver bus events to onEvent.
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        // Only the login event is handled; any other event name falls through with no effect.
        switch (event.getName()) {
            case "LOGIN_SUCCESS_AWARD":
                // After login the invite code is read from preferences, not from the event, so the
                // screen shows whatever the login flow stored.
                inviteCode = SharedPrefUtil.getString(context, "inviteCode", "");
                mTvMeCode.setText(String.format("Code: %s", inviteCode));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so nothing may touch them until onCreateView
        // runs again.
        unbinder.unbind();
    }

    private void initViews() {
        // The view models are scoped to this fragment, so the same instances survive when the view
        // is destroyed and recreated.
        awardMeViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);

        // Observers are registered before any refresh, so the profile request started in
        // refreshUserInfo always has a receiver.
        observeViewModels();
        // One debounced listener is shared by all clickable views; it forwards to onClick, which
        // tells the views apart by id.
        ClickDebounceListener mClickListener = new ClickDebounceListener(this);
        mImgMeHead.setOnClickListener(mClickListener);
        mTvMeLogin.setOnClickListener(mClickListener);
        mTvMeCoinsBar.setOnClickListener(mClickListener);
        mTvBalance.setOnClickListener(mClickListener);
        mTvWithdraw.setOnClickListener(mClickListener);
        mTvInvite.setOnClickListener(mClickListener);
        mTvIncomeHistory.setOnClickListener(mClickListener);
        mTvRank.setOnClickListener(mClickListener);
        mTvMeJoin.setOnClickListener(mClickListener);
        mTvMeWemedia.setOnClickListener(mClickListener);
        mTvMeFaq.setOnClickListener(mClickListener);
        mTvMeFeedbackUs.setOnClickListener(mClickListener);
        mTvMeLang.setOnClickListener(mClickListener);
        mTvMeSetting.setOnClickListener(mClickListener);
        mTvMeCheckUpdate.setOnClickListener(mClickListener);
    }

    /**
     * Draws the screen from local state at once and starts the profile request. The response
     * arrives later through the observer in observeViewModels, which overwrites the name, balance,
     * today's coins and check-in bar.
     */
    private void refreshUserInfo() {
        // Marked as loaded first, so onViewCreated will not repeat the request.
        isDataLoaded = true;
        inviteCode = SharedPrefUtil.getString(context, "inviteCode", "");
        awardMeViewModel.loadUserProfile();
        User user = UserAccountManager.getInstance().getCurrentUser();
        // Logged-out users get the login prompt, a blank name and code, and the plain balance and
        // coin labels, while the check-in bar stays hidden.
        if (!UserAccountManager.getInstance().isLoggedIn(context)) { //未登录状态
            mTvMeLogin.setVisibility(View.VISIBLE);
            mTvMeCoinsBar.setVisibility(View.GONE);
            mTvMeName.setText("");
            mTvMeCode.setText("");
            mTvBalance.setText(getResources().getString(R.string.my_balance));
            mTvTodayCoins.setText(getResources().getString(R.string.coins_me));
            ImageLoaderFactory.with(this).load(R.mipmap.me_ico_login, mImgMeHead);
        } else { //已登录状态
            // The check-in bar is not shown here; it becomes visible only when the profile
            // response arrives while the user is logged in.
            mTvMeLogin.setVisibility(View.GONE);
            mTvMeName.setText(user.getNickname());
            mTvMeCode.setText(String.format("Code: %s", inviteCode));
            // The avatar URL is loaded with the login icon as placeholder, so a slow or failed
            // load still shows an image.
            ImageLoaderFactory.with(this).loadWithPlaceholder(user.getAvatar(), mImgMeHead, R.mipmap.me_ico_login);
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar and the login text share one action: the profile editor when logged in,
        // otherwise the login screen with request code 101.
        if (v.getId() == R.id.img_me_head || v.getId() == R.id.tv_me_login) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_header");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_header", "me_header")
                    .log();
            if (UserAccountManager.getInstance().isLoggedIn(context)) {
                RouteNavigator.openNewEditProfile(getActivity(), 1);
            } else {
                RouteNavigator.openLoginAward(getActivity(), 101);
            }
        } else if (v.getId() == R.id.tv_balance) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_balance");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_balance", "me_balance")
                    .log();
            // Balance and income history open the same account page, and only the "nav=2" query
            // sets the balance entry apart.
            openPage(Constants.MAIN_ACCOUNT + "?nav=2", true);
        } else if (v.getId() == R.id.tv_withdraw) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_withdraw");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_withdraw", "me_withdraw")
                    .log();
            openPage(Constants.WITHDRAW, true);
        } else if (v.getId() == R.id.tv_invite) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_invite");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_invite", "me_invite")
                    .log();
            openPage(Constants.ME_INVITEFRIEND, true);
        } else if (v.getId() == R.id.tv_income_history) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_record");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_record", "me_record")
                    .log();
            openPage(Constants.MAIN_ACCOUNT, true);
        } else if (v.getId() == R.id.tv_rank) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_rank");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_rank", "me_rank")
                    .log();
            openPage(Constants.ME_RANKING_LIST, true);
        } else if (v.getId() == R.id.tv_me_coins_bar) { //签到
            // Check-in is not logged here; the tap only posts an event for another part of the app
            // to act on.
            EventBus.getInstance().post(new Event("award_check_in"));
        } else if (v.getId() == R.id.tv_me_join) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_join");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_join", "me_join")
                    .log();
            RouteNavigator.openBrowser(Constants.WE_MEDIA_PAGE, "me_join");
        } else if (v.getId() == R.id.tv_me_wemedia) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_wemedia");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_wemedia", "me_wemedia")
                    .log();
            RouteNavigator.openWemedia();
        } else if (v.getId() == R.id.tv_me_faq) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_faq");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_faq", "me_faq")
                    .log();
            // FAQ is the only web page opened with false, so it opens without a login.
            openPage(Constants.ME_FAQ, false);
        } else if (v.getId() == R.id.tv_me_feedback_us) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_feedback");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_feedback", "me_feedback")
                    .log();
            RouteNavigator.openFeedBack(null, "", "", "");
        } else if (v.getId() == R.id.tv_me_lang) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_lang");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_lang", "me_lang")
                    .log();
            // The language screen opens from the activity with request code 100, so its result
            // goes to the host activity, not to this fragment.
            ARouter.getInstance().build("/setting/activity/langchoose").navigation(getActivity(), 100);
        } else if (v.getId() == R.id.tv_me_setting) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_setting");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_setting", "me_setting")
                    .log();
            ARouter.getInstance().build("/setting/activity/setting").navigation(getActivity());
        } else if (v.getId() == R.id.tv_me_check_update) {
            new ReportSender.Builder().build(context).sendSimpleLog("me_update");
            EventTracker.newEvent().setEventName("awardme").addStringParam("me_update", "me_update")
                    .log();
            // The update red dot is cleared as soon as the user asks for a check, before the
            // result is known.
            RedDotHelper.setRedDotState(context, RedDotHelper.TYPE_UPDATE, false, RedDotHelper.POSITION_SETTING);
            // The flag must be set before checkUpdate, so the observer accepts the result that
            // this check produces.
            isUpdateRequested = true;
            settingViewModel.checkUpdate();
        }
    }

    private void observeViewModels() {
        awardMeViewModel.getUserProfile().observe(this, new LifecycleObserver<BaseEntity<AwardMeUserBean>>() {

            @Override
            protected void onError(Exception e) {

            }

            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardMeUserBean> data) {
                // A null wrapper or a null payload leaves the screen as refreshUserInfo drew it.
                if (data != null && data.getData() != null) {
                    AwardMeUserBean awardMeUserBean = data.getData();
                    String whatApp = awardMeUserBean.getContact();
                    // The contact is written only when it is non-empty and differs from the stored
                    // value, so an empty value never erases the saved number.
                    if (!TextUtils.isEmpty(whatApp)) {
                        String whatAppOld = SharedPrefUtil.getString(context, "whatapp_num", "");
                        if (!TextUtils.equals(whatApp, whatAppOld)) {
                            SharedPrefUtil.saveString(context, "whatapp_num", whatApp);
                        }
                    }
                    // Profile data is applied only when logged in, so a response that lands after
                    // logout does not repaint the logged-out view.
                    if (UserAccountManager.getInstance().isLoggedIn(context)) {
                        mTvMeLogin.setVisibility(View.GONE);
                        mTvMeCoinsBar.setVisibility(View.VISIBLE);
                        String nickName = awardMeUserBean.getUser().getNickname();
                        String money = awardMeUserBean.getUserAsset().getReward();
                        String todayCoins = awardMeUserBean.getUserAsset().getTodayScore();
                        mTvMeName.setText(nickName);
                        mTvTodayCoins.setText(todayCoins + " " + getResources().getString(R.string.coins_me));
                        // The balance text comes from the me_my_balance format, with the currency
                        // string as the first argument and the reward as the second.
                        String totalMoney = String.format(getResources().getString(R.string.me_my_balance)
                                , getResources().getString(R.string.money_25), money);
                        StyleSpan mBoldSpan = new StyleSpan(Typeface.BOLD);
                        SpannableString spannableString = new SpannableString(totalMoney);
                        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(
                                getResources().getColor(R.color.white));
                        // Bold and white run from the first occurrence of the currency string to
                        // the end of the text. For example, if the currency starts at index 9 of a
                        // 14-character text, characters 9 to 13 are styled. The formatted text
                        // must contain the currency string, because indexOf returns -1 otherwise.
                        spannableString.setSpan(mBoldSpan, totalMoney.indexOf(getResources()
                                .getString(R.string.money_25)), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(whiteSpan, totalMoney.indexOf(getResources()
                                .getString(R.string.money_25)), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvBalance.setText(spannableString);

                        // Check-in state and coin amount are saved to preferences, then drive the
                        // bar. A state of 0 shows the check-in text and keeps the bar clickable;
                        // any other value shows the tomorrow text and disables it.
                        int isSign = awardMeUserBean.getCheckInDto().getIsCheckIn();
                        int guideCoins = awardMeUserBean.getCheckInDto().getCoin();
                        SharedPrefUtil.saveInt(context, "guide_checkIn_status", isSign);
                        SharedPrefUtil.saveInt(context, "guide_coins", guideCoins);
                        if (isSign == 0) { //未签到
                            mTvMeCoinsBar.setText(String.format(getString(R.string.checkin), String.valueOf(guideCoins)));
                            mTvMeCoinsBar.setEnabled(true);
                        } else { //已签到
                            mTvMeCoinsBar.setText(String.format(getString(R.string.checkin_tomorrow), String.valueOf(guideCoins)));
                            mTvMeCoinsBar.setEnabled(false);
                        }
                    }
                }
            }
        });

        // Removes this fragment's earlier observers, so a recreated view does not add a second one
        // that would show the update result twice.
        settingViewModel.getUpdateResult().removeObservers(this);
        settingViewModel.getUpdateResult().observe(this, new LifecycleObserver<UpdateResult>() {
            @Override
            protected void onError(Exception e) {

            }

            @Override
            protected void onDataChanged(@Nullable UpdateResult result) {
                // Ignores any result that the update click did not start.
                if (!isUpdateRequested) {
                    return;
                }
                isUpdateRequested = false;
                // A null result means no newer version and shows a toast; any other result opens
                // the update dialog.
                if (result == null) {
                    ToastUtils.showBottomToast(context, getString(R.string.the_latest_version));
                } else
                    new UpdateHelper(context).show(result, null);
            }
        });
    }

    /**
     * With isLogin true, the page opens only for a logged-in user; otherwise the login screen
     * opens with request code 101 instead.
     */
    private void openPage(String url, boolean isLogin) {
        if (isLogin) {
            if (UserAccountManager.getInstance().isLoggedIn(context))
                RouteNavigator.openAwardWeb(url);
            else
                RouteNavigator.openLoginAward(getActivity(), 101);
        } else
            RouteNavigator.openAwardWeb(url);
    }

}
