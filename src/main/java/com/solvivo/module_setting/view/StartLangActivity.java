/*
 * Shows the first-launch language picker. onCreate injects route parameters, binds the views, logs
 * the open and builds a privacy line with two tappable links above the language list. A language
 * tap is accepted only with the privacy box checked and at most once every three seconds; it
 * applies and saves the language and plays a grow-then-shrink animation. When the animation ends,
 * first launch is marked done, the main screen opens and this screen finishes a second later. Back
 * has to be pressed twice within two seconds to leave.
 */
package com.solvivo.module_setting.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.lang.CommLangBean;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.AppLangUtils;
import com.solvivo.lib_push.PushTopicsService;
import com.solvivo.lib_common.utils.LocaleUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.LinkSpan;
import com.solvivo.module_setting.adapter.LangChooseStartAdapter;

import free.news.videos.R;

import java.util.ArrayList;

@Route(path = "/setting/activity/startlang")
public class StartLangActivity extends BaseActivity {

    //语言列表相关属性
    LangChooseStartAdapter langAdapter; //adapter
    /**
     * Starts as null and is passed to the adapter as the initial selection; set again on each
     * accepted tap.
     */
    private String selectedLang;//判定选择语言
    //点击事件防重复
    private long lastChooseTime = 0;

    @BindView(R.id.cb_privacy)
    CheckBox mCheckboxPrivacy;
    @BindView(R.id.tv_privacy)
    TextView mPrivacy;

    @BindView(R.id.rv_lang)
    RecyclerView rvLangList;

    private Unbinder unbinder;

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_start_lang);
        ARouter.getInstance().inject(this);
        unbinder = ButterKnife.bind(this);
        // Reports that this screen was opened, with "lang" and "0" as the values.
        new ReportSender.Builder().build(context).sendUserOpenLog("lang", "0");
        initViews();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void initViews() {

        //初始化语言数据
        ArrayList<CommLangBean> langLists = AppLangUtils.getLangList(this);
        //构建底部privacy文案
        mPrivacy.setText(buildPrivacyText());
        mPrivacy.setHighlightColor(getResources().getColor(R.color.white_f1));
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // Unchecking only shows a warning toast; the box is checked again on every language tap,
        // which is where it actually blocks the choice.
        mCheckboxPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    ToastUtils.showBottomToast(StartLangActivity.this, buildPrivacyToast());
                }
            }
        });
        // On a fresh instance selectedLang is still null here, so the adapter starts with no
        // selection passed in.
        langAdapter = new LangChooseStartAdapter(langLists, selectedLang);
        rvLangList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvLangList.setAdapter(langAdapter);
        langAdapter.setOnLangChooseListener(new StartLangClickListener());
    }

    /**
     * 标记首次完成,结束当前activity
     */
    private void completeFirstLaunch() {
        // first_install is saved as false before the main screen is opened.
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        RouteNavigator.openAppMain(false);
        // The Handler is created on the main thread, so finish runs there 1000ms after the main
        // screen was requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 0ms shows the toast and records 0, a press at 1500ms finishes,
            // while a press at 2500ms would show the toast again because 2500 > 2000. Both back
            // branches return true to consume the key.
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                ToastUtils.showBottomToast(this, R.string.one_more_click);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 构建起始页富文本映射关系
     */
    private SpannableString buildPrivacyText() {
        ClickDebounceListener userClick = new ClickDebounceListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            ARouter.getInstance().build("/setting/activity/web")
                                                                                    .withString("url_type", "0")
                                                                                    .navigation(context);
                                                                        }
                                                                    }
        );
        ClickDebounceListener policyClick = new ClickDebounceListener(new View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View v) {
                                                                              ARouter.getInstance().build("/setting/activity/web")
                                                                                      .withString("url_type", "1")
                                                                                      .navigation(context);
                                                                          }
                                                                      }
        );
        // Four spaces are put in front of the notice, whose format placeholders get filled with
        // the terms title and then the policy title.
        String privacyNotification = "    " + getResources().getString(R.string.privacy_notification);
        String termAndCondition = getResources().getString(R.string.terms_and_conditions);
        String privacyPolicy = getResources().getString(R.string.privacy_policy_new);
        String formatString = String.format(privacyNotification, termAndCondition, privacyPolicy);
        SpannableString spannableString = new SpannableString(formatString);
        LinkSpan termUserLink = new LinkSpan(this, userClick, R.color.blue_steel);
        // The span covers the first place the terms title appears in the formatted text; if the
        // title is missing, indexOf gives -1 and setSpan throws.
        spannableString.setSpan(termUserLink, formatString.indexOf(termAndCondition), formatString.indexOf(termAndCondition) + termAndCondition.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkSpan privacyPolicyLink = new LinkSpan(this, policyClick, R.color.blue_steel);
        spannableString.setSpan(privacyPolicyLink, formatString.indexOf(privacyPolicy), formatString.indexOf(privacyPolicy) + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 构建提示信息
     */
    private String buildPrivacyToast() {
        return String.format(getResources().getString(R.string.privacy_toast_notification), getResources().getString(R.string.terms_and_conditions), getResources().getString(R.string.privacy_policy_new));
    }

    /**
     * 播放语言选择动画
     * @param scaleView 选中的控件
     */
    private void playSelectionAnimation(final RadioButton scaleView) {
        // The view grows to 1.1x around its center for 100ms, then shrinks back for 100ms, so
        // completeFirstLaunch runs about 200ms after the tap.
        final float scaleFactor = 1.1f;
        final ScaleAnimation scaleUpAnimation = new ScaleAnimation(
                1.0f, scaleFactor,
                1.0f, scaleFactor,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        final ScaleAnimation scaleDownAnimation = new ScaleAnimation(
                scaleFactor, 1.0f,
                scaleFactor, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleUpAnimation.setDuration(100);
        scaleDownAnimation.setDuration(100);
        scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the shrink from the grow's end callback makes the two steps run one
                // after the other instead of together.
                scaleView.startAnimation(scaleDownAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        scaleDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // First launch is completed only after the shrink ends, so the selected row is
                // seen before the main screen opens.
                completeFirstLaunch();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        scaleView.startAnimation(scaleUpAnimation);
    }

    private class StartLangClickListener implements LangChooseStartAdapter.OnLangChooseListener {

        @Override
        public void onClick(View view, CommLangBean bean) {
            // Without the privacy box checked, a tap only shows the toast and nothing is selected
            // or saved.
            if (!mCheckboxPrivacy.isChecked()) {
                ToastUtils.showBottomToast(StartLangActivity.this, buildPrivacyToast());
            } else {
                long currentTime = System.currentTimeMillis();
                // Example: a tap at 10000ms is accepted, one at 12000ms is ignored (2000 < 3000),
                // and one at 13000ms is accepted again.
                if (currentTime - lastChooseTime >= 3000L) {
                    lastChooseTime = currentTime;
                    selectedLang = bean.getLang();
                    // The cast relies on the adapter passing the tapped RadioButton as the view.
                    RadioButton clickedRadio = (RadioButton) view;
                    clickedRadio.setTextColor(Color.WHITE);
                    clickedRadio.setChecked(true);
                    playSelectionAnimation(clickedRadio);
                    // The locale is applied to the application context and saved as both skin and
                    // content language right after the animation starts, well before the animation
                    // ends and navigation begins.
                    LocaleUtils.applyLocale(getApplicationContext(), selectedLang);
                    LangUtils.saveSkinLang(context, selectedLang);
                    LangUtils.saveContentLang(context, selectedLang);
                    PushTopicsService.subscribeAll(getApplicationContext());
                }
            }
        }
    }

}
