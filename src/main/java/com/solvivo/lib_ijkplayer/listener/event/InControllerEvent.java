/*
 * What the controller tells its page: the user started a video (or, in jump mode, asked for it),
 * the video played to its end, and the share buttons shown at the end.
 */
package com.solvivo.lib_ijkplayer.listener.event;

public interface InControllerEvent {
    void startPlay();

    void endPlay();

    void shareFacebook();

    void shaerWhatsApp();
}
