/*
 * Keeps one shared player-view reference in a static, eagerly created instance; getCurrentView
 * returns whatever setCurrentView last stored, or null before the first call.
 */
package com.solvivo.lib_youtube.util;

import com.solvivo.lib_youtube.YouTubePlayerView;

/**
 * Remembers the one YouTubePlayerView that holds the live player
 */
public final class PlayerViewTracker {
    private static final PlayerViewTracker INSTANCE = new PlayerViewTracker();
    private YouTubePlayerView currentView;

    public static PlayerViewTracker getInstance() {
        return INSTANCE;
    }

    public YouTubePlayerView getCurrentView() {
        return currentView;
    }

    public void setCurrentView(YouTubePlayerView view) {
        currentView = view;
    }
}
