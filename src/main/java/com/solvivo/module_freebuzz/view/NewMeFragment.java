/*
 * Shows the personal-center screen: the user's name and avatar or a log-in prompt, the current
 * language, entries for media, joining, language and settings, and four share buttons. Views are
 * bound with ButterKnife in onViewCreated. One-time setup runs in initialize only when the view
 * exists and the fragment is visible, triggered by whichever of onViewCreated or lazyLoad comes
 * second. User info is redrawn on each resume while visible and after a successful profile edit.
 * Clicks from the tappable views go through one debounce listener into onClick, which routes by
 * view id.
 */
package com.solvivo.module_freebuzz.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.AppLangUtils;
import com.solvivo.lib_common.utils.ShareUtils;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.umeng.analytics.MobclickAgent;

import free.news.videos.R;

/**
 * 个人中心
 */
@Route(path = "/freebuzz/views/meFragment")
public class NewMeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_invite_txt)
    TextView mTvInviteTxt;
    @BindView(R.id.ca_join)
    FrameLayout mCaJoin;
    @BindView(R.id.tv_lang_des)
    TextView mTvLangDes;
    @BindView(R.id.ca_lang)
    FrameLayout mCaLang;
    @BindView(R.id.ca_media)
    FrameLayout mCaMedia;
    @BindView(R.id.ca_setting)
    FrameLayout mCaSetting;
    private Unbinder unbinder;
    @BindView(R.id.iv_share_wa)
    ImageView mIvShareWa;
    @BindView(R.id.iv_share_ms)
    ImageView mIvShareMs;
    @BindView(R.id.iv_share_sms)
    ImageView mIvShareSms;
    @BindView(R.id.iv_share_mo)
    ImageView mIvShareMo;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.v_ad_container)
    LinearLayout adContainer;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.iv_login)
    ImageView mIvLogin;
    /**
     * Built in setupViews, and the click listeners are attached in the same method, so no share
     * click can read it before it is set.
     */
    private String shareText;
    /**
     * Set once the views are bound, which tells lazyLoad it can touch them.
     */
    private boolean viewCreated;
    /**
     * Guards initialize so listeners and share text are set up only once per fragment instance,
     * even though both onViewCreated and lazyLoad can trigger it.
     */
    private boolean initialized;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the module's layout; every id bound below must exist in it, or binding throws.
        return inflater.inflate(com.solvivo.module_freebuzz.R.layout.new_me_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife.bind finds NewMeFragment_ViewBinding and fills the @BindView fields; the
        // returned Unbinder is kept so onDestroy can clear them.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        viewCreated = true;

        // Covers the case where the fragment was already visible before its view existed, so an
        // earlier lazyLoad skipped initialization.
        if (!initialized && isVisibleToUser) {
            initialize();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEvent(Event event) {

    }

    @Override
    protected void lazyLoad() {
        // If the view is not created yet, initialization is left for onViewCreated.
        if (viewCreated && !initialized) {
            initialize();
        }
        // The ad request is made on every lazyLoad call that has a non-null activity, not only the
        // first one.
        if (activity != null) {
            MkitAdHelper.getAdViewHolder(adContainer, activity, 12, "", "", 0);
        }
    }

    private void initialize() {
        // Set before the setup work so that a re-entry cannot run setup twice.
        initialized = true;
        setupViews();
        refreshUserInfo();
    }

    private void setupViews() {
        // The text is the share description, a blank line, the download line with the app name
        // filled into its format placeholder, a newline, and then the store link immediately
        // followed by the package name.
        shareText = getString(com.solvivo.module_freebuzz.R.string.app_share_des) + "\n\n" + String.format(getString(com.solvivo.module_freebuzz.R.string.download_rozbuzz_app_now), getString(com.solvivo.module_freebuzz.R.string.app_name)) + "\n" + Constants.APP_GP_LINK + Constants.APP_PACKAGENAME;

        // Translates the stored skin language code into a display name for the language row.
        String currLang = AppLangUtils.translate(context, LangUtils.getSkinLang(context));
        mTvLangDes.setText(currLang);

        // One wrapper instance forwards clicks from all ten views to this fragment's onClick.
        ClickDebounceListener debounceListener = new ClickDebounceListener(this);

        mIvLogin.setOnClickListener(debounceListener);
        mTvName.setOnClickListener(debounceListener);
        mCaJoin.setOnClickListener(debounceListener);
        mCaLang.setOnClickListener(debounceListener);
        mCaMedia.setOnClickListener(debounceListener);
        mCaSetting.setOnClickListener(debounceListener);
        mIvShareWa.setOnClickListener(debounceListener);
        mIvShareMs.setOnClickListener(debounceListener);
        mIvShareSms.setOnClickListener(debounceListener);
        mIvShareMo.setOnClickListener(debounceListener);
    }

    private void refreshUserInfo() {
        // Logged in: the nickname, and the avatar over an oval shape with the login icon as
        // placeholder. Logged out: the log-in string, the static login icon on a white oval and a
        // different background. Both branches set the background and the icon, so switching state
        // overwrites the previous look.
        if (UserAccountManager.getInstance().isLoggedIn(context)) {
            User user = UserAccountManager.getInstance().getCurrentUser();
            mTvName.setText(user.getNickname());
            mIvLogin.setBackground(context.getResources().getDrawable(com.solvivo.module_freebuzz.R.drawable.shape_oval_2dp));
            ImageLoaderFactory.with(this).loadWithPlaceholder(user.getAvatar(), mIvLogin, com.solvivo.module_freebuzz.R.mipmap.ic_me_login);

            viewBg.setBackground(context.getResources().getDrawable(com.solvivo.module_freebuzz.R.mipmap.ic_me_bg));
        } else {
            viewBg.setBackground(context.getResources().getDrawable(com.solvivo.module_freebuzz.R.mipmap.ic_me_not_bg));
            mTvName.setText(com.solvivo.module_freebuzz.R.string.log_in);
            mIvLogin.setImageResource(com.solvivo.module_freebuzz.R.mipmap.ic_me_login);
            mIvLogin.setBackground(context.getResources().getDrawable(com.solvivo.module_freebuzz.R.drawable.shape_oval_white));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MeFragment");
        // Skips the refresh while this fragment is not the visible page.
        if (getUserVisibleHint()) {
            refreshUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeFragment");
    }

    @Override
    public void onDestroy() {
        // Clears every bound view field; this happens in onDestroy rather than onDestroyView.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the listed ids act; any other view id falls through with no effect.
        int vId = view.getId();
        if (vId == com.solvivo.module_freebuzz.R.id.ca_media) {
            RouteNavigator.openWemedia();
        } else if (vId == com.solvivo.module_freebuzz.R.id.ca_join) {
            RouteNavigator.openBrowser(Constants.WE_MEDIA_PAGE, "me_join");
        } else if (vId == com.solvivo.module_freebuzz.R.id.iv_login || vId == com.solvivo.module_freebuzz.R.id.tv_name) {
            if (UserAccountManager.getInstance().isLoggedIn(context)) { // 已经登录
                RouteNavigator.openNewEditProfile(getActivity(), 102);
            } else {
                RouteNavigator.openLogin(getActivity(), 101);
            }
        } else if (vId == com.solvivo.module_freebuzz.R.id.ca_lang) {
            ARouter.getInstance().build("/setting/activity/langchoose").navigation(getActivity(), 100);
        } else if (vId == com.solvivo.module_freebuzz.R.id.ca_setting) {
            ARouter.getInstance().build("/setting/activity/setting").navigation();
        } else if (vId == com.solvivo.module_freebuzz.R.id.iv_share_sms) {
            // The numeric second argument selects the share channel inside ShareUtils, and each
            // button passes its own value.
            ShareUtils.shareInviteCode(getBaseActivity(), 3, shareText);
        } else if (vId == com.solvivo.module_freebuzz.R.id.iv_share_wa) {
            ShareUtils.shareInviteCode(getBaseActivity(), 2, shareText);
        } else if (vId == com.solvivo.module_freebuzz.R.id.iv_share_ms) {
            ShareUtils.shareInviteCode(getBaseActivity(), 6, shareText);
        } else if (vId == com.solvivo.module_freebuzz.R.id.iv_share_mo) {
            ShareUtils.shareInviteCode(getBaseActivity(), 4, shareText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful profile edit updates the header; the views are null-checked because
        // the result can arrive after unbinding.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            User user = UserAccountManager.getInstance().getCurrentUser();
            if (mTvName != null) {
                mTvName.setText(user.getNickname());
            }
            if (mIvLogin != null) {
                // Uses plain load, without the placeholder used in refreshUserInfo.
                ImageLoaderFactory.with(this).load(user.getAvatar(), mIvLogin);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
