/*
 * Shows an ad's landing page in a WebView and records how long the user stays. onCreate injects
 * the routed ad and key. initViews then builds the browser only when the ad has a landing URL,
 * wiring a chrome client for progress and fullscreen video, and an AdBrowserWebViewClient that
 * reports each in-app navigation back through a page-change listener. Two timers run side by side:
 * startTime covers the whole visit, while pageStartTime with currentPageUrl covers the page now
 * shown. onDestroy logs both before tearing the WebView down.
 */
package com.solvivo.lib_mkit_advertise.rozAd;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.browser.ProgressWebChromeClient;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_mkit_advertise.R;

@Route(path = "/ad/views/webactivity")
public class AdBrowserActivity extends BaseActivity implements View.OnClickListener, ProgressWebChromeClient.BrowserCustomViewCallback {

    /**
     * Filled by ARouter injection from the "splash_ad" extra. It stays null if the extra is absent
     * or no serialization service exists, and then no page is loaded.
     */
    @Autowired(name = "splash_ad")
    public RozAdBean splashAd;
    @Autowired(name = "ad_key")
    public String adKey;

    ImageView closeButton;
    ImageView backButton;
    WebView webView;
    ProgressBar progressBar;
    LinearLayout netErrorLayout;
    FrameLayout videoLayout;
    LinearLayout topBar;
    TextView urlLink;
    /**
     * Set in onCreate and read in onDestroy; their difference is the total visit time in
     * milliseconds, e.g. 12000 for a 12-second visit.
     */
    private long startTime;
    private long endTime;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Start time and URL of the page now shown; both are reset on every page change, so each
     * logged stay covers one page only.
     */
    private long pageStartTime;
    private String currentPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mkit_ad_activity_browser);
        // Must run before initViews, which reads the splashAd and adKey that this injection sets.
        ARouter.getInstance().inject(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initViews();
        startTime = System.currentTimeMillis();

    }

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        backButton = (ImageView) findViewById(R.id.iv_back);
        progressBar = (ProgressBar) findViewById(R.id.pb_load_progress);
        webView = (WebView) findViewById(R.id.wv_browser);
        netErrorLayout = (LinearLayout) findViewById(R.id.ll_net_error);
        videoLayout = (FrameLayout) findViewById(R.id.fl_video_layout);
        topBar = (LinearLayout) findViewById(R.id.ll_topbar);
        urlLink = (TextView) findViewById(R.id.tv_url_link);
        // Without an ad or a landing URL nothing is configured or loaded, and the close and back
        // buttons get no click listener.
        if (splashAd != null) {
            if (splashAd.getLandingUrl() != null) {
                String clickUrl = splashAd.getLandingUrl();
                if (!clickUrl.contains("http://") && !clickUrl.contains("https://")) {
                    clickUrl = "https://" + clickUrl;
                }
                Bundle clickParams = new Bundle();
                // The analytics value is the landing URL as received, without the added scheme.
                clickParams.putString("value", splashAd.getLandingUrl());
                clickParams.putString("item_name", "ads");
                clickParams.putString("content", adKey);
                firebaseAnalytics.logEvent("ads_lick_count", clickParams);
                urlLink.setText(clickUrl);


                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setDomStorageEnabled(true);
                // The chrome client drives the progress bar and hosts fullscreen video in
                // videoLayout, calling back onCustomViewShow and onCustomViewHidden to toggle the
                // top bar.
                ProgressWebChromeClient webChromeClient = new ProgressWebChromeClient(progressBar, videoLayout, netErrorLayout);
                webChromeClient.setCustomViewCallback(this);
                webView.setWebChromeClient(webChromeClient);
                AdBrowserWebViewClient webViewClient = new AdBrowserWebViewClient(this, netErrorLayout, urlLink,splashAd,adKey);
                webView.setWebViewClient(webViewClient);
                webView.loadUrl(clickUrl);
                closeButton.setOnClickListener(this);
                backButton.setOnClickListener(this);
                // The client calls this before loading the new URL, so the elapsed time is logged
                // under the page being left.
                webViewClient.setOnPageChangeListener(new AdBrowserWebViewClient.OnPageChangeListener() {
                    @Override
                    public void onPageChange(String url) {
                        // log how long the previous page was shown, then start timing the new one
                        long endTime = System.currentTimeMillis();
                        Bundle params = new Bundle();
                        params.putString("item_name",currentPageUrl);
                        params.putString("content_type","stay_time");
                        params.putLong("value",endTime - pageStartTime);
                        firebaseAnalytics.logEvent("web_page_stay_time",params);
                        pageStartTime = System.currentTimeMillis();
                        currentPageUrl = url;
                    }
                });
                // Timing of the first page starts here, after loadUrl was issued, and uses the raw
                // landing URL as the page name.
                currentPageUrl = splashAd.getLandingUrl();
                pageStartTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean need;
        // Back first walks the WebView history; only when there is none does the key reach the
        // activity's default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            need = true;
            webView.goBack();
        } else {
            need = super.onKeyUp(keyCode, event);
        }
        return need;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon mirrors the hardware back key: history first, then finishing the activity.
        if (id == R.id.iv_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Assigns the field so the same end time serves both the report and the total stay event.
        endTime = System.currentTimeMillis();
        // The ReportSender log needs the ad's title, so it is sent only when an ad was injected;
        // the analytics event below is sent regardless.
        if (splashAd != null) {
            new ReportSender.Builder().build(BaseApplication.getInstance())
                    .sendTimedLog("site_click",splashAd.getTitle(),"1","",endTime-startTime);
        }
        Bundle stayTimeParams =new Bundle();
        stayTimeParams.putLong("value",endTime-startTime);
        stayTimeParams.putString("item_name","ads");
        stayTimeParams.putString("content",adKey);
        firebaseAnalytics.logEvent("ads_stay_time",stayTimeParams);
        // This local shadows the field and measures the stay on the last page shown, which the
        // page-change listener never closed.
        long endTime = System.currentTimeMillis();
        Bundle params = new Bundle();
        params.putString("item_name",currentPageUrl);
        params.putString("content_type","stay_time");
        params.putLong("value",endTime - pageStartTime);
        firebaseAnalytics.logEvent("web_page_stay_time",params);
        super.onDestroy();
        // Pauses and releases the WebView after the analytics are sent; the field is then cleared
        // so the destroyed instance is not reused.
        webView.onPause();
        webView.freeMemory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onCustomViewShow() {
        topBar.setVisibility(View.GONE);
    }

    @Override
    public void onCustomViewHidden() {
        topBar.setVisibility(View.VISIBLE);
    }
}
