package com.solvivo.lib_youtube.fragment;

import android.support.annotation.Nullable;

import com.solvivo.lib_youtube.YouTubePlayerView;
import com.solvivo.lib_youtube.listener.YouTubeEventListener;

/**
 * Basic contract interface of YouTube player
 */

public interface IYouTubeBaseFragment {
    //Set video playback listeners
    void setYouTubeEventListener(@Nullable YouTubeEventListener eventListener);

    void pause();

    void resume();

    void release();

    /**
     * Pass the player view whose thumbnail and controls the fragment toggles
     */
    void setPlayerView(YouTubePlayerView playerView);
}
