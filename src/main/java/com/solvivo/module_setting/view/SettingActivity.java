/*
 * Runs the settings screen: a push toggle, the cache size with a clear action, a version check,
 * logout and a privacy page link. onCreate binds the views, gets the SettingViewModel and
 * subscribes to its update result before initViews wires the listeners, so every result of
 * checkForUpdate reaches showUpdateResult. All clicks pass through one ClickDebounceListener into
 * this activity's onClick, which picks the action by view id. The cache size is measured on a
 * worker thread and posted back unless the destroyed flag, set first in onDestroy, says the screen
 * is gone. A language change reported through onActivityResult sets a shared flag in Constants,
 * which onBackPressed turns into RESULT_OK for the caller.
 */
package com.solvivo.module_setting.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.update.UpdateHelper;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.CacheUtils;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.solvivo.module_setting.viewmodel.SettingViewModel;
import com.umeng.analytics.MobclickAgent;

import free.news.videos.R;

@Route(path = "/setting/activity/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener{



    /**
     * Returning false keeps this screen out of the base class's event delivery, which is why
     * onEventReceived below is empty.
     */
    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.setting_push)
    RelativeLayout settingPush;
    @BindView(R.id.setting_clear_cache)
    RelativeLayout clearCache;
    @BindView(R.id.setting_check_version)
    RelativeLayout checkVersion;

    // 推送开关
    @BindView(R.id.toggle_push)
    ToggleButton push;
    @BindView(R.id.push_hint)
    TextView tvPushHint;
    @BindView(R.id.tv_cache)
    TextView tvCache;   //清除缓存文本
    @BindView(R.id.tv_version)
    TextView tvVersion; //版本信息文本
    @BindView(R.id.tv_logout)
    TextView tvLogout; //退出登录文本
    @BindView(R.id.view_update_dot)
    View mUpdateDot;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;

    /**
     * Scoped to this activity through ViewModelProviders; it owns the update-check result that
     * observeUpdateResult listens to.
     */
    private SettingViewModel viewModel;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy; a second unbind throws,
     * so binding happens once per instance.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_setting);
        unbinder = ButterKnife.bind(this);
        // The view model has to exist before observeUpdateResult runs, because that method reads
        // it straight away.
        viewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        observeUpdateResult();
        initViews();
    }

    private void initViews() {
        mTitle.setText(getString(R.string.setting));
        // Push counts as on when the preference was never written, so a fresh install shows the
        // short row with the hint hidden.
        boolean switchState = SharedPrefUtil.getBoolean(context, "pushswitch", true);
        push.setChecked(switchState);
        boolean openswitch = SharedPrefUtil.getBoolean(context, "18+switch", false);

        //初始化push组件高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) settingPush.getLayoutParams();
        if (switchState) {
            layoutParams.height = DensityUtils.dp2px(context, 56f);
            tvPushHint.setVisibility(View.GONE);
        } else {
            layoutParams.height = DensityUtils.dp2px(context, 88f);
            tvPushHint.setVisibility(View.VISIBLE);
        }
        settingPush.setLayoutParams(layoutParams);
        // Measuring the cache runs off the main thread and the text is set through runOnUiThread.
        // The destroyed check skips posting after onDestroy, and the tvCache null check covers the
        // case where unbind cleared the field between that check and the posted run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String cache = CacheUtils.getCacheSize(context);
                if (!destroyed) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tvCache != null) {
                                tvCache.setText(cache);
                            }
                        }
                    });
                }
            }
        }).start();
        tvVersion.setText(DeviceUtil.getVersionName(context));
        // The update dot follows the red-dot state that the update check keeps for this screen.
        boolean isShow = RedDotHelper.getRedDotState(context, RedDotHelper.POSITION_SETTING);
        mUpdateDot.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Logout is only made visible for a logged-in user; otherwise it keeps the visibility set
        // in the layout.
        if (UserAccountManager.getInstance().isLoggedIn(this)) tvLogout.setVisibility(View.VISIBLE);
        // The listener is attached after setChecked above, so setting the initial state neither
        // saves the preference again nor relays out the row.
        push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ischeck) {
                // Every toggle is saved at once, so the next visit to this screen restores the
                // same row height and hint.
                SharedPrefUtil.saveBoolean(context, "pushswitch", ischeck);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) settingPush.getLayoutParams();
                if (ischeck) {
                    layoutParams.height = DensityUtils.dp2px(context, 56f);
                    tvPushHint.setVisibility(View.GONE);
                } else {
                    layoutParams.height = DensityUtils.dp2px(context, 88f);
                    tvPushHint.setVisibility(View.VISIBLE);
                }
                settingPush.setLayoutParams(layoutParams);
            }
        });

        // One debounced wrapper is shared by all five clickable views, so rapid taps on any of
        // them reach onClick only as the wrapper allows.
        ClickDebounceListener listener = new ClickDebounceListener(this);
        mBack.setOnClickListener(listener);
        clearCache.setOnClickListener(listener);
        checkVersion.setOnClickListener(listener);
        tvLogout.setOnClickListener(listener);
        tvPrivacy.setOnClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {   //返回点击
            onBackPressed();
        } else if (id == R.id.setting_clear_cache) {
            // Cache is only cleared from the confirm button; cancel just dismisses the dialog.
            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, true);
            customAlertDialog.setTitle(R.string.setting_clear_cache);
            customAlertDialog.setMessage(
                    R.string.clear_cache_confirm);
            customAlertDialog.setConfirmButton(getString(R.string.clear),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CacheUtils.clearCache(context);
                            // The label is set to "0KB" directly instead of measuring the cache
                            // again.
                            tvCache.setText("0KB");
                            customAlertDialog.dismiss();
                            ToastUtils.showBottomToast(SettingActivity.this , getString(R.string.clear_up));
                        }
                    });
            customAlertDialog.setCancelButton(
                    getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customAlertDialog.dismiss();
                        }
                    });
        }else if (id == R.id.setting_check_version) {
            // The update red dot is cleared and hidden before the check starts, so it stays hidden
            // whatever the check returns.
            RedDotHelper.setRedDotState(context , RedDotHelper.TYPE_UPDATE , false  , RedDotHelper.POSITION_SETTING);
            mUpdateDot.setVisibility(View.GONE);
            // The answer comes back later through the observer registered in observeUpdateResult,
            // not as a return value.
            viewModel.checkForUpdate();
        }else if(id == R.id.tv_logout) {
            // On success the logout entry is hidden and the screen closes; a failure leaves the
            // screen unchanged.
            UserAccountManager.getInstance().logout(new UserAccountManager.UserRegisterCallback() {
                @Override
                public void onSuccess(User user) {
                    tvLogout.setVisibility(View.GONE);
                    ToastUtils.showBottomToast(SettingActivity.this , getString(R.string.logout_success));
                     finish();
                }

                @Override
                public void onFailure() {
                }
            } , this);
        }else if(id == R.id.tv_privacy) {
            // url_type "1" is the same value the start language screen passes for its privacy
            // policy link.
            ARouter.getInstance().build("/setting/activity/web")
                    .withString("url_type" , "1")
                    .navigation(context);
        }
    }

    /**
     * 显示升级结果
     */
    protected void showUpdateResult(@Nullable UpdateResult data) {
        // A null result means no newer version, which shows the latest-version toast; any other
        // result is handed to UpdateHelper to present.
        if (data == null) {
            ToastUtils.showBottomToast(SettingActivity.this , getString(R.string.the_latest_version));
        } else {
            UpdateHelper updateHelper = new UpdateHelper(context);
            updateHelper.show(data , null);
        }
    }

    private void observeUpdateResult() {
        // This activity is the lifecycle owner, so results are delivered only while it is alive;
        // errors get no feedback on screen.
        viewModel.getUpdateResult().observe(this, new LifecycleObserver<UpdateResult>() {
            @Override
            protected void onDataChanged(@Nullable UpdateResult data) {
                showUpdateResult(data);
            }

            @Override
            protected void onError(Exception ex) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK counts as a language change; the flag is set and
        // the activity is recreated so its texts load again.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Constants.SETTING_LANG_RESULT_CHANGE = true;
                recreate();
            }
        }
    }

    //埋点
    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onResume here pair with onPageEnd and onPause in onPause, so each
        // visible stretch of the page is reported once.
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

    //埋点
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Set on the main thread in onDestroy and read by the cache-size worker to decide whether to
     * post its result.
     */
    private boolean destroyed ;

    @Override
    protected void onDestroy() {
        // Set before unbinding so a worker that finishes afterwards skips posting to views that
        // are being cleared.
        destroyed = true;
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The flag is read and reset here, so only the first back press after a language change
        // sets RESULT_OK.
        if (Constants.SETTING_LANG_RESULT_CHANGE) { //返回时修改语言检测
            Constants.SETTING_LANG_RESULT_CHANGE = false;
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
