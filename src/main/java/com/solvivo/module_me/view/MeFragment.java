/*
 * Shows the personal page: a login header, rows for we-media, language, settings and invites, and
 * a horizontal strip of at most three channel groups plus a trailing "more" entry. Loading is
 * deferred. onViewCreated binds views and loads at once only if the inherited isVisibleToUser flag
 * is set; otherwise the lazyLoad hook loads later, and dataLoaded keeps this to a single load per
 * view. loadData attaches the LiveData observer, asks the ViewModel for channels, then fills the
 * static views and login state. One debounced listener routes clicks to onClick by view id.
 */
package com.solvivo.module_me.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.AppLangUtils;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.module_me.R;
import com.solvivo.module_me.R2;
import com.solvivo.module_me.viewmodel.GroupViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/me/mefragment")
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Binding returned by ButterKnife; released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R2.id.tv_login)
    TextView tvLogin;
    @BindView(R2.id.iv_login)
    ImageView ivLogin;
    @BindView(R2.id.item_wemdia)
    MeItemView weMedia;
    @BindView(R2.id.item_join_wemedia)
    MeItemView joinWeMedia;
    @BindView(R2.id.tv_lang)
    TextView tvLang;
    @BindView(R2.id.tv_lang_des)
    TextView tvLangDes;
    @BindView(R2.id.tv_setting)
    TextView tvSetting;
    @BindView(R2.id.textView)
    TextView textView;
    @BindView(R2.id.tv_invite_friend)
    TextView tvInviteFriend;
    @BindView(R2.id.view_update_dot)
    View mUpdateDot;
    @BindView(R2.id.view_divide1)
    View view_divide1;
    /**
     * Host activity, captured in onViewCreated; the login check, label lookups and strip setup all
     * use it, so none of them may run before that point.
     */
    private Context context;

    @BindView(R2.id.rv_group)
    RecyclerView mRvGroup;
    private GroupViewModel viewModel;
    /**
     * Set once views are bound; lazyLoad checks it because loadData writes to bound views.
     */
    private boolean ready;
    private boolean dataLoaded;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Per-build visibility: one package shows both we-media rows, one hides them, two others
        // hide the group strip with its divider and its label view, and any other package keeps
        // the layout defaults.
        switch (Constants.APP_PACKAGENAME){
            case "in.akanksha":
                weMedia.setVisibility(View.VISIBLE);
                joinWeMedia.setVisibility(View.VISIBLE);
                break;
            case "videos.share.rozdhan":
                weMedia.setVisibility(View.GONE);
                joinWeMedia.setVisibility(View.GONE);
                break;
            case "buzz.bazzar":
            case "free.news.videos":
                mRvGroup.setVisibility(View.GONE);
                view_divide1.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        context = getActivity();
        ready = true;
        // Reset on each view creation, so a recreated view is populated again instead of staying
        // blank.
        dataLoaded = false;
        if(!dataLoaded && isVisibleToUser){
            loadData();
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
    protected void onEvent(Event t) {

    }

    @Override
    protected void lazyLoad() {
        // Runs only after the view exists and only if this view has not loaded yet, so it is a
        // no-op when onViewCreated already loaded.
        if(ready && !dataLoaded){
            loadData();
        }
    }



    private void loadData() {
        // Set first, so any later lazyLoad or onViewCreated check skips a second load.
        dataLoaded = true;
        // ViewModelProviders scopes the GroupViewModel to this fragment, so a recreated view
        // reuses the same instance and its channel LiveData.
        viewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        observeGroups();
        viewModel.loadChannels();
        initViews();
        refreshLoginState();
    }


    private void initViews() {
        // The label shows the translated name of the stored skin language, not a raw code.
        final String currentLanguage = AppLangUtils.translate(context, LangUtils.getSkinLang(context));
        tvLangDes.setText(currentLanguage);
        // The update dot under settings follows the stored red-dot flag for the setting position.
        final boolean state = RedDotHelper.getRedDotState(context, RedDotHelper.POSITION_SETTING);
        mUpdateDot.setVisibility(state ? View.VISIBLE : View.GONE);

        // One debounce wrapper shared by all rows, so rapid taps on different rows are throttled
        // together if the wrapper throttles per instance.
        ClickDebounceListener clickListener = new ClickDebounceListener(this);
        weMedia.setOnClickListener(clickListener);
        joinWeMedia.setOnClickListener(clickListener);
        tvLang.setOnClickListener(clickListener);
        tvSetting.setOnClickListener(clickListener);
        ivLogin.setOnClickListener(clickListener);
        tvLogin.setOnClickListener(clickListener);
        tvInviteFriend.setOnClickListener(clickListener);
    }

    private void refreshLoginState() {
        // Logged in: show nickname and a circular avatar, with the default login icon as
        // placeholder. Logged out: default text and the selector drawable.
        if (UserAccountManager.getInstance().isLoggedIn(context)) {
            User user = UserAccountManager.getInstance().getCurrentUser();
            tvLogin.setText(user.getNickname());
            ImageLoaderFactory.with(this).loadCircleWithPlaceholder(user.getAvatar(), ivLogin, R.mipmap.me_ic_login);

        } else {
            tvLogin.setText(R.string.log_in);
            ivLogin.setImageDrawable(getResources().getDrawable(R.drawable.me_selector_login));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("MeFragment"); //统计页面
        // Refreshes the header whenever the page returns visible, which is how it picks up a login
        // made on the screen opened with request code 101, since onActivityResult has no branch
        // for it.
        if (getUserVisibleHint()) {
            refreshLoginState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeFragment");
    }

    @Override
    public void onDestroy() {
        // unbind nulls every bound view field; calling it a second time throws
        // IllegalStateException, as the binding class shows.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Ids are compared as plain ifs against R, not in a switch.
        int id = v.getId();
        if (id == R.id.item_wemdia) {
            RouteNavigator.openWemedia();
        } else if (id == R.id.item_join_wemedia) {
            RouteNavigator.openJoinWemedia();
        } else if (id == R.id.tv_login || id == R.id.iv_login) {
            if (UserAccountManager.getInstance().isLoggedIn(context)) {
                // Request code 102 (edit profile) is the only code handled in onActivityResult.
                RouteNavigator.openNewEditProfile(getActivity(), 102);
            } else {
                RouteNavigator.openLogin(getActivity(), 101);
            }
        } else if (id == R.id.tv_lang) {
            // Opens the language chooser for a result with request code 100.
            ARouter.getInstance()
                    .build("/setting/activity/langchoose")
                    .navigation(getActivity(), 100);
        } else if (id == R.id.tv_setting) {
            ARouter.getInstance().build("/setting/activity/setting").navigation();
        } else if (id == R.id.tv_invite_friend) {
            RouteNavigator.openAwardContacts();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful profile edit updates the header; the null checks cover a result that
        // arrives after the views were unbound.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            User user = UserAccountManager.getInstance().getCurrentUser();
            if (tvLogin != null) {
                tvLogin.setText(user.getNickname());
            }
            if (ivLogin != null) {
                ImageLoaderFactory.with(this).loadCircle(user.getAvatar(), ivLogin);
            }
        }
    }

    private void observeGroups() {
        viewModel.getChannels()
                .observe(this, new LifecycleObserver() {
                    @Override
                    protected void onDataChanged(@Nullable Object data) {
                        // Unchecked cast: the observer hands over an Object, and a value that is
                        // not a List throws ClassCastException here.
                        showGroups((List<ChannelItem>) data);
                    }

                    @Override
                    protected void onError(Exception e) {

                    }

                    protected void showGroups(@Nullable List<ChannelItem> channels) {
                        // With null or empty input, nothing is touched, including any adapter set
                        // by an earlier emission.
                        if (channels != null && channels.size()!=0) {
                            RelatedLinearLayoutManager layoutManager = new RelatedLinearLayoutManager(context);
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            mRvGroup.setLayoutManager(layoutManager);
                            final List<ChannelItem> items = new ArrayList<>();
                            // Caps the strip at three channels. With 5 channels, items holds
                            // channels 0 to 2 plus the sentinel, which makes 4 entries. With 2
                            // channels, it holds both plus the sentinel, which makes 3.
                            if (channels.size() > 3) {
                                for (int i = 0; i < 3; ++i) {
                                    items.add(channels.get(i));
                                }
                            } else {
                                items.addAll(channels);
                            }
                            // An empty ChannelItem as the last element; the adapter draws the last
                            // position as "more" whatever item sits there.
                            items.add(new ChannelItem());
                            MeGroupAdapter adapter = new MeGroupAdapter(context, items);
                            mRvGroup.setAdapter(adapter);

                            adapter.setOnGroupClickListener(new MeGroupAdapter.OnGroupClickListener() {
                                @Override
                                public void onGroupClick(int position) {
                                    // The last position opens the full group list. Every earlier
                                    // position maps one-to-one onto the first three channels, so
                                    // indexing channels directly is in range.
                                    if (position == items.size() - 1) {
                                        ARouter.getInstance().build("/me/activity/group").navigation();
                                    } else {
                                        RouteNavigator.openUgcList(channels.get(position).getChannelId(), channels.get(position).getName(), channels.get(position).getIcon());
                                    }
                                }
                            });
                        }
                    }
                });
    }

}
