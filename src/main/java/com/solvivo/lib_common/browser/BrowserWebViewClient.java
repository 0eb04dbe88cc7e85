/*
 * Keeps every link navigation inside the same WebView, reporting each new URL to an optional
 * page-change listener and writing it into the address text. Main-frame load failures set hasError
 * and reveal a tap-to-reload error layout. onPageFinished then keeps the layout visible or hides
 * it according to hasError, and resets the flag for the next load. SSL certificate errors show a
 * dialog whose buttons both cancel the load.
 */
package com.solvivo.lib_common.browser;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class BrowserWebViewClient extends WebViewClient {

    private OnPageChangeListener listener;
    LinearLayout errorLayout;
    TextView urlText;
    /**
     * Set by showErrorPage and cleared in onPageFinished or on a reload tap, so it only covers the
     * load in progress.
     */
    private boolean hasError = false;

    public BrowserWebViewClient(LinearLayout errorLayout, TextView urlText) {
        this.errorLayout = errorLayout;
        this.urlText = urlText;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Both overloads load the URL themselves and return true, so the WebView never hands links
        // to another app; this one notifies the listener before loading, the string overload
        // after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri url = request.getUrl();
            if (listener != null) {
                listener.onPageChange(url.toString());
            }
            view.loadUrl(url.toString());
            if (urlText != null) {
                urlText.setText(url.toString());
            }
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        if (listener != null) {
            listener.onPageChange(url);
        }
        if (urlText != null) {
            urlText.setText(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Errors arrive before the page finishes, so the flag decides the layout's final
        // visibility; clickable is restored here because a reload tap disables it to ignore
        // repeated taps.
        if (hasError) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
        hasError = false;
        errorLayout.setClickable(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only failures of the main document show the error page; failed images or scripts inside
        // the page are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
            showErrorPage(view);//jump to error page
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Restricted to old platforms, where the request-based callback above does not exist, so
        // one failure is not handled twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showErrorPage(view);//jump to error page
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showErrorPage(view);//jump to error page
        } else {
            // Main-frame responses with a status below 500, for example 404, show the error page;
            // 500 and higher leave the returned page visible.
            if (request.isForMainFrame() && errorResponse.getStatusCode() < 500) {
                showErrorPage(view);//jump to error page
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage("SSL Error");
        // Either choice cancels the request, so a page with a certificate error never loads.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showErrorPage(final WebView webView) {
        hasError = true;
        if (errorLayout != null) {
            // Tapping the error layout clears the flag and reloads; the layout stays visible until
            // onPageFinished hides it.
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hasError = false;
                    errorLayout.setClickable(false);
                    webView.reload();
                }
            });
            errorLayout.setVisibility(View.VISIBLE);
        }

    }

    public interface OnPageChangeListener {
        void onPageChange(String url);
    }
}
