/*
 * Drives a progress bar from page-load progress and hosts HTML fullscreen video in a separate
 * container. Showing a custom view adds it to the container, forces landscape and the fullscreen
 * window flag, then tells the registered callback. Hiding reverses each step, returns to portrait
 * and tells the callback again. The container's context must be an Activity, since the orientation
 * and window changes cast it.
 */
package com.solvivo.lib_common.browser;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ProgressWebChromeClient extends WebChromeClient {

    private ProgressBar progressBar;
    private View customView = null;
    private FrameLayout videoContainer;
    private LinearLayout topBar;
    private BrowserCustomViewCallback callback;

    public ProgressWebChromeClient(ProgressBar progressBar, FrameLayout videoContainer, LinearLayout topBar) {
        this.progressBar = progressBar;
        this.videoContainer = videoContainer;
        this.topBar = topBar;
    }

    public void setCustomViewCallback(BrowserCustomViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Reaching 100 hides the bar; any lower value re-shows a hidden bar and sets its progress,
        // so a new load after completion makes the bar visible again.
        if (progress == 100) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            if (progressBar != null) {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Only one custom view is hosted at a time; a second request is refused at once by telling
        // its own callback the view is hidden.
        if (this.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        this.customView = view;
        videoContainer.addView(view);
        videoContainer.setVisibility(View.VISIBLE);
        videoContainer.bringToFront();
        ((Activity) videoContainer.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ((Activity) videoContainer.getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (this.callback != null) {
            this.callback.onCustomViewShow();
        }

    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Does nothing unless a view is shown, so repeated hide calls do not reset orientation or
        // notify twice.
        if (customView != null) {
            customView.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            customView = null;
            videoContainer.setVisibility(View.GONE);
            ((Activity) videoContainer.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Activity activity = ((Activity) videoContainer.getContext());
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Clearing the bit in the attributes and then clearing LAYOUT_NO_LIMITS restores a
            // normal, non-fullscreen window.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (this.callback != null) {
                this.callback.onCustomViewHidden();
            }
        }
    }

    /**
     * Adds a show notification to the inherited onCustomViewHidden, letting the activity toggle
     * its top bar on both edges.
     */
    public interface BrowserCustomViewCallback extends WebChromeClient.CustomViewCallback {
        void onCustomViewShow();
    }
}
