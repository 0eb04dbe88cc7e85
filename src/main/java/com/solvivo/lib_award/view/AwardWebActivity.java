/*
 * Shows a reward web page in a DSBridge web view and lets the page drive native features. The URL
 * comes from a routing extra. The page calls JsBridge methods to get request headers, log events,
 * bind an invite code or share text, and it asks for native navigation by loading URLs in the
 * app's own scheme, which AwardWebViewClient intercepts and dispatches by authority. A phone
 * sign-in through Account Kit feeds the view model's bind request, whose result observeViewModel
 * handles. An error cover hides the page when the network is down or the main frame fails, and
 * tapping the cover reloads.
 */
package com.solvivo.lib_award.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.L;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_award.R;
import com.solvivo.lib_award.R2;
import com.solvivo.lib_award.view.helper.ApiHeaders;
import com.solvivo.lib_award.view.helper.AwardHelper;
import com.solvivo.lib_award.viewmodel.AwardMeViewModel;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.google.zxing.activity.CaptureActivity;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.PhoneNumLogin;
import com.solvivo.lib_common.utils.ShareUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;

import wendu.dsbridge.DWebView;

@Route(path = "/award/awardwebactivity")
public class AwardWebActivity extends BaseActivity implements PhoneNumLogin.PhoneNumSignListener {
    /**
     * ButterKnife.bind fills this in onCreate, and it is set back to null in onDestroy, so
     * callbacks that can run late check it for null first.
     */
    @BindView(R2.id.award_web)
    DWebView webView;

    /**
     * init loads this URL; it is null when the launching intent has no mAwardUrl extra.
     */
    @Autowired(name = "mAwardUrl")
    public String awardUrl;
    /**
     * An optional source marker; init reports it under click_award_notify only when it is
     * non-empty.
     */
    @Autowired
    public String flagForm;

    @BindView(R2.id.progress_h5)
    ProgressBar mProgressH5;
    /**
     * Covers the page while offline or after a main-frame load error.
     */
    @BindView(R2.id.cover_h5_error)
    FrameLayout mCoverH5Error;

