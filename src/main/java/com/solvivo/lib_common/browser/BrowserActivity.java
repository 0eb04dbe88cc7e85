/*
 * Shows a web page inside a WebView, opened through a route whose injected extras give either a
 * URL or a search keyword, plus a source tag. initViews builds the starting address, configures
 * the WebView, attaches the chrome and web clients, loads the page and hooks page changes to
 * timing events. Page stay time runs from pageStartTime and restarts on each navigation the web
 * client reports. Total stay time runs from createTime and is reported, along with the last page's
 * time, in onDestroy. Fullscreen video callbacks hide and restore the top bar.
 */
package com.solvivo.lib_common.browser;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.report.EventTracker;
import com.solvivo.lib_common.report.ReportSender;

@Route(path = "/common/browserActivity")
public class BrowserActivity extends BaseActivity implements View.OnClickListener, ProgressWebChromeClient.BrowserCustomViewCallback {

    @Autowired
    String keyword;
    @Autowired
    String url;
    @Autowired
    String fromRecord;

    WebView webView;
    ImageView closeButton, backButton;
    ProgressBar progressBar;
    FrameLayout videoLayout;
    LinearLayout netErrorLayout;
    LinearLayout topBar;
    private long createTime;
    private long endTime;
    TextView urlText;
    private long pageStartTime;
    private String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Injection has to precede initViews, which reads url, keyword and fromRecord to choose
        // what to load.
        ARouter.getInstance().inject(this);
        initViews();
        // Both clocks start after initViews has already issued loadUrl, so the first page's
        // measured time starts slightly after its load begins.
        pageStartTime = System.currentTimeMillis();
        createTime = System.currentTimeMillis();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        backButton = findViewById(R.id.iv_back);
        progressBar = findViewById(R.id.pb_load_progress);
        webView = findViewById(R.id.wv_browser);
        netErrorLayout = findViewById(R.id.ll_net_error);
        videoLayout = findViewById(R.id.fl_video_layout);
        topBar = findViewById(R.id.ll_topbar);
        urlText = findViewById(R.id.tv_url_link);

        String targetUrl;
        // An empty or null url means a search: the keyword is percent-encoded and placed into the
        // search template, and a search event is logged instead of a navigation event.
        if (TextUtils.isEmpty(url)) {
            targetUrl = String.format(Constants.SEARCH_URL, Uri.encode(keyword));
            EventTracker.newEvent().setEventName("yahoo_search_click_count").setItemName("search_key_word").addStringParam("from", fromRecord).setContent(keyword).log();
        } else {
            String scheme = Uri.parse(url).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                targetUrl = "https://" + url;
            } else {
                targetUrl = url;
            }
            EventTracker.newEvent().setEventName("web_navigation_click_count").setItemName("web_navigation").addStringParam("from", fromRecord).setContent(url).log();
        }
        urlText.setText(targetUrl);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setUseWideViewPort(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setSupportZoom(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);

        // Registering this activity as the callback lets fullscreen video hide and restore the top
        // bar.
        final ProgressWebChromeClient progressWebChromeClient = new ProgressWebChromeClient(progressBar, videoLayout, netErrorLayout);
        progressWebChromeClient.setCustomViewCallback(this);
        webView.setWebChromeClient(progressWebChromeClient);
        // The web client shows the error layout on main-frame failures and writes each intercepted
        // URL into urlText.
        final BrowserWebViewClient walletBrowserWebViewClient = new BrowserWebViewClient(netErrorLayout, urlText);
        webView.setWebViewClient(walletBrowserWebViewClient);

        webView.loadUrl(targetUrl);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Each navigation logs the time spent on the page being left, keyed by the previous
        // currentUrl, then restarts the page clock and records the new URL.
        walletBrowserWebViewClient.setOnPageChangeListener(new BrowserWebViewClient.OnPageChangeListener() {
            @Override
            public void onPageChange(String url) {
                long pageEndTime = System.currentTimeMillis();
                EventTracker.newEvent().setEventName("web_page_stay_time").addStringParam("page", currentUrl).addStringParam("from", fromRecord).setLongValue(pageEndTime - pageStartTime).log();
                pageStartTime = System.currentTimeMillis();
                currentUrl = url;
            }
        });
        // Set after the listener is attached; the listener only fires on later navigations, so the
        // first page is named here.
        currentUrl = targetUrl;
    }


    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first; the default handling runs only when there
        // is no history left.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back button behaves like the back key and finishes the activity once the history is
        // exhausted; the close button always finishes.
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
        endTime = System.currentTimeMillis();
        // The total time since creation goes both to the report sender and to a stay-time event
        // whose item is the search type or the opened url.
        ReportSender reportSender = new ReportSender.Builder().build(BaseApplication.getInstance());
        reportSender.sendTimedLog("site_click", fromRecord, "1", "", (endTime - createTime));

        if (TextUtils.isEmpty(url)) {
            EventTracker.newEvent().setEventName("stay_time").setContentType("yahoo_search_stay_time").setItemName("yahoo_search_stay_time").addStringParam("from", fromRecord).setLongValue(endTime - createTime).log();
        } else {
            EventTracker.newEvent().setEventName("stay_time").setContentType("web_navigation").setItemName(url).addStringParam("from", fromRecord).setLongValue(endTime - createTime).log();
        }

        // The page still open at destroy time gets its own stay-time event here, since the
        // listener only logs pages that are navigated away from.
        long pageEndTime = System.currentTimeMillis();
        EventTracker.newEvent().setEventName("web_page_stay_time").setContentType("web_navigation").setItemName(currentUrl).setContentType("stay_time").addStringParam("from", fromRecord).setLongValue(pageEndTime - pageStartTime).log();
        super.onDestroy();
        webView.onPause();
        webView.freeMemory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    /**
     * 全屏播放
     */
    @Override
    public void onCustomViewShow() {
        topBar.setVisibility(View.GONE);
    }

    /**
     * 播放结束
     */
    @Override
    public void onCustomViewHidden() {
        topBar.setVisibility(View.VISIBLE);
    }
}
