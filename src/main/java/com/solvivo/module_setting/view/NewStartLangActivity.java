/*
 * First-launch language picker. It lists the app languages in a two-column grid. When one is
 * tapped, it logs an analytics event, applies the language, stores it as both skin and content
 * language, clears the first-install flag, opens the main screen and closes itself a second later.
 * It also renders a privacy notice whose two link phrases open the web screen with url_type "0" or
 * "1". Quitting takes two back presses within two seconds. View fields are bound in onCreate and
 * released in onDestroy through the stored Unbinder, and an open report is sent on a background
 * task at creation.
 */
package com.solvivo.module_setting.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvivo.lib_apidata.entities.lang.CommLangBean;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.AppLangUtils;
import com.solvivo.lib_common.utils.LocaleUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.LinkSpan;
import com.solvivo.module_setting.R;
import com.solvivo.module_setting.R2;
import com.solvivo.module_setting.adapter.LangChooseNewStartAdapter;

import java.util.ArrayList;

@Route(path = "/setting/activity/newstartlang")
public class NewStartLangActivity extends BaseActivity {

    @BindView(R2.id.tv_privacy)
    TextView mPrivacy;

    @BindView(R2.id.rv_lang_list)
    RecyclerView rvLangList;

    /**
     * Time of the last back press that showed the hint toast. Starting at 0 means the first press
     * always shows the toast, since the current time minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;
    /**
     * Language code of the last accepted tap, set in LangChoiceListener before it is applied and
     * saved.
     */
    private String selectedLang;
    /**
     * Kept from ButterKnife.bind so onDestroy can clear the bound view fields.
     */
    private Unbinder unbinder;
    private FirebaseAnalytics firebaseAnalytics;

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
        setContentView(R.layout.setting_activity_start_new_lang);
        ARouter.getInstance().inject(this);
        // Must follow setContentView so the views exist; setupViews then relies on both bound
        // fields.
        unbinder = ButterKnife.bind(this);

        // The open report goes to the IO pool so it does not run on the main thread during
        // creation.
        BackgroundHandler.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                new ReportSender.Builder().build(context).sendUserOpenLog("lang", "0");
            }
        });
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Runs last, after binding, because it uses both bound views.
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Unbind is allowed only once: the binding throws IllegalStateException on a second call.
        unbinder.unbind();
        super.onDestroy();
    }

    private void setupViews() {
        mPrivacy.setText(buildPrivacyText());
        mPrivacy.setHighlightColor(getResources().getColor(R.color.white_f1));//设置点击后的高亮颜色
        // LinkMovementMethod dispatches taps in the text to its clickable spans; without it the
        // spans built in buildPrivacyText would not react.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        ArrayList<CommLangBean> langBeanLists = AppLangUtils.getLangList(this);
        LangChooseNewStartAdapter adapter = new LangChooseNewStartAdapter(this, langBeanLists);
        adapter.setOnLangChooseListener(new LangChoiceListener());
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        rvLangList.setLayoutManager(gridLayoutManager);
        rvLangList.setAdapter(adapter);
    }

    /**
     * The flag is saved before the main screen opens, and this screen finishes after a fixed 1000
     * ms delay posted on a Handler created on the calling thread.
     */
    private void saveFirstInstallAndExit() {
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        RouteNavigator.openAppMain(false);
        //固定延时
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at 10000 ms and the next at 11500 ms differ by 1500, which is not
            // over 2000, so the screen finishes. If the next press comes at 12500 ms, the toast
            // shows again and the timestamp resets.
            if (currentTime - lastBackPressTime > 2000) {
                ToastUtils.showBottomToast(NewStartLangActivity.this, R.string.one_more_click);
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐私条款
     */
    private SpannableString buildPrivacyText() {
        ClickDebounceListener termsListener = new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/setting/activity/web")
                        .withString("url_type", "0")
                        .navigation(context);
            }
        });
        ClickDebounceListener policyListener = new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/setting/activity/web")
                        .withString("url_type", "1")
                        .navigation(context);
            }
        });

        String termskey = getResources().getString(R.string.privacy_notification);
        String  termsAndConditions = getResources().getString(R.string.terms_and_conditions);
        String privacyPolicy = getResources().getString(R.string.privacy_policy_new);

        // The format string is filled with the two phrases as its two arguments, in the order
        // terms, then policy.
        String text = String.format(termskey, termsAndConditions, privacyPolicy);

        SpannableString ss = new SpannableString(text);

        LinkSpan termsAndConditionsSpan = new LinkSpan(this, termsListener, R.color.award_share_main);
        // Only the first occurrence of the phrase is linked. The phrase must appear in the
        // formatted text; otherwise indexOf gives -1 and setSpan rejects the range. Example: in
        // "Read Terms and Privacy", "Terms" spans 5 to 10.
        int termsAndConditionsStart = text.indexOf(termsAndConditions);
        int termsAndConditionsEnd = text.indexOf(termsAndConditions) + termsAndConditions.length();
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        ss.setSpan(termsAndConditionsSpan, termsAndConditionsStart, termsAndConditionsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LinkSpan privacySpan = new LinkSpan(this, policyListener, R.color.award_share_main);
        int privacyStart = text.indexOf(privacyPolicy);
        int privacyEnd = text.indexOf(privacyPolicy) + privacyPolicy.length();
        ss.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Shared with LangChoiceListener. It starts at 0, so the first tap always passes the 3000 ms
     * guard.
     */
    long lastClickTime;

    /**
     * Handles a tap on a language cell. It applies the choice and leaves the screen, ignoring taps
     * that come too soon after an accepted one.
     */
    private class LangChoiceListener implements LangChooseNewStartAdapter.OnLangChooseListener{

        @Override
        public void onClick(View view, CommLangBean lang) {
            long curTime = System.currentTimeMillis();
            // Example: a tap at 5000 ms is accepted, a tap at 7000 ms is ignored (gap 2000), and a
            // tap at 8500 ms is accepted. This keeps a repeated tap from saving and navigating
            // twice during the one-second exit delay.
            if (curTime - lastClickTime < 3000) {
                return;
            }
            lastClickTime = curTime;
            selectedLang = lang.getLang();
            //统计首次选择语言
            Bundle bundle = new Bundle();
            // The value sent is the language's English title; item name and content type are
            // fixed.
            bundle.putString(FirebaseAnalytics.Param.VALUE, lang.getEnglishTitle());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "first_choose_language");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "first_choose_language");
            firebaseAnalytics.logEvent("first_choose_language", bundle);

            // The locale is applied to the application context first. The same code is then saved
            // as skin and content language before the flag is cleared and the main screen opens.
            LocaleUtils.applyLocale(getApplicationContext(), selectedLang);
            LangUtils.saveSkinLang(context, selectedLang);
            LangUtils.saveContentLang(context, selectedLang);
            saveFirstInstallAndExit();
        }
    }
}
