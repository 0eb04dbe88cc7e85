/*
 * Controls navigation and error display for the ad browser. Every link the page follows is
 * intercepted. Market detail links are handed to an external store activity and close the browser.
 * All other URLs are loaded back into the same WebView after notifying the page-change listener
 * and updating the URL label. Main-frame load errors set a flag that onPageFinished turns into a
 * visible, tappable error layout. They also disable the one-time success report that
 * onPageFinished otherwise sends for the first finished page.
 */
package com.solvivo.lib_mkit_advertise.rozAd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_mkit_advertise.AdLogger;

import org.json.JSONArray;

public class AdBrowserWebViewClient extends WebViewClient {

    private LinearLayout errorLayout;
    private TextView urlTextView;
    /**
     * Set by showErrorView and cleared by a tap on the error layout; onPageFinished reads it to
     * decide whether the layout is visible.
     */
    private boolean showErrorView = false;
    private OnPageChangeListener listener;
    public String adKey;
    public RozAdBean adBean;
    /**
     * Once any main-frame error occurs, this stays false for the client's lifetime, so a later
     * successful reload is never reported.
     */
    private boolean reportEnabled = true;
    /**
     * Makes the success report fire at most once, even though onPageFinished runs for every page.
     */
    private boolean reported = false;
    private Activity activity;


    public AdBrowserWebViewClient(Activity activity,LinearLayout layout, TextView textView,RozAdBean bean,String ad_key) {
        this.errorLayout = layout;
        this.urlTextView = textView;
        this.adKey = ad_key;
        this.adBean = bean;
        this.activity  = activity;

    }
    public void setOnPageChangeListener(OnPageChangeListener listener){
        this.listener = listener;
    }
    public interface OnPageChangeListener{
        void onPageChange(String url);
    }

    /**
     * Tries the store activity by explicit component. If starting it throws, for example because
     * that app is absent, the same URI is sent as a generic browsable VIEW intent. The browser
     * activity finishes in both cases.
     */
    private void openMarket(Uri uri){
        try {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }catch (Exception e){
            //ignore,goto browser
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Uri uri = request.getUrl();
            if(uri.toString().startsWith("market://details?")){
                openMarket(uri);
            }else{
                if(listener!=null){
                    listener.onPageChange(uri.toString());
                }
                view.loadUrl(uri.toString());
                if(urlTextView!=null){
                    urlTextView.setText(uri.toString());
                }
            }
            // Returning true stops the WebView's own load; the explicit loadUrl above is what
            // navigates.
            return true;
        }else{
            return super.shouldOverrideUrlLoading(view, request);
        }

    }

    /**
     * Older callback with the same behavior, keyed on the URL string instead of a request.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(url.startsWith("market://details?")){
            openMarket(Uri.parse(url));
        }else{
            if(listener!=null){
                listener.onPageChange(url);
            }
            view.loadUrl(url);
            if(urlTextView!=null){
                urlTextView.setText(url);
            }
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The error state is applied here rather than in the error callbacks, so a finished error
        // page still shows the error layout. setClickable restores taps that the retry handler
        // switched off.
        if(showErrorView){
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setClickable(true);
        }else{
            errorLayout.setVisibility(View.GONE);
        }

        // report a successful landing page load only once
        if (reportEnabled && !reported) {
            if (adBean != null && adKey != null) {
                // Built with fixed fields 4 and 200 plus the ad's id, key and location. When the
                // ad or key is null it is skipped and reported stays false, so a later page can
                // still send it.
                JSONArray array = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(4), String.valueOf(adBean.getAdId()), adKey, adBean.getLocationId(), String.valueOf(200));
                AdLogger.logCodeDid5(activity, array, "-1", "");
                reported = true;
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures count; failed subresources such as images leave the page and
        // the report untouched.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP&&request.isForMainFrame()){
            reportEnabled = false;
            showErrorView(view);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The deprecated callback is used only below Lollipop, so newer devices, which also get
        // the request-based callback, are not handled twice.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            reportEnabled = false;
            showErrorView(view);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // HTTP errors below Lollipop count regardless of frame; on newer versions only main-frame
        // responses do.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            reportEnabled = false;
            showErrorView(view);
        }else if(request.isForMainFrame()){
            reportEnabled = false;
            showErrorView(view);
        }

    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Only the base behavior runs, which cancels the load on a certificate error.
        super.onReceivedSslError(view, handler, error);
    }

    private void showErrorView(final WebView webView){
        showErrorView = true;
        if(errorLayout!=null) {
            // The tap clears the error flag and disables further taps before reloading, so the
            // next onPageFinished hides the layout unless another error arrives.
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showErrorView = false;
                    errorLayout.setClickable(false);
                    webView.reload();
                }
            });
            errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
