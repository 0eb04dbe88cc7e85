/*
 * Lets the user choose an app language from a list and applies it on Done. If the choice equals
 * the language the screen opened with, it returns RESULT_CANCELED. Otherwise it shows a
 * non-cancelable progress dialog. When a local city is stored, it loads the city list for the new
 * language through LocationViewModel and re-saves the matching city with that language before
 * applying; with no stored city it applies at once. applyLanguageAndFinish saves the languages,
 * applies the locale, reports the mode to the server, sets Constants.CHANGE_LAN and finishes with
 * RESULT_OK.
 */
package com.solvivo.module_setting.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.entities.lang.CommLangBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.utils.AppLangUtils;
import com.solvivo.lib_push.PushTopicsService;
import com.solvivo.lib_common.utils.LocaleUtils;
import com.solvivo.lib_common.widget.recyclerview.CommDecoration;
import com.solvivo.module_setting.R;
import com.solvivo.module_setting.R2;
import com.solvivo.module_setting.adapter.LangChooseAdapter;
import com.solvivo.module_setting.viewmodel.LocationViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/setting/activity/langchoose")
public class LangChooseActivity extends BaseSwipeBackActivity {

    @BindView(R2.id.tv_title)
    TextView mTitle;

    @BindView(R2.id.tv_done)
    TextView mDone;

    @BindView(R2.id.iv_back)
    ImageView mBack;

    @BindView(R2.id.rv_lang_list)
    RecyclerView rvLangList;

    private Unbinder unbinder;
    private LangChooseAdapter langAdapter;
    /**
     * The language the screen opened with. Done compares against it to decide whether anything
     * changed.
     */
    private String originalLang;
    /**
     * The current choice. It is replaced with the adapter's selection when Done is tapped, and
     * every later save uses it.
     */
    private String skinLang;
    private AlertDialog progressDialog;
    private LocationViewModel locationViewModel;
    /**
     * Set when a stored city is found. After that, onKeyDown swallows the back key until the
     * activity finishes.
     */
    private boolean hasLocalCity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_lang_choose);
        // Binding must come before initViews and the other setup calls, because they use the bound
        // views.
        unbinder = ButterKnife.bind(this);
        initViews();
        initLangList();
        initListeners();
        // The dialog is built here but shown only from DoneClickListener and dismissed in
        // applyLanguageAndFinish.
        initProgressDialog();
    }

    private void initProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.progress_layout, null, false);
        // Non-cancelable, so the user cannot dismiss the dialog while the language is being
        // applied.
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.setContentView(view);
    }

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LangChooseActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LangChooseActivity");
        MobclickAgent.onPause(this);
    }

    private void initListeners() {
        mDone.setOnClickListener(new DoneClickListener());
    }

    private void initViews() {
        mTitle.setText(getString(R.string.setting_lang));

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initLangList() {
        skinLang = LangUtils.getSkinLang(this);
        originalLang = skinLang;

        // Without a stored skin language there is nothing to preselect, so the screen closes at
        // once.
        if (TextUtils.isEmpty(skinLang)) {
            finish();
        } else {
            ArrayList<CommLangBean> langList = AppLangUtils.getLangList(getApplicationContext());
            langAdapter = new LangChooseAdapter(langList, skinLang);
            rvLangList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rvLangList.addItemDecoration(new CommDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
            rvLangList.setAdapter(langAdapter);
        }
    }

    private void applyLanguageAndFinish() {
        // The activity gets English in English-skin mode and the chosen language otherwise. The
        // application context always gets the chosen language.
        if (LangUtils.isEnglishSkinMode(context)) {
            LocaleUtils.applyLocale(this, "en");
        } else {
            LocaleUtils.applyLocale(this, skinLang);
        }
        LangUtils.saveSkinLang(context, skinLang);
        LangUtils.saveContentLang(context, skinLang);
        LocaleUtils.applyLocale(getApplicationContext(), skinLang);
        // Both codes are read after the saves above, so the server request carries the new
        // language.
        updateLangMode(LangUtils.getSkinLangCode(getApplicationContext()), LangUtils.getSkinLangCode(this));
        Constants.CHANGE_LAN = true;
        PushTopicsService.subscribeAll(getApplicationContext());
        progressDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 检查本地城市有没有和现选语言相同的，有的话，就把语言统一
     */
    private void checkLocalCityThenApply() {
        // A null default, so an absent or empty saved city goes straight to
        // applyLanguageAndFinish.
        String localCityString = SharedPrefUtil.getString(context, "sp_local_city", null);
        if (!TextUtils.isEmpty(localCityString)) {
            hasLocalCity = true;
            // The languages are saved before the city lookup, so they are stored even before
            // loadCities returns.
            LangUtils.saveSkinLang(context, skinLang);
            LangUtils.saveContentLang(context, skinLang);
            CityBean localCity = new Gson().fromJson(localCityString, CityBean.class);
            if (localCity != null) {
                locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
                // The observer finishes the flow when the city list for skinLang arrives.
                observeLocationCity(localCity.getId());
                locationViewModel.loadCities(skinLang);
            }
        } else {
            applyLanguageAndFinish();
        }
    }

    private void updateLangMode(String skinLang, String contentLang) {
        // Nothing waits on this call: both callbacks are empty, so its result does not change the
        // flow.
        ApiClient
                .getService(context)
                .langmode(
                        LangUtils.getSkinLangCode(this),
                        skinLang,
                        contentLang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }


    private class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // If the adapter was never created, skinLang keeps its earlier value.
            if (langAdapter != null) {
                skinLang = langAdapter.getSelectedLang();
            }

            if (skinLang.equals(originalLang)) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                progressDialog.show();
                //修改语言逻辑
                checkLocalCityThenApply();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a stored-city refresh is pending, the back key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasLocalCity) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy, which sets the bound view fields to null.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 如果有和新语言相同的本地城市，就把语言换了
     */
    private void observeLocationCity(final int cityId) {
        // Tied to this activity's lifecycle, so updates are no longer delivered once it is
        // destroyed.
        locationViewModel.getCities().observe(this, new Observer<List<CityBean>>() {
            @Override
            public void onChanged(@Nullable List<CityBean> cityBeans) {
                if (cityBeans != null && cityBeans.size() > 0) {
                    for (CityBean cityBean : cityBeans) {
                        // Only the city with the saved id gets the new language and is saved again
                        // as JSON. If no id matches, the stored city is left as it was.
                        if (cityBean.getId() == cityId) {
                            cityBean.setLanguage(skinLang);
                            SharedPrefUtil
                                    .saveString(
                                            context,
                                            "sp_local_city",
                                            JSON.toJSONString(cityBean));
                            break;
                        }
                    }
                    applyLanguageAndFinish();
                } else {
                    // A null or empty list still applies the language, so the dialog is always
                    // closed and the screen finishes.
                    hasLocalCity = true;
                    applyLanguageAndFinish();
                }
            }
        });
    }


}
