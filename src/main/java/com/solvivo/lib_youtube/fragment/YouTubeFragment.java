/*
 * Wraps the native YouTube player API fragment behind IYouTubeBaseFragment. newInstance stores the
 * API key and video id as arguments. onStart initializes the player whenever none is held, and
 * onInitializationSuccess sets up fullscreen, registers listeners and loads the video unless the
 * player restored itself. The playerState string moves between NONE, PLAYING, PAUSED and STOPPED,
 * so each listener callback fires once per change, and YouTubePlayerView reads it to choose
 * between pause, resume and release. The player is released on stop, on state save and when the
 * view is destroyed, so the next onStart builds a new one.
 */
package com.solvivo.lib_youtube.fragment;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.solvivo.lib_common.utils.AppSettings;
import com.solvivo.lib_youtube.R;
import com.solvivo.lib_youtube.YouTubePlayerView;
import com.solvivo.lib_youtube.util.ArgumentChecks;
import com.solvivo.lib_youtube.util.YouTubeAvailability;
import com.solvivo.lib_youtube.listener.YouTubeEventListener;

/**
 * native player
 */
public final class YouTubeFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener, IYouTubeBaseFragment {
    private @Nullable YouTubeEventListener eventListener;
    private @Nullable YouTubePlayer youTubePlayer;
    /**
     * Public so YouTubePlayerView can read it. It starts at NONE, which neither the pause report
     * nor the stop report accepts.
     */
    public String playerState = "NONE";
    private TextView titleText;//Video title
    private TextView timeText;//Video duration
    private ImageView thumbnailImage, playButton;
    private ProgressBar progressBar;

