package com.solvivo.lib_youtube.listener;

/**
 * Playback events of a YouTube player (native or WebView); times in milliseconds
 */
public interface YouTubeEventListener {
    void onReady();

    void onPlay(int currentTime);

    void onPause(int currentTime);

    void onStop(int currentTime, int duration);

    void onBuffering(int currentTime, boolean isBuffering);

    void onSeekTo(int currentTime, int seekTime);

    void onInitializationFailure(String error);

    void onNativeNotSupported();

    void onCued();
}
