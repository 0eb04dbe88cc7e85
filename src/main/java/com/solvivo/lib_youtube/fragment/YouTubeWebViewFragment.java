/*
 * Hosts a WebView player for one video: it loads the page named by the webViewKey argument, and
 * when that page finishes it starts the video id at the retained position. The page calls back on
 * a background thread through a bridge object, and each call is posted to the main thread. There
 * changeState records the state and position, hides the player view's overlays on PLAYING and
 * forwards the event to the listener. pause, resume and release act only while the WebView exists,
 * from onCreateView until release, which onDestroyView also runs.
 */
package com.solvivo.lib_youtube.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvivo.lib_youtube.R;
import com.solvivo.lib_youtube.YouTubePlayerView;
import com.solvivo.lib_youtube.listener.YouTubeEventListener;

/**
 * WebView player: loads the iframe player page (webViewKey) and plays the video id in it; the page
 * reports its events through the "YouTubeBridge" JavaScript object
 */
public final class YouTubeWebViewFragment extends Fragment implements IYouTubeBaseFragment {
    /**
     * Last state string from the page; it is "NONE" before any state arrives and after release.
     */
    public String playerState = "NONE";
    private @Nullable YouTubeEventListener eventListener;
    private WebView webView;
    private int retainedState;//Playback position in seconds, handed on to the next player of this video
    /**
     * Empty until setPlayerView runs, so changeState has nothing to hide before then.
     */
    private View[] overlayViews = new View[0];
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both values go in the arguments bundle that onCreateView reads, so a fragment made without
     * this method has no arguments to read.
     */
    public static YouTubeWebViewFragment newInstance(String webViewKey, String videoId) {
        YouTubeWebViewFragment fragment = new YouTubeWebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("webViewKey", webViewKey);
        arguments.putString("videoId", videoId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setRetainedState(int seconds) {
        retainedState = seconds;
    }

    public int getRetainedState() {
        return retainedState;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.addJavascriptInterface(new Bridge(), "YouTubeBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, so the start position is whatever retainedState
                // holds at that moment, whether set by setRetainedState or by earlier state
                // changes.
                view.evaluateJavascript("loadVideo('" + getArguments().getString("videoId") + "'," + retainedState + ")", null);
            }
        });
        webView.loadUrl(getArguments().getString("webViewKey"));
        return webView;
    }

    @Override
    public void setYouTubeEventListener(@Nullable YouTubeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void pause() {
        if (webView != null)
            webView.evaluateJavascript("pauseVideo()", null);
    }

    @Override
    public void resume() {
        if (webView != null)
            webView.evaluateJavascript("playVideo()", null);
    }

    @Override
    public void release() {
        if (webView != null) {
            // Clearing the field afterwards makes later pause, resume and release calls skip the
            // WebView.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        playerState = "NONE";
    }

    @Override
    public void setPlayerView(YouTubePlayerView playerView) {
        // Any of these ids missing from the player view gives a null entry, which changeState
        // skips.
        overlayViews = new View[]{playerView.findViewById(R.id.tv_video_title), playerView.findViewById(R.id.tv_time),
                playerView.findViewById(R.id.video_thumbnail_image), playerView.findViewById(R.id.play_btn),
                playerView.findViewById(R.id.recycler_progressbar)};
    }

    @Override
    public void onDestroyView() {
        release();
        super.onDestroyView();
    }

    // States and times (seconds) of the iframe player, called by the page on a background thread
    private class Bridge {
        @JavascriptInterface
        public void onReady() {
            handler.post(() -> {
                if (eventListener != null)
                    eventListener.onReady();
            });
        }

        @JavascriptInterface
        public void onStateChange(final String state, final float seconds, final float duration) {
            // The page sends seconds as floats, and they become whole milliseconds here, e.g. 12.7
            // s gives 12700.
            handler.post(() -> changeState(state, (int) (seconds * 1000), (int) (duration * 1000)));
        }

        @JavascriptInterface
        public void onError(final String error) {
            handler.post(() -> {
                if (eventListener != null)
                    eventListener.onInitializationFailure(error);
            });
        }
    }

    private void changeState(String state, int millis, int duration) {
        playerState = state;
        // Keeps whole seconds, e.g. 12700 ms becomes 12, so a later player of this video resumes
        // less than a second early.
        retainedState = millis / 1000;
        if ("PLAYING".equals(state)) {
            // Overlays are hidden on play, and nothing here shows them again on PAUSED or ENDED.
            for (View view : overlayViews)
                if (view != null)
                    view.setVisibility(View.GONE);
        }
        if (eventListener == null)
            return;
        // Any other state string still updates playerState and retainedState but calls no listener
        // method.
        switch (state) {
            case "PLAYING":
                eventListener.onPlay(millis);
                break;
            case "PAUSED":
                eventListener.onPause(millis);
                break;
            case "ENDED":
                eventListener.onStop(millis, duration);
                break;
            case "BUFFERING":
                eventListener.onBuffering(millis, true);
                break;
            case "CUED":
                eventListener.onCued();
                break;
        }
    }
}