    private Unbinder unbinder;
    private Context context;
    private Activity activity;
    private PhoneNumLogin phoneNumLogin;
    private AwardMeViewModel viewModel;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Holds the last URL handed to shouldOverrideUrlLoading, command URLs included; onKeyDown
     * checks it against the FAQ address.
     */
    private String currentUrl;
    /**
     * Holds the isCanFinishPage value of the last intercepted command URL. Only "1" makes
     * navigation.push and inviteCode close this page after opening the next one, and the value
     * becomes null when a command URL lacks the parameter.
     */
    private String canFinish = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before init, which loads awardUrl and reads flagForm.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_award_web);
        // Binding has to happen before init, which configures webView and mCoverH5Error.
        unbinder = ButterKnife.bind(this);

        // Keeps the keyboard closed on entry and resizes the window when it opens, so inputs on
        // the page stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init();
    }

    private void init() {
        context = this;
        activity = this;
        // This activity is the login listener, so phoneNumLoginSuccess receives the signed-in
        // Account Kit account.
        phoneNumLogin = new PhoneNumLogin(this);
        phoneNumLogin.setListener(this);
        viewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        observeViewModel();
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The page and its DSBridge calls run in JavaScript, and the page uses DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database and the app cache share one directory, <files dir>/webcache, in the app's
        // private storage.
        String dir = getFilesDir().getAbsolutePath() + "/webcache";
        webView.getSettings().setDatabasePath(dir);
        webView.getSettings().setAppCachePath(dir);
        webView.getSettings().setAppCacheEnabled(true);

        // Remote debugging of page content is enabled only when FLAG_DEBUGGABLE is set in the
        // application flags.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // The web view stays hidden until the reload passes 30 percent, when onProgressChanged
        // shows it again; the check that follows brings the cover straight back if there is still
        // no network.
        mCoverH5Error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.GONE);
                mCoverH5Error.setVisibility(View.GONE);
                webView.reload();
                updateErrorCoverVisibility();
            }
        });
        // At start, the cover shows only when no network is available.
        updateErrorCoverVisibility();

        webView.disableJavascriptDialogBlock(true);
        webView.loadUrl(awardUrl);
        webView.setWebChromeClient(new AwardWebChromeClient());
        webView.setWebViewClient(new AwardWebViewClient());
        // With a null namespace, the page calls these methods by their bare names, for example
        // getBaseOptions.
        webView.addJavascriptObject(new JsBridge(), null);
        if(!TextUtils.isEmpty(flagForm)){
            new ReportSender.Builder().build(context).sendUserOpenLog("click_award_notify", flagForm);
        }
        // Every time the page opens, user_active is logged with the value 2.
        new ReportSender.Builder().build(context).sendUserOpenLog("user_active", "2");
    }


    /**
     * Handles the reply to the phone-bind request that phoneNumLoginSuccess starts.
     */
    private void observeViewModel() {
        viewModel.getBindPhoneResult().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object t) {
                handleBindResult((BaseEntity) t);
            }

            @Override
            protected void onError(Exception e) {
            }

            // A non-null entity counts as success: its msg is stored as phoneNumber, which lets a
            // later inviteCode command skip sign-in, and the invite-code page opens. A null entity
            // logs out of Account Kit so the rebind dialog can start a sign-in with another
            // number.
            protected void handleBindResult(@Nullable BaseEntity entity) {
                if (entity != null) {
                    String phoneNumber = entity.getMsg();
                    SharedPrefUtil.saveString(context, "phoneNumber", phoneNumber);
                    RouteNavigator.openAwardWeb(Constants.MAIN_INVITECODE);
                } else {
                    AccountKit.logOut();
                    showRebindDialog();
                }

            }
        });
    }

    /**
     * Reads the network state at the moment of the call; it does not re-run when connectivity
     * changes later.
     */
    private void updateErrorCoverVisibility() {
        if (NetWorkChoice.isNetworkAvailable(context)) {
            mCoverH5Error.setVisibility(View.GONE);
        } else {
            mCoverH5Error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * PhoneNumLogin calls this after an Account Kit sign-in; an account without a phone number
     * starts no bind.
     */
    @Override
    public void phoneNumLoginSuccess(Account account) {
        PhoneNumber number = account.getPhoneNumber();
        if (null != number)
            viewModel.bindPhone(number.toString());
    }

    @Override
    public void phoneNumLoginFail(AccountKitError error) {
    }


    /**
     * Each msg argument is read as JSON text and parsed with fastjson. A null msg makes these
     * methods do nothing, except getBaseOptions, which never reads it, and shareRankList, which
     * still logs it.
     */
    private class JsBridge {
        @JavascriptInterface
        public String getBaseOptions(Object msg) {
            // The page receives the header string that ApiHeaders builds for this context, and the
            // same string goes to the debug log.
            String str = ApiHeaders.buildHeaders(context);
            L.d("getBaseOptions", "getBaseOptions: " + str);
            return str;
        }

        @JavascriptInterface
        public void confirmInvite(Object msg) {
            if (msg != null) {
                JSONObject obj = JSONObject.parseObject(msg.toString());
                String invitedCode = obj.getString("inviteCode");
                new ReportSender.Builder().build(context).sendSimpleLog("p_invite");
                AwardHelper.bindInvitedCode(AwardWebActivity.this, invitedCode, new AwardHelper.AwardClickListener() {
                    @Override
                    public void addInvitedCodeCallBack() {
                        finish();
                    }
                });
            }
        }

        @JavascriptInterface
        public void sendActionToS(Object msg) {
            if (msg != null) {
                JSONObject obj = JSONObject.parseObject(msg.toString());
                String eventKey = obj.getString("action");
                new ReportSender.Builder().build(context).sendSimpleLog(eventKey);
            }
        }


        @JavascriptInterface
        public void shareRankList(Object msg) {
            if (msg != null) {
                JSONObject obj = JSONObject.parseObject(msg.toString());
                final String nav = obj.getString("nav");
                final String down = obj.getString("down");
                final String rannListShare = obj.getString("rannListShare");
                // the bridge calls on its own thread; the share shows its dialog on the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareUtils.shareRanking(AwardWebActivity.this, nav, rannListShare, down);
                    }
                });
            }
            L.e("tag", "------------->>>" + msg);
        }

        @JavascriptInterface
        public void inviteMore(Object msg) {
            shareInviteContent(msg);
        }

        @JavascriptInterface
        public void remindFriend(Object msg) {
            shareInviteContent(msg);
        }


    }

    /**
     * Sends leave_faq only when the URL is exactly equal to ME_FAQ.
     */
    private void reportLeaveFaq(String url) {
        if (TextUtils.equals(url, Constants.ME_FAQ)) {
            new ReportSender.Builder().
                    build(AwardWebActivity.this).
                    sendSimpleLog("leave_faq");
        }
    }

    /**
     * Builds the share text from the page's key, taskList and findApp fields plus a download link
     * ending in the stored invite code, with blank lines between the blocks. For example, key
     * "Join", an empty taskList, findApp "Get it" and stored code 42 give "Join\n\nGet it\n\n" +
     * AWARD_SHAREURL_DOWNLOAD + "42". With no stored code, the link is the bare prefix.
     */
    private void shareInviteContent(Object msg) {
        if (msg != null) {
            JSONObject obj = JSONObject.parseObject(msg.toString());
            String title = obj.getString("key");
            String taskTxt = obj.getString("taskList");
            String findTxt = obj.getString("findApp");
            String inviteCode = SharedPrefUtil.getString(context, "inviteCode", "");
            String inviteUrl = Constants.AWARD_SHAREURL_DOWNLOAD + inviteCode;
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(title);
            strBuf.append("\n\n");
            if (!TextUtils.isEmpty(taskTxt)) {
                strBuf.append(taskTxt);
                strBuf.append("\n\n");
            }
            strBuf.append(findTxt);
            strBuf.append("\n\n");
            strBuf.append(inviteUrl);
            ShareUtils.shareText(AwardWebActivity.this, strBuf.toString());
        }
    }

    /**
     * Back steps through the web history first and leaves through finishPage only from the first
     * page.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishPage();
        }
    }

    /**
     * Suppresses JavaScript alerts, recognises error pages by title on older platforms and drives
     * the progress bar.
     */
    class AwardWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true tells the web view the alert is handled, so no system dialog appears.
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Below API 23 the request-based onReceivedError is never delivered, so error pages
            // are recognised by their title instead: one containing 404, 500 or Error, or either
            // of two Chinese browser error phrases.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if ((title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) && mCoverH5Error != null) {
                    mCoverH5Error.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressH5 != null) {
                // A value of 100 means the load is complete and hides the bar; any lower value
                // shows the bar at that value.
                if (newProgress == 100) {
                    mProgressH5.setVisibility(View.GONE);
                } else {
                    mProgressH5.setVisibility(View.VISIBLE);
                    mProgressH5.setProgress(newProgress);
                }
            }

            // Shows the page again once a reload passes 30 percent, undoing the hiding done by the
            // cover's tap; for example, at 31 the page reappears.
            if (webView != null && newProgress > 30 && webView.getVisibility() == View.GONE) {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    class AwardWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            currentUrl = url;
            if (TextUtils.equals(uri.getScheme(), Constants.APP_NAME.toLowerCase())) {
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    // This is read for every command, so commands that ignore it still overwrite
                    // the earlier value.
                    canFinish = uri.getQueryParameter("isCanFinishPage");
                    switch (uri.getAuthority()) {
                        case "navigation.push":
                            // Only the app's own reward pages open here, as they get the bridge's headers.
                            String pushUrl = uri.getQueryParameter("url");
                            // A push URL that is missing or lies outside H5_HOST opens nothing,
                            // though isCanFinishPage=1 still closes this page.
                            if (pushUrl != null && pushUrl.startsWith(Constants.H5_HOST)) {
                                RouteNavigator.openAwardWeb(pushUrl);
                            }
                            if (TextUtils.equals("1", canFinish)) {
                                finish();
                            }
                            break;
                        case "navigation.back":
                            // Logs leave_faq only if the command URL itself equals ME_FAQ, then
                            // acts like the back key.
                            reportLeaveFaq(url);
                            if (webView != null && webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                finishPage();
                            }
                            break;
                        case "alert":
                            // callbackID selects the action: 5 shares the invite code with the
                            // balance parameter, 3 opens contacts, and any other number shares it
                            // with an empty extra. An empty or missing callbackID does nothing.
                            String callbackID = uri.getQueryParameter("callbackID");
                            String balanceUrl = uri.getQueryParameter("balance");
                            if (!TextUtils.isEmpty(callbackID)) {
                                int type = Integer.parseInt(callbackID);
                                if (type == 5) {
                                    ShareUtils.shareInviteCode(AwardWebActivity.this, type, balanceUrl);
                                } else if (type == 3) {
                                    RouteNavigator.openAwardContacts();
                                } else {
                                    ShareUtils.shareInviteCode(AwardWebActivity.this, type, "");
                                }
                            }
                            break;
                        case "goToMillionaire":
                            // Consumed with no native action, so the page does not navigate.
                            break;
                        case "withdrawSuccess":
                            RouteNavigator.openAppMain(true);
                            break;

                        case "profile":
                            RouteNavigator.openNewEditProfile(AwardWebActivity.this, 1);
                            break;
                        case "inviteCode":
                            // Users with no stored phone number must sign in first unless utype is
                            // "3". For example, the default utype "-1" with no number starts the
                            // Account Kit sign-in, and after a successful bind handleBindResult
                            // opens the invite page. Otherwise the invite page opens at once.
                            String utype = SharedPrefUtil.getString(context, "utype", "-1");
                            String phoneNumber = SharedPrefUtil.getString(context, "phoneNumber", "");
                            if (!TextUtils.equals(utype, "3")
                                    && TextUtils.isEmpty(phoneNumber)) {
                                phoneNumLogin.login();
                            } else {
                                RouteNavigator.openAwardWeb(Constants.MAIN_INVITECODE);
                                if (TextUtils.equals("1", canFinish)) {
                                    finish();
                                }
                            }
                            break;

                        case "scan":
                            Intent intent = new Intent(AwardWebActivity.this, CaptureActivity.class);
                            // onActivityResult matches request code 161 to read the scanner's
                            // result.
                            startActivityForResult(intent, 161);
                            break;
                        case "articleList":
                            RouteNavigator.openAwardShareTask();
                    }
                    return true;
                }
            }
            // Non-command URLs, and command URLs with no authority, are left for the web view to
            // load.
            return false;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures show the cover; a failed image or script leaves the page as
            // it is.
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request.isForMainFrame()) {
                    if (mCoverH5Error != null) {
                        mCoverH5Error.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            }

        }
    }

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {
    }


    @Override
    protected void onPause() {
        // Forwards pause and resume to the web view so the page follows the activity's visibility.
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 brings the Account Kit result, which goes to PhoneNumLogin. Request
        // code 161 is the scanner started by the scan command; its qr_scan_result is turned into
        // an invite code by AwardHelper. Results that come back with a null intent are ignored.
        if (requestCode == 10001 && data != null) {
            AccountKitLoginResult result = data.getParcelableExtra("account_kit_log_in_result");
            phoneNumLogin.handleLoginResult(result);
        } else if (requestCode == 161 && data != null) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                String scanResult = bundle.getString("qr_scan_result");
                String scanContent = AwardHelper.parseScanResult(context, scanResult);
                if (!TextUtils.isEmpty(scanContent)) {
                    // No listener is passed here, so unlike confirmInvite this page stays open
                    // after the bind.
                    AwardHelper.bindInvitedCode(context, scanContent,null);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Blanks the page and its history, detaches the view and destroys it before unbinding;
        // webView is set to null so late callbacks that check it do nothing.
        super.onDestroy();
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }

    }


    /**
     * Offers a sign-in with another number after a failed bind: confirm restarts the Account Kit
     * login, and cancel only closes the dialog.
     */
    private void showRebindDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this, true);
        dialog.setMessage(getString(R.string.hasbind_txt));
        dialog.setConfirmButton(getString(R.string.has_bind_chang), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumLogin.login();
                dialog.dismiss();
            }
        });
        dialog.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press logs leave_faq when the last URL passed to shouldOverrideUrlLoading
        // equals the FAQ address; before any such URL, currentUrl is null and nothing is logged.
        // The key then gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(currentUrl)) {
            reportLeaveFaq(currentUrl);
        }
        return super.onKeyDown(keyCode, event);
    }
}
