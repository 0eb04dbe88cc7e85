/*
 * Keeps the one player that plays: a player that starts becomes the current one, and the one
 * before it is released. Pages pause, release or hand the back key to the current player here.
 */
package com.solvivo.lib_ijkplayer.player;

public class VideoPlayerManager {
    private static final VideoPlayerManager instance = new VideoPlayerManager();

    private IjkVideoView current;

    public static VideoPlayerManager getInstance() {
        return instance;
    }

    public IjkVideoView getCurrentVideoView() {
        return current;
    }

    /** Makes the player the current one, releasing the one that played before. */
    public void setCurrentPlayer(IjkVideoView player) {
        IjkVideoView before = current;
        current = player;
        if (before != null && before != player) {
            before.release();
        }
    }

    public void pause() {
        if (current != null) {
            current.pause();
        }
    }

    public void release() {
        if (current != null) {
            current.release();
        }
        current = null;
    }

    /** The current player leaves full screen: true when it was in it. */
    public boolean onBackPressed() {
        return current != null && current.onBackPressed();
    }

    void remove(IjkVideoView player) {
        if (current == player) {
            current = null;
        }
    }
}
