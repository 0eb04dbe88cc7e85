package com.solvivo.module_setting.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.module_setting.R;

/**
 * The terms and conditions (url_type "0") or the privacy policy (url_type "1"), the pages the
 * privacy notices of the login, language, join and settings screens link to, from the H5 host.
 */
@Route(path = "/setting/activity/web")
public class TermsWebActivity extends BaseActivity {

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_web);
        boolean terms = "0".equals(getIntent().getStringExtra("url_type"));
        ((TextView) findViewById(R.id.tv_title)).setText(terms ? R.string.terms_and_conditions : R.string.privacy_policy_new);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.wv_terms);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constants.H5_HOST + (terms ? "terms.html" : "privacy.html"));
    }
}