    /**
     * Both strings must be non-empty or IllegalArgumentException is thrown; keeping them in the
     * arguments bundle makes them available again when the fragment is recreated.
     */
    public static YouTubeFragment newInstance(@NonNull String apiKey, @NonNull String videoId) {
        ArgumentChecks.checkArgument(!TextUtils.isEmpty(apiKey), "apiKey cannot be null");
        ArgumentChecks.checkArgument(!TextUtils.isEmpty(videoId), "videoId cannot be null");

        YouTubeFragment fragment = new YouTubeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("videoId", videoId);
        arguments.putString("apiKey", apiKey);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void setYouTubeEventListener(@Nullable YouTubeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The stop is reported while the player still exists, because notifyStopped reads its
        // position and duration; only then is the player released and the state saved.
        notifyStopped();
        release();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null player means this is the first start or it follows a release in onStop,
        // onSaveInstanceState or onDestroyView, so initialization repeats after each of those.
        if (youTubePlayer == null) {
            Bundle args = getArguments();
            if (args != null)
                initialize(args.getString("apiKey"), this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        this.youTubePlayer = youTubePlayer;
        this.youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        this.youTubePlayer.setShowFullscreenButton(true);
        this.youTubePlayer.addFullscreenControlFlag(1);
        this.youTubePlayer.addFullscreenControlFlag(2);
        this.youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean fullScreen) {
                // YouTubePlayerView.releaseOnDetach and exitFullscreen read this static flag, so
                // the host view is not released while the player is fullscreen.
                YouTubeAvailability.fullscreen = fullScreen;
                AppSettings.getInstance().setEnabled(fullScreen);
            }
        });
        // onReady fires before the playback listeners are registered and before the video is
        // loaded.
        if (eventListener != null)
            eventListener.onReady();
        this.youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onPlaying() {
                // Controls are hidden on every playing callback, but onPlay is reported only on
                // the change into PLAYING, so repeated callbacks stay silent.
                setViewsVisibility(View.GONE);
                if (eventListener != null && YouTubeFragment.this.youTubePlayer != null && !"PLAYING".equals(playerState)) {
                    playerState = "PLAYING";
                    eventListener.onPlay(YouTubeFragment.this.youTubePlayer.getCurrentTimeMillis());
                }
            }

            @Override
            public void onPaused() {
                notifyPaused();
            }

            @Override
            public void onStopped() {
                notifyPaused();
            }

            @Override
            public void onBuffering(boolean isBuffering) {
                if (eventListener != null && YouTubeFragment.this.youTubePlayer != null)
                    eventListener.onBuffering(YouTubeFragment.this.youTubePlayer.getCurrentTimeMillis(), isBuffering);
            }

            @Override
            public void onSeekTo(int newPositionMillis) {
                // A seek reports a pause if playing; the next onPlaying reports play again with
                // the new position.
                notifyPaused();
            }
        });
        this.youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String videoId) {

            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {
                // The end of the video reports a stop with position and duration, from PLAYING,
                // BUFFERING or PAUSED.
                notifyStopped();
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                // An error hides the host's thumbnail and controls the same way playback does,
                // without calling the listener.
                setViewsVisibility(View.GONE);
            }
        });
        // A restored player keeps its own video, so loadVideo runs only for a fresh player with a
        // non-empty id.
        if (!wasRestored) {
            final String videoId;
            Bundle args = getArguments();
            if (args != null)
                videoId = args.getString("videoId");
            else
                videoId = null;
            if (!TextUtils.isEmpty(videoId)) {
                this.youTubePlayer.loadVideo(videoId);
            }
        }
    }

    private void notifyPaused() {
        // Reports a pause only from PLAYING or BUFFERING, so a second pause, or one before
        // playback, stays silent.
        if (eventListener != null && youTubePlayer != null && ("PLAYING".equals(playerState) || "BUFFERING".equals(playerState))) {
            playerState = "PAUSED";
            eventListener.onPause(youTubePlayer.getCurrentTimeMillis());
        }
    }

    private void notifyStopped() {
        if (eventListener != null && youTubePlayer != null && ("PLAYING".equals(playerState) || "BUFFERING".equals(playerState) || "PAUSED".equals(playerState))) {
            playerState = "STOPPED";
            eventListener.onStop(youTubePlayer.getCurrentTimeMillis(), youTubePlayer.getDurationMillis());
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, final YouTubeInitializationResult result) {
        youTubePlayer = null;
        // The failure reason is passed as the name of the result's enum constant.
        if (eventListener != null)
            eventListener.onInitializationFailure(result.name());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same order as onSaveInstanceState: report the stop while the player exists, then release
        // it.
        notifyStopped();
        release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }

    @Override
    @MainThread
    public void release() {
        // Nulling the field makes repeated calls do nothing and tells onStart to initialize again.
        if (youTubePlayer != null) {
            youTubePlayer.release();
            youTubePlayer = null;
        }
    }

    @Override
    public void pause() {
        if (youTubePlayer != null)
            youTubePlayer.pause();
    }

    @Override
    public void resume() {
        if (youTubePlayer != null)
            youTubePlayer.play();
    }

    @Override
    public void setPlayerView(YouTubePlayerView playerView) {
        // Looks up the host view's controls by id; any the layout lacks stay null and are skipped
        // by setViewsVisibility.
        titleText = playerView.findViewById(R.id.tv_video_title);
        timeText = playerView.findViewById(R.id.tv_time);
        thumbnailImage = playerView.findViewById(R.id.video_thumbnail_image);
        playButton = playerView.findViewById(R.id.play_btn);
        progressBar = playerView.findViewById(R.id.recycler_progressbar);
    }

    private void setViewsVisibility(int visibility) {
        if (titleText != null)
            titleText.setVisibility(visibility);
        if (timeText != null)
            timeText.setVisibility(visibility);
        if (thumbnailImage != null)
            thumbnailImage.setVisibility(visibility);
        if (playButton != null)
            playButton.setVisibility(visibility);
        if (progressBar != null)
            progressBar.setVisibility(visibility);
    }

    // Handles back: leaves fullscreen, or closes the activity when not in fullscreen
    public void exitFullscreen() {
        // With no player nothing happens, yet handleBackPress still reports the press as taken.
        if (youTubePlayer != null) {
            if (YouTubeAvailability.fullscreen)
                youTubePlayer.setFullscreen(false);
            else
                getActivity().finish();
        }
    }
}
