/*
 * Hosts the earning page: a bridge-enabled WebView that loads the earn-money H5 page, with a
 * scrolling broadcast bar, the user's nickname, a network-error cover and a floating ad around it.
 * Setup runs once per view in initPage, guarded by viewCreated and initialized, which
 * onDestroyView resets along with the view model observers. The page talks to the app in two ways:
 * app-scheme URLs caught in shouldOverrideUrlLoading are mapped to in-app screens or actions, and
 * JsBridge methods are called directly from page script. The app talks back through the page's
 * "asyncRefresh" handler whenever the page is shown again or a login succeeds. The view model's
 * live data feeds bind-phone results and broadcast messages back into the views.
 */
package com.solvivo.lib_award.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.facebook.accountkit.AccountKit;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_award.R;
import com.solvivo.lib_award.R2;
import com.solvivo.lib_award.view.helper.ApiHeaders;
import com.solvivo.lib_award.view.helper.AwardHelper;
import com.solvivo.lib_award.viewmodel.AwardMeViewModel;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.ShareUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.solvivo.lib_common.widget.MarqueeView;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;

import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * 赚钱模块的主页 使用的H5页面
 */
@Route(path = "/award/awardwebfragment")
public class AwardWebFragment extends BaseFragment {
    /**
     * Filled with a floating ad by lazyLoad, but only once initPage has set activity.
     */
    @BindView(R2.id.v_ad_container_float)
    LinearLayout adContainerFloat;
    @BindView(R2.id.award_web)
    DWebView webView;
    @BindView(R2.id.progress_h5)
    ProgressBar mProgressH5;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.cover_h5_error)
    FrameLayout mCoverH5Error;
    @BindView(R2.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R2.id.btn_close_mar)
    ImageView mBtnCloseMar;
    @BindView(R2.id.rl_ma)
    FrameLayout mRlMa;
    @BindView(R2.id.iv_learn_more)
    ImageView mIvLearnMore;
    /**
     * Set from the fragment's arguments under the key "flagForm" by the companion injector.
     */
    @Autowired
    public int flagForm;

    /**
     * Null until initPage runs, so lazyLoad's ad request and the JsBridge dialogs depend on
     * initPage having run first.
     */
    private Activity activity;
    private Context context;
    private AwardMeViewModel viewModel;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Together with viewCreated, ensures initPage runs exactly once per created view, whichever of
     * onViewCreated or lazyLoad finds both conditions true first.
     */
    private boolean initialized;
    private boolean viewCreated;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned root
        // itself.
        View root = inflater.inflate(R.layout.fragment_award_web, container, false);
        // The unbinder is kept so onDestroyView can null every bound view field.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here as well so context is available even before initPage runs.
        context = getActivity();
        viewCreated = true;
        // If the fragment is already visible when its view appears, set up now; otherwise setup
        // waits for lazyLoad.
        if (!initialized && isVisibleToUser) {
            initPage();
        }
    }


    @Override
    protected void lazyLoad() {
        // lazyLoad may come before the view exists; without the viewCreated check initPage would
        // touch views that are not bound yet.
        if (viewCreated && !initialized) {
            initPage();
        }

        // If this call came before the view was created, activity is still null and no ad is
        // requested on this call.
        if (activity != null) {
            MkitAdHelper.getAdViewHolder(adContainerFloat, activity, MkitAdHelper.AD_PLACEMENT.AD_EARN_BOTTOM_FLOAT, "-1", "", 0);
        }
    }

    @Override
    protected void onVisibleAgain() {
        super.onVisibleAgain();
        // Re-reads the nickname and asks the page to refresh, then posts "award_earn_resume" for
        // other listeners.
        refreshPage();
        EventBus.getInstance().post(new Event("award_earn_resume"));
    }

    private void initPage() {
        context = getActivity();
        activity = getActivity();
        initialized = true;
        // Scoped to the fragment rather than its view, so the same view model survives a view
        // being destroyed and created again.
        viewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        //初始化滚动条
        viewModel.loadBroadcast();
        //监听
        observeViewModel();
        //设置用户名
        mTvUserName.setText(UserAccountManager.getInstance().getCurrentUser().getNickname());
        // The layout params built here are not read anywhere else in this class.
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database and app cache share one folder, "webcache" under the app's private files
        // directory.
        String dir = context.getFilesDir().getAbsolutePath() + "/webcache";
        webView.getSettings().setDatabasePath(dir);
        webView.getSettings().setAppCachePath(dir);
        webView.getSettings().setAppCacheEnabled(true);

        // Remote debugging of the web content is on only when the FLAG_DEBUGGABLE bit is set in
        // the app's flags.
        DWebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // A retry hides both the page and the cover and reloads; onProgressChanged shows the page
        // again past 30%, and updateErrorCover puts the cover back at once if there is still no
        // network.
        mCoverH5Error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.setVisibility(View.GONE);
                mCoverH5Error.setVisibility(View.GONE);
                webView.reload();
                updateErrorCover();
            }
        });
        mBtnCloseMar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the broadcast bar for this view; showBroadcasts makes it visible again
                // when a new list arrives.
                mRlMa.setVisibility(View.GONE);
            }
        });
        mIvLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openAwardWeb(Constants.ME_FAQ);
            }
        });
        // Sets the initial cover state from connectivity before the first load starts.
        updateErrorCover();
        webView.disableJavascriptDialogBlock(true);
        webView.loadUrl(Constants.EARN_MONEY);
        webView.setWebChromeClient(new AwardWebChromeClient());
        webView.setWebViewClient(new AwardWebViewClient());
        // JsBridge is registered with a null namespace so the page can call its methods by their
        // plain names.
        webView.addJavascriptObject(new JsBridge(), null);
    }

    //观察绑定手机号的结果和滚动广播
    private void observeViewModel() {
        //h5绑定手机号 结果
        viewModel.getBindPhoneResult().observe(this, new LifecycleObserver<BaseEntity>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity entity) {
                handleBindPhoneResult(entity);
            }

            // Failures are ignored, so no view changes on an error.
            @Override
            protected void onError(Exception e) {
            }
        });

        //监听滚动条
        viewModel.getBroadcasts().observe(this, new LifecycleObserver<List<String>>() {
            @Override
            protected void onDataChanged(@Nullable List<String> messages) {
                showBroadcasts(messages);
            }

            @Override
            protected void onError(Exception e) {
            }
        });
    }

    //展示滚动广播
    protected void showBroadcasts(@Nullable List<String> messages) {
        // A null list leaves the bar untouched, while an empty list still shows it; mRlMa is null
        // once the views have been unbound.
        if (messages != null && mRlMa != null) {
            mRlMa.setVisibility(View.VISIBLE);
            marqueeView.start(messages);
        }
    }

    //处理绑定手机号的结果
    protected void handleBindPhoneResult(@Nullable BaseEntity entity) {
        // A non-null entity means binding succeeded and its msg holds the phone number, saved
        // under "phoneNumber", which the inviteCode link reads later; a null entity takes the
        // already-bound path.
        if (entity != null) {
            String phoneNumber = entity.getMsg();
            //保存手机号
            SharedPrefUtil.saveString(context, "phoneNumber", phoneNumber);
            //打开邀请码界面
            RouteNavigator.openAwardWeb(Constants.MAIN_INVITECODE);
        } else {
            //显示已绑定弹框
            AccountKit.logOut();
            // Also logs out of the phone-verification session before offering to change the
            // number.
            showBindPhoneDialog();
        }
    }

    private void updateErrorCover() {
        // Being online hides the cover even when a load error had shown it.
        if (NetWorkChoice.isNetworkAvailable(context)) {
            mCoverH5Error.setVisibility(View.GONE);
        } else {
            mCoverH5Error.setVisibility(View.VISIBLE);
        }
    }

    private void refreshPage() {
        // Both checks are needed because refreshPage can run after onDestroyView has nulled these
        // fields.
        if (mTvUserName != null) {
            mTvUserName.setText(UserAccountManager.getInstance().getCurrentUser().getNickname());
        }
        if (webView != null) {
            // Calls the page's "asyncRefresh" handler with no arguments and no callback.
            webView.callHandler("asyncRefresh", null, null);
            Log.d("asyncRefresh", "asyncRefresh: ");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Loads an empty page and clears history first; the view is then removed from its
            // parent, because WebView.destroy expects a WebView that is already detached from the
            // view system.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulled so that refreshPage and onProgressChanged skip the destroyed view.
            webView = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // A new view of this fragment is set up again, with its observers.
        initialized = false;
        // With viewCreated false, lazyLoad cannot call initPage until the next onViewCreated.
        viewCreated = false;
        if (viewModel != null) {
            // The observers were tied to the fragment's lifecycle, which outlives the view, so
            // without removing them the next initPage would add a second set and each result would
            // be handled twice, for example opening the invite page twice.
            viewModel.getBindPhoneResult().removeObservers(this);
            viewModel.getBroadcasts().removeObservers(this);
        }
    }

    private void showBindPhoneDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(activity, true);
        dialog.setMessage(getString(R.string.hasbind_txt));
        dialog.setConfirmButton(getString(R.string.has_bind_chang), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the same "phone_binding" event the inviteCode link uses to start binding.
                EventBus.getInstance().post(new Event("phone_binding"));
                dialog.dismiss();
            }
        });
        dialog.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        // Opts in so that onEvent receives bus events.
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        // Only "LOGIN_SUCCESS_AWARD" is handled; any other event name is ignored.
        switch (event.getName()) {
            case "LOGIN_SUCCESS_AWARD":
                viewModel.loadBroadcast();
                mTvUserName.setText(UserAccountManager.getInstance().getCurrentUser().getNickname());
                refreshPage();
                break;
        }
    }

    class AwardWebChromeClient extends WebChromeClient {
        //处理Js的alert
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true tells the WebView the alert was handled, so no native dialog appears
            // for page alerts.
            return true;
        }

        //监听prompt
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            //判断是否是错误页面
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (s.contains("404")
                        || s.contains("500")
                        || s.contains("Error")
                        || s.contains("找不到网页")
                        || s.contains("网页无法打开")) {
                    //错误页面处理
                    if (mCoverH5Error != null) {
                        mCoverH5Error.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressH5 != null) {
                // At 100 the bar is hidden; any other value, such as 45, shows it at that
                // progress.
                if (newProgress == 100) {
                    mProgressH5.setVisibility(View.GONE);
                } else {
                    mProgressH5.setVisibility(View.VISIBLE);
                    mProgressH5.setProgress(newProgress);
                }
            }

            // Brings back a page hidden by the retry tap once loading passes 30%; for example, 31
            // shows it and 30 keeps it hidden.
            if (webView != null && newProgress > 30 && webView.getVisibility() == View.GONE) {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    class AwardWebViewClient extends WebViewClient {

        @Override    //处理H5发来的应用内链接
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true only for URLs whose scheme equals the lowercased app name and whose
            // authority is non-empty; those are consumed even when the authority is unknown and
            // flag stays -1, while all other URLs return false and load normally.
            boolean valid = false;
            Uri url_parsing = Uri.parse(url);
            if (TextUtils.equals(url_parsing.getScheme(), Constants.APP_NAME.toLowerCase()) && !TextUtils.isEmpty(url_parsing.getAuthority())) {
                valid = true;
                String authority = url_parsing.getAuthority();
                // The authority is first mapped to a flag from 0 to 5, and the second switch acts
                // on that flag.
                int flag = -1;
                switch (authority) {
                    case "navigation.push":
                        flag = 0;
                        break;
                    case "alert":
                        flag = 1;
                        break;
                    case "inviteCode":
                        flag = 2;
                        break;
                    case "withdrawSuccess":
                        flag = 3;
                        break;
                    case "profile":
                        flag = 4;
                        break;
                    case "articleList":
                        flag = 5;
                        break;
                }
                switch (flag) {
                    case 0:
                        // Only the app's own reward pages open here, as they get the bridge's headers.
                        String pushUrl = url_parsing.getQueryParameter("url");
                        if (pushUrl != null && pushUrl.startsWith(Constants.H5_HOST)) {
                            RouteNavigator.openAwardWeb(pushUrl);
                        }
                        break;
                    case 1:
                        String callbackID = url_parsing.getQueryParameter("callbackID");
                        String money = url_parsing.getQueryParameter("balance");
                        if (!TextUtils.isEmpty(callbackID)) {
                            // callbackID must be a decimal integer, or parseInt throws
                            // NumberFormatException; 5 shares with the balance, 3 opens contacts,
                            // and any other value shares with an empty amount.
                            int type = Integer.parseInt(callbackID);
                            if (type == 5) {
                                // The cast requires the host activity to be a BaseActivity.
                                ShareUtils.shareInviteCode((BaseActivity) activity, type, money);
                            } else if (type == 3) {
                                RouteNavigator.openAwardContacts();
                            } else {
                                ShareUtils.shareInviteCode((BaseActivity) activity, type, "");
                            }

                        }
                        break;
                    case 2:
                        // A utype of "3" or a saved phone number counts as already bound; the
                        // defaults "-1" and "" count as unbound and start phone binding instead.
                        String utype = SharedPrefUtil.getString(context, "utype", "-1");
                        String phoneNumber = SharedPrefUtil.getString(context, "phoneNumber", "");
                        if (TextUtils.equals(utype, "3") || !TextUtils.isEmpty(phoneNumber)) {
                            RouteNavigator.openAwardWeb(Constants.MAIN_INVITECODE);
                        } else {
                            //绑定
                            EventBus.getInstance().post(new Event("phone_binding"));
                        }
                        break;
                    case 3:
                        RouteNavigator.openAppMain(true);
                        break;
                    case 4:
                        RouteNavigator.openNewEditProfile(AwardWebFragment.this.getActivity(), 1);
                        break;
                    case 5:
                        RouteNavigator.openAwardShareTask();
                        break;
                }
            }
            return valid;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        //错误页面
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures show the cover; failed sub-resources such as images or
            // scripts are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame() && mCoverH5Error != null) {
                mCoverH5Error.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            }
        }
    }


    //供H5调用的本地方法
    private class JsBridge {

        //显示规则弹框
        @JavascriptInterface // sync
        public void showRuleDialog(Object msg) {
            // msg is parsed as JSON text; a null msg or empty "r_Context" shows nothing, and
            // "r_Context" is converted from HTML before the dialog is built.
            if (msg != null) {
                JSONObject jsonObject = JSONObject.parseObject(msg.toString());
                final String title = jsonObject.getString("r_title");
                String content = jsonObject.getString("r_Context");
                if (!TextUtils.isEmpty(content)) {
                    final Spanned message = Html.fromHtml(content);
                    // the bridge calls on its own thread; a dialog is made on the main thread
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final CustomAlertDialog dialog = new CustomAlertDialog(activity, !TextUtils.isEmpty(title));
                            dialog.setTitle(title);
                            // Removes every "\n\n", so paragraph breaks leave no blank lines; for
                            // example, "A\n\nB" becomes "AB".
                            dialog.setMessage(message.toString().replace("\n\n", ""));
                            dialog.setConfirmButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        }

        //上报H5的行为
        @JavascriptInterface //sync
        public void sendActionToS(Object msg) {
            // The "action" value from the page's JSON is sent as the name of a simple report log
            // entry.
            if (msg != null) {
                JSONObject jsonObject = JSONObject.parseObject(msg.toString());
                String eventName = jsonObject.getString("action");
                new ReportSender.Builder().build(context).sendSimpleLog(eventName);
            }
        }

        //绑定邀请码
        @JavascriptInterface  //sync
        public void confirmInvite(Object msg) {
            // The "inviteCode" value is passed on for binding with a null third argument; a null
            // msg does nothing.
            if (msg != null) {
                JSONObject jsonObject = JSONObject.parseObject(msg.toString());
                String code = jsonObject.getString("inviteCode");
                AwardHelper.bindInvitedCode(context, code, null);
            }

        }

        //返回请求头参数
        @JavascriptInterface
        public String getBaseOptions(Object msg) {
            // The only bridge method that returns a value: msg is ignored, and the header string
            // from ApiHeaders goes back to the page and into the debug log.
            String headers = ApiHeaders.buildHeaders(context);
            Log.d("getBaseOptions", "getBaseOptions: " + headers);
            return headers;
        }
    }

}
