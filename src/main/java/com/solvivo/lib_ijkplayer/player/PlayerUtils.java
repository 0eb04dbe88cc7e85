/*
 * Stops the player that plays a URL, as a row with that video leaves the screen.
 */
package com.solvivo.lib_ijkplayer.player;

import android.content.Context;
import android.text.TextUtils;

public class PlayerUtils {

    public static void stopPlay(Context context, String url) {
        IjkVideoView player = VideoPlayerManager.getInstance().getCurrentVideoView();
        if (player != null && TextUtils.equals(player.getUrl(), url) && !player.isFullScreen()) {
            player.release();
        }
    }
}
